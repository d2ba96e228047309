/*
 * Click handler that only dismisses the gift dialog.
 */
package app.hairstyles.main;

import android.app.Dialog;
import android.view.View;

import com.fenbevio.hairstylesstepbystep.MainActivity;

/**
 * The gift dialog's image: a tap closes the dialog and leaves the screen as it was.
 */
public class GiftImageClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public GiftImageClickListener(MainActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Unlike the promotion buttons, this neither navigates nor finishes, so the main screen
        // stays open.
        dialog.dismiss();
    }
}
