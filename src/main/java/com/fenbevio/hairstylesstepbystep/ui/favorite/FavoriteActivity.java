/*
 * Screen built on BaseActivity without a presenter: all of its work happens in initialize, which
 * reads the stored favorites once.
 */
package com.fenbevio.hairstylesstepbystep.ui.favorite;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenbevio.hairstylesstepbystep.R;

import java.util.ArrayList;

import base.BaseActivity;
import base.BasePresenter;

import utils.PrefsManager;

/**
 * The hairstyles marked on the category pages, or a message when there is none.
 */
public class FavoriteActivity extends BaseActivity {
    @BindView(R.id.favoriteList)
    ListView favoriteList;
    @BindView(R.id.emptyView)
    TextView emptyView;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_favorite;
    }

    @Override
    public final BasePresenter createPresenter() {
        // The base class keeps this null, and loadPresenterData below does nothing.
        return null;
    }

    @Override
    public final void initialize() {
        // The empty view takes the list's place whenever the adapter has no rows.
        favoriteList.setEmptyView(emptyView);
        // getFavorites returns a sorted copy, so rows appear in alphabetical order; the list is
        // read only at creation, so a change made on a category page shows only when this screen
        // is created again.
        favoriteList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>(PrefsManager.getInstance(this).getFavorites())));
    }

    @Override
    public final void loadPresenterData() {
    }
}
