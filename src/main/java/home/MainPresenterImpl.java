/*
 * Presenter that routes the main screen's data load through its view's network gate.
 */
package home;

import android.content.Context;

import model.CategoryResponse;

public class MainPresenterImpl implements MainPresenter {
    private final Context context;
    private final MainView view;

    public MainPresenterImpl(Context context, MainView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * The tabs are set when the network refresh view finds the network: at once, or after a retry.
     */
    @Override
    public void loadData() {
        // The data file is read inside the lambda, so every successful refresh reads it again and
        // sets the tabs anew.
        view.setRefreshListener(() -> view.setTabs(CategoryResponse.read(context).categories));
    }
}
