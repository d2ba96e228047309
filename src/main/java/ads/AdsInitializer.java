/*
 * Starts the Mobile Ads SDK with the app ad unit id string, then hands control to a follow-up
 * step; with ads disabled, neither happens.
 */
package ads;

import android.app.Activity;

import com.fenbevio.hairstylesstepbystep.R;
import com.google.android.gms.ads.MobileAds;

public class AdsInitializer {
    /**
     * Starts the ads service when ads are enabled, then runs the callback.
     */
    public static void init(Activity activity, boolean adsEnabled, Runnable callback) {
        if (adsEnabled) {
            MobileAds.initialize(activity, activity.getString(R.string.app_ad_unit_id));
            callback.run();
        }
    }
}
