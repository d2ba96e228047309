/*
 * Click handler that closes the promotion after sending the user to the store.
 */
package app.hairstyles.main;

import android.app.Dialog;
import android.view.View;

import com.fenbevio.hairstylesstepbystep.MainActivity;

/**
 * The promotion's Download button: the store page of the promoted app, then the dialog goes and
 * the screen closes.
 */
public class DownloadClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final Dialog dialog;

    public DownloadClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The store intent starts before the dialog is dismissed and the activity finished; the
        // tests expect both a started market intent and a finishing screen.
        activity.openMarket(activity, activity.packageToCheck);
        dialog.dismiss();
        activity.finish();
    }
}
