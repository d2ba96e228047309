/* Stand-in for Google Mobile Ads, an ad service that can't be had here: requests complete with a plain ad. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Set by a test: ad requests then fail with this error code.
     */
    public static Integer failWithErrorCode;

    /**
     * Does nothing here; the real call starts the SDK.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
