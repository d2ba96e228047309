/*
 * Parses the bundled categories file into a list of named categories, each holding its hairstyle
 * names, in the file's order.
 */
package model;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The categories and their hairstyles, as the app's data file assets/categories.json holds them.
 */
public class CategoryResponse {
    public final List<Category> categories = new ArrayList<>();

    public static class Category {
        public String name;
        public final List<String> hairstyles = new ArrayList<>();
    }

    public static CategoryResponse read(Context context) {
        try (InputStream in = context.getAssets().open("categories.json")) {
            // The \A delimiter makes next return the whole stream as one token; the file must be a
            // JSON object with a categories array at its top level.
            JSONArray categories = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("categories");
            CategoryResponse response = new CategoryResponse();
            for (int i = 0; i < categories.length(); i++) {
                JSONObject json = categories.getJSONObject(i);
                Category category = new Category();
                // A missing name or hairstyles key throws JSONException, which fails the whole
                // read rather than skipping that category.
                category.name = json.getString("name");
                JSONArray hairstyles = json.getJSONArray("hairstyles");
                for (int j = 0; j < hairstyles.length(); j++) {
                    category.hairstyles.add(hairstyles.getString(j));
                }
                response.categories.add(category);
            }
            return response;
        } catch (IOException | JSONException e) {
            // Read and parse errors both become an unchecked exception, so callers such as
            // onCreateView need no try block, and a bad file fails at its first read.
            throw new IllegalStateException("categories.json can't be read", e);
        }
    }
}
