/* Stand-in for Firebase's options (Firebase can't be had here): only the database URL. */
package com.google.firebase;

public class FirebaseOptions {
    private final String databaseUrl;

    FirebaseOptions(String databaseUrl) {
        this.databaseUrl = databaseUrl;
    }

    /**
     * The system property firebase.database.url, when set, points the database elsewhere (tests set it).
     */
    public String getDatabaseUrl() {
        return System.getProperty("firebase.database.url", databaseUrl);
    }
}
