/* Stand-in for the Firebase Realtime Database, a server that can't be had here: it reads the database's JSON from its URL. */
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import java.util.Collections;

public class FirebaseDatabase {
    private final String url;

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    public static FirebaseDatabase getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        return getInstance(app, app.getOptions().getDatabaseUrl());
    }

    /**
     * Ignores app and returns a new object, unlike Firebase's shared instance.
     */
    public static FirebaseDatabase getInstance(FirebaseApp app, String url) {
        return new FirebaseDatabase(url);
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(url, Collections.emptyList());
    }
}
