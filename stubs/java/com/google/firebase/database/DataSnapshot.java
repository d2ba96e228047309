/* Stand-in for the Firebase Realtime Database, a server that can't be had here: it reads the database's JSON from its URL. */
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public DataSnapshot child(String key) {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(key) : null);
    }

    /**
     * Null where the node is missing; a number is given as an Integer when that is asked for.
     */
    public <T> T getValue(Class<T> type) {
        if (type == Integer.class && value instanceof Number) {
            return type.cast(((Number) value).intValue());
        }
        // A mismatched type throws ClassCastException here, where real Firebase throws
        // DatabaseException.
        return type.cast(value);
    }
}
