/* Stand-in for Firebase Analytics, a Google service that can't be had here: it collects nothing. */
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {
    public static FirebaseAnalytics getInstance(Context context) {
        // Returns a new object on each call, while the real one is a singleton.
        return new FirebaseAnalytics();
    }
}
