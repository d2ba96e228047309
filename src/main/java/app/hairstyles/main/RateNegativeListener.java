/*
 * Negative-button handler for the rate dialog on the older main screen.
 */
package app.hairstyles.main;

import android.content.DialogInterface;

import com.fenbevio.hairstylesstepbystep.MainActivity;

/**
 * The rate dialog's Exit answer: the screen closes, and the dialog comes again next time.
 */
public class RateNegativeListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    public RateNegativeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // markFirstLaunchDone is not called, so isFirstLaunch stays true; the test checks exactly
        // that after Exit.
        activity.finish();
    }
}
