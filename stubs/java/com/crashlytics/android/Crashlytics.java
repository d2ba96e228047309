/* Stand-in for Crashlytics crash reporting, which can't be had here: it logs what it is given. */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void log(String message) {
        // Real Crashlytics keeps this message for the next crash report. Here it only goes to
        // logcat.
        Log.d("Crashlytics", message);
    }
}
