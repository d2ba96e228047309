/*
 * Static helper that reads the target SDK of an installed package.
 */
package notification;

import android.content.pm.PackageManager;
import android.os.Build;

public class NotificationSettingsCheck {
    /**
     * True when POST_NOTIFICATIONS can't be requested at run time for the package: it targets an SDK
     * below 33, so only the settings screen can turn notifications on.
     */
    public static boolean targetsBelowTiramisu(PackageManager packageManager, String packageName) {
        try {
            return packageManager.getApplicationInfo(packageName, 0).targetSdkVersion < Build.VERSION_CODES.TIRAMISU;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields false, the same answer given for a package that targets 33
            // or later.
            return false;
        }
    }
}
