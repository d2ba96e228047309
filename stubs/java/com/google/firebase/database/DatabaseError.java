/* Stand-in for the Firebase Realtime Database, a server that can't be had here: it reads the database's JSON from its URL. */
package com.google.firebase.database;

/**
 * Only a message, with no error code or details, unlike Firebase.
 */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
