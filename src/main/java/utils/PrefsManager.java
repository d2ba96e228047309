/*
 * Lazy singleton over one private SharedPreferences file that exposes the favorites as a sorted
 * set.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * The app's preferences: the open count and the favorite hairstyles.
 */
public class PrefsManager {
    private static PrefsManager instance;
    public final SharedPreferences preferences;

    private PrefsManager(Context context) {
        // Uses the application context, so the singleton never holds on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static synchronized PrefsManager getInstance(Context context) {
        // The first caller's context wins; synchronized keeps two threads from building two
        // instances.
        if (instance == null) {
            instance = new PrefsManager(context);
        }
        return instance;
    }

    public Set<String> getFavorites() {
        // Copying lets callers change the result without touching the stored set, and the TreeSet
        // keeps it sorted.
        return new TreeSet<>(preferences.getStringSet("favorites", new HashSet<>()));
    }

    /**
     * Marks the hairstyle as a favorite, or unmarks it when it was one; true when it is marked now.
     */
    public boolean toggleFavorite(String hairstyle) {
        Set<String> favorites = getFavorites();
        // remove returns true when the name was present, so marked is its negation: an absent
        // "Braids" is added and true is returned, a present one is removed and false is returned.
        boolean marked = !favorites.remove(hairstyle);
        if (marked) {
            favorites.add(hairstyle);
        }
        // A new set object is stored each time, and apply writes it asynchronously.
        preferences.edit().putStringSet("favorites", favorites).apply();
        return marked;
    }
}
