/* Stand-in for the app-open ad helper, an ad service that can't be had here: it shows no ad. */
package com.ji.adshelper.ads;

public class OpenAdsHelper {
    public boolean showAd;
}
