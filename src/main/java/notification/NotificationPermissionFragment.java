/*
 * Headless fragment that a host drives by setting onGranted and onDenied, then starting a request
 * under requestCode. Both result paths go through report, which picks one callback by the outcome.
 */
package notification;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

/**
 * Asks for notifications on behalf of the main screen and reports the answer: the permission
 * request's result, or whether notifications are enabled when the user comes back from the settings.
 */
public class NotificationPermissionFragment extends Fragment {
    /**
     * Static and not final, so it can be reassigned; both result handlers ignore any other code.
     */
    public static int requestCode = 10101010;
    public Runnable onGranted;
    public Runnable onDenied;
    public boolean requested;

    public void openNotificationSettings() {
        requested = true;
        // Opens this package's notification settings page; the return arrives in onActivityResult
        // under the same code.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().getPackageName());
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        if (code == requestCode) {
            // An empty result array, as when the request is interrupted, counts as denied.
            report(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    @Override
    public void onActivityResult(int code, int resultCode, Intent data) {
        if (code == requestCode) {
            // The settings screen gives back no answer, so the current notification state is read
            // on return whatever resultCode says.
            report(NotificationManagerCompat.from(requireContext()).areNotificationsEnabled());
        }
    }

    private void report(boolean granted) {
        Runnable callback = granted ? onGranted : onDenied;
        // An unset callback is skipped, so a host can listen for only one of the two outcomes.
        if (callback != null) {
            callback.run();
        }
    }
}
