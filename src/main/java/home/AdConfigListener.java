/*
 * Firebase value listener that copies six children of the ad config snapshot into public fields of
 * the main screen.
 */
package home;

import android.util.Log;

import com.fenbevio.hairstylesstepbystep.ui.main.MainActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Fills the main screen's ad fields from the "app9" node; a failed read leaves them null.
 */
public class AdConfigListener implements ValueEventListener {
    private final MainActivity activity;

    public AdConfigListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Absent children read as null, so a node holding only type leaves all five strings null;
        // type is read as an Integer, so it can be null too.
        activity.adType = snapshot.child("type").getValue(Integer.class);
        activity.adPackage = snapshot.child("package").getValue(String.class);
        activity.adTitle = snapshot.child("title").getValue(String.class);
        activity.adBody = snapshot.child("body").getValue(String.class);
        activity.adIconUrl = snapshot.child("icon").getValue(String.class);
        activity.adImageUrl = snapshot.child("image").getValue(String.class);
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // A cancelled read only logs a warning; the fields keep whatever they held, which is null
        // if no read has succeeded.
        Log.w("AdConfigListener", error.getMessage());
    }
}
