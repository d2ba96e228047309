/*
 * Presenter contract for the main screen: loadData starts filling its tabs.
 */
package home;

import base.BasePresenter;

public interface MainPresenter extends BasePresenter {
    void loadData();
}
