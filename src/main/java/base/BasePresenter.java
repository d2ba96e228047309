/*
 * Marker type with no methods, so BaseActivity can hold any presenter.
 */
package base;

public interface BasePresenter {
}
