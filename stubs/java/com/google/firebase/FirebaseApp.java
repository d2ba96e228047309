/* Stand-in for Firebase's app object (Firebase can't be had here): only the members the app calls. */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final FirebaseOptions options;

    private FirebaseApp(FirebaseOptions options) {
        this.options = options;
    }

    /**
     * Takes the database URL from the app's string resource firebase_database_url, as Firebase does.
     */
    public static FirebaseApp initializeApp(Context context) {
        int id = context.getResources().getIdentifier("firebase_database_url", "string", context.getPackageName());
        instance = new FirebaseApp(new FirebaseOptions(context.getString(id)));
        return instance;
    }

    /**
     * Null before initializeApp, where real Firebase throws IllegalStateException.
     */
    public static FirebaseApp getInstance() {
        return instance;
    }

    public FirebaseOptions getOptions() {
        return options;
    }
}
