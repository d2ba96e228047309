/*
 * Reacts to one ad event for the older main screen by working on a view field that screen exposes.
 */
package app.hairstyles.main;

import android.view.View;

import com.fenbevio.hairstylesstepbystep.MainActivity;
import com.google.android.gms.ads.AdListener;

/**
 * When the gift dialog's native ad fails to load, its empty template is hidden.
 */
public class AdListenerCallback extends AdListener {
    private final MainActivity activity;

    public AdListenerCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // GONE rather than INVISIBLE, so the empty template takes no room; adTemplateView must
        // already be set when a failure arrives.
        activity.adTemplateView.setVisibility(View.GONE);
    }
}
