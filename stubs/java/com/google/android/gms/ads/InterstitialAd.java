/* Stand-in for Google Mobile Ads, an ad service that can't be had here: requests complete with a plain ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Nothing is fetched. On the next main-looper turn it fails with the code read now, or it
        // is loaded at once.
        Integer errorCode = MobileAds.failWithErrorCode;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (errorCode != null) {
                listener.onAdFailedToLoad(errorCode);
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * The stand-in shows nothing: the ad closes at once.
     */
    public void show() {
        loaded = false;
        listener.onAdClosed();
    }
}
