/* Stand-in for Google Mobile Ads, an ad service that can't be had here: requests complete with a plain ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        // Ignores the request and ad unit. On the next main-looper turn it either fails with
        // failWithErrorCode, as read now, or delivers an ad headlined Ad.
        Integer errorCode = MobileAds.failWithErrorCode;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (errorCode != null) {
                builder.adListener.onAdFailedToLoad(errorCode);
            } else {
                builder.nativeAdListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd("Ad"));
            }
        });
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
