/*
 * Runnable that runs once ads are initialized and wires the ad views into the main screen.
 */
package com.fenbevio.hairstylesstepbystep.ui.main;

import android.view.View;

import com.fenbevio.hairstylesstepbystep.App;
import com.google.android.gms.ads.AdView;
import com.ji.adshelper.ads.OpenAdsHelper;

/**
 * Once the ads service is ready: the app-open helper, and the banner in the main screen's ad area.
 */
public class AdsReadyCallback implements Runnable {
    private final MainActivity activity;

    public AdsReadyCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        App.instance.openAdsHelper = new OpenAdsHelper();
        // The group is made visible only after the banner is in its container, so an empty ad area
        // is never shown first.
        activity.adsContainer.addView(new AdView(activity));
        activity.adsGroup.setVisibility(View.VISIBLE);
    }
}
