/*
 * Click handler for leaving the promotion without opening anything.
 */
package app.hairstyles.main;

import android.app.Dialog;
import android.view.View;

import com.fenbevio.hairstylesstepbystep.MainActivity;

/**
 * The promotion's Exit button: the dialog goes and the screen closes.
 */
public class ExitClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final Dialog dialog;

    public ExitClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissing before finish keeps the dialog from staying attached to a finishing activity.
        dialog.dismiss();
        activity.finish();
    }
}
