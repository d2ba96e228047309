/*
 * Runnable that preloads the next interstitial through the shared AdManager.
 */
package app.hairstyles.main;

import app.hairstyles.main.ads.AdManager;

import com.fenbevio.hairstylesstepbystep.MainActivity;

/**
 * Runs when the interstitial that the older main screen showed has closed: the next one is loaded
 * while the screen stays.
 */
public class AdLoadedCallback implements Runnable {
    private final MainActivity activity;

    public AdLoadedCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A finishing screen skips the load, so no interstitial is requested for a screen that is
        // going away; AdManager.instance must be set here.
        if (!activity.isFinishing()) {
            AdManager.instance.loadAd();
        }
    }
}
