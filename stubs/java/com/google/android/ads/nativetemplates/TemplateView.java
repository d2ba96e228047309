/* Stand-in for Google Mobile Ads, an ad service that can't be had here: requests complete with a plain ad. */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        // Unlike the real template, this shows only the headline, in a fresh TextView.
        removeAllViews();
        TextView headline = new TextView(getContext());
        headline.setText(ad.getHeadline());
        addView(headline);
    }
}
