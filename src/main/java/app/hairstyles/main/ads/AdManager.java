/*
 * Holds one interstitial and a close flag in a process-wide singleton, and calls a stored callback
 * when the ad is closed.
 */
package app.hairstyles.main.ads;

import com.fenbevio.hairstylesstepbystep.App;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Keeps the older main screen's interstitial across its starts.
 */
public class AdManager {
    /**
     * Not created in this class; the code that sets it owns it, and the test host resets it to
     * null on each run.
     */
    public static AdManager instance;
    public InterstitialAd interstitialAd;
    public boolean adClosed;
    public Runnable callback;

    public void loadAd() {
        // Each call builds a new InterstitialAd on the application context, so the previous ad is
        // dropped rather than reused.
        interstitialAd = new InterstitialAd(App.instance);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // adClosed is set before the callback runs and is not reset anywhere in this
                // class.
                adClosed = true;
                if (callback != null) {
                    callback.run();
                }
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
