/* Stand-in for the Firebase Realtime Database, a server that can't be had here: it reads the database's JSON from its URL. */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
