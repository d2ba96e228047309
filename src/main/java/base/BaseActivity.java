/*
 * Template base for screens: subclasses supply four hooks that onCreate calls in a fixed order,
 * and every screen gets a connectivity check.
 */
package base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * A screen with its layout, its bound views and its presenter: onCreate sets them up in that order,
 * then lets the screen initialize itself and load its presenter's data.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected BasePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding has to follow setContentView because ButterKnife finds the views in the inflated
        // layout; initialize can then use them.
        ButterKnife.bind(this);
        // createPresenter may return null, as FavoriteActivity's does; loadPresenterData runs
        // last, so it can rely on both the views and the presenter.
        presenter = createPresenter();
        initialize();
        loadPresenterData();
    }

    public abstract int getLayoutId();

    public abstract BasePresenter createPresenter();

    public abstract void initialize();

    public abstract void loadPresenterData();

    /**
     * Any active network counts, as in the back flow of the main screens.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result from getActiveNetworkInfo is the only offline case; the connected state of
        // the returned info is not checked.
        return connectivityManager.getActiveNetworkInfo() != null;
    }
}
