/* Stand-in for Fabric, the crash-report service that starts Crashlytics; it can't be had here. */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    /**
     * Only logs the count, while Fabric starts each kit.
     */
    public static void with(Context context, Object... kits) {
        Log.d("Fabric", kits.length + " kit(s) started");
    }
}
