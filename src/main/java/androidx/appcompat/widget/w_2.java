package androidx.appcompat.widget;

import android.content.pm.PackageManager;

public class w_2 {
    /**
     * True when POST_NOTIFICATIONS can't be requested at run time for the package: it targets an SDK
     * below 33, so only the settings screen can turn notifications on.
     */
    public static boolean n(PackageManager packageManager, String packageName) {
        try {
            return packageManager.getApplicationInfo(packageName, 0).targetSdkVersion < 33;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
