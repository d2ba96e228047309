package app.hairstyles.main;

import android.view.View;

import com.fenbevio.hairstylesstepbystep.MainActivity;

/**
 * The promotion's Download button: the store page of the promoted app, then the screen closes.
 */
public class DownloadClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public DownloadClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openMarket(activity, activity.packageToCheck);
        activity.finish();
    }
}
