/* Stand-in for the Firebase Realtime Database, a server that can't be had here: it reads the database's JSON from its URL. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class DatabaseReference {
    private final String url;
    private final List<String> path;

    DatabaseReference(String url, List<String> path) {
        this.url = url;
        this.path = path;
    }

    /**
     * Keeps the key whole, while Firebase splits a key with slashes into a path and throws on keys
     * holding '.', '#', '$', '[' or ']'.
     */
    public DatabaseReference child(String key) {
        List<String> childPath = new ArrayList<>(path);
        childPath.add(key);
        return new DatabaseReference(url, childPath);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        read(listener);
    }

    /**
     * The listener gets the node as it is now; the stand-in tells of no later change.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        read(listener);
        return listener;
    }

    /**
     * Reads the database at the URL and hands the node at this path to the listener on the main
     * looper; an unreadable database gives onCancelled.
     */
    private void read(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        try (InputStream in = new URL(url).openStream()) {
            Object node = new JSONTokener(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).nextValue();
            for (String key : path) {
                node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
            }
            DataSnapshot snapshot = new DataSnapshot(node);
            main.post(() -> listener.onDataChange(snapshot));
        } catch (Exception e) {
            DatabaseError error = new DatabaseError(url + ": " + e);
            main.post(() -> listener.onCancelled(error));
        }
    }
}
