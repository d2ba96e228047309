/*
 * Layout that holds content back until the network is up: a detect listener answers whether the
 * network is available, and a refresh listener runs once it is. Setting the refresh listener
 * starts the first check, and the retry button repeats it. The detect listener must be set first,
 * or refresh dereferences null.
 */
package com.fenbevio.hairstylesstepbystep.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbevio.hairstylesstepbystep.R;

/**
 * Shown instead of the content while there is no network, with a retry button.
 */
public class NetworkRefreshView extends LinearLayout {
    public interface DetectListener {
        boolean isNetworkAvailable();
    }

    public interface RefreshListener {
        void onRefresh();
    }

    private DetectListener detectListener;
    private RefreshListener refreshListener;

    /**
     * Builds its message and retry button in code and starts hidden, so a layout file only has to
     * declare this view.
     */
    public NetworkRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setText(R.string.no_network);
        addView(message);
        Button retry = new Button(context);
        retry.setText(R.string.retry);
        retry.setOnClickListener(view -> refresh());
        addView(retry);
        setVisibility(GONE);
    }

    public void setDetectListener(DetectListener listener) {
        detectListener = listener;
    }

    /**
     * Online, the listener runs at once; offline, this view shows until a retry finds the network.
     */
    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
        refresh();
    }

    /**
     * onRefresh runs each time the network is found: once at setRefreshListener when online,
     * otherwise after a retry that succeeds; an offline retry only keeps this view shown.
     */
    private void refresh() {
        boolean online = detectListener.isNetworkAvailable();
        setVisibility(online ? GONE : VISIBLE);
        if (online) {
            refreshListener.onRefresh();
        }
    }
}
