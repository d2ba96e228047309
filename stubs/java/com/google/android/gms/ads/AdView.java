/* Stand-in for Google Mobile Ads, an ad service that can't be had here: requests complete with a plain ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A plain FrameLayout: it has no ad size, no ad unit and no loadAd.
 */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }
}
