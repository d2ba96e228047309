/*
 * Positive-button handler for the rate dialog on the older main screen.
 */
package app.hairstyles.main;

import android.content.DialogInterface;

import com.fenbevio.hairstylesstepbystep.MainActivity;

/**
 * The rate dialog's Rate answer: the dialog is not shown again, the store page opens and the
 * screen closes.
 */
public class RatePositiveListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    public RatePositiveListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The first-launch flag is cleared before leaving; the test then sees isFirstLaunch false,
        // a market details intent for the app itself, and a finishing screen.
        activity.markFirstLaunchDone();
        activity.rateApp(activity);
        activity.finish();
    }
}
