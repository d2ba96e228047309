/*
 * Adds no behaviour to RateNegativeListener: a tap only finishes the screen.
 */
package app.hairstyles.main;

import com.fenbevio.hairstylesstepbystep.MainActivity;

/**
 * The rate dialog's Exit answer when no ad config came: the same as with it.
 */
public class ExitNegativeListener extends RateNegativeListener {
    public ExitNegativeListener(MainActivity activity) {
        super(activity);
    }
}
