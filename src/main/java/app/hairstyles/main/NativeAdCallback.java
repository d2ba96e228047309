/*
 * Loader callback that binds a delivered native ad into the older main screen's template view.
 */
package app.hairstyles.main;

import com.fenbevio.hairstylesstepbystep.MainActivity;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Puts the gift dialog's loaded native ad into its template.
 */
public class NativeAdCallback implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    private final MainActivity activity;

    public NativeAdCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // Runs only on success; a failure goes to AdListenerCallback, which hides this same
        // template.
        activity.adTemplateView.setNativeAd(ad);
    }
}
