/*
 * Firebase value listener that copies six children of one snapshot into public fields of the older
 * main screen.
 */
package app.hairstyles.main;

import android.util.Log;

import com.fenbevio.hairstylesstepbystep.MainActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Fills the older main screen's ad config from the "app9" node, the same node shape as the main
 * screen's AdConfigListener reads; a failed read leaves the fields null.
 */
public class ChildValueListener implements ValueEventListener {
    private final MainActivity activity;

    public ChildValueListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Each absent child reads as null, so a node holding only type leaves the other five
        // fields null; adType is an Integer rather than an int, so that null can be stored.
        activity.adType = snapshot.child("type").getValue(Integer.class);
        activity.packageToCheck = snapshot.child("package").getValue(String.class);
        activity.exitHeadline = snapshot.child("title").getValue(String.class);
        activity.exitBody = snapshot.child("body").getValue(String.class);
        activity.exitIconUrl = snapshot.child("icon").getValue(String.class);
        activity.exitImageUrl = snapshot.child("image").getValue(String.class);
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // A cancelled read is only logged and no field is written, so values from an earlier read
        // stay.
        Log.w("ChildValueListener", error.getMessage());
    }
}
