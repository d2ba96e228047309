/*
 * Adds no behaviour to RatePositiveListener: a tap clears first launch, opens rating, finishes.
 */
package app.hairstyles.main;

import com.fenbevio.hairstylesstepbystep.MainActivity;

/**
 * The rate dialog's Rate answer when no ad config came: the same as with it.
 */
public class ExitPositiveListener extends RatePositiveListener {
    public ExitPositiveListener(MainActivity activity) {
        super(activity);
    }
}
