/*
 * Static helpers the Robolectric tests use to shape their environment and drive shared flows.
 * useDatabase writes JSON to a temp file and publishes its URI in the firebase.database.url
 * property; setOnline swaps the shadow connectivity manager's active network; idle and play
 * advance the main looper; backDownloadsThePromotion walks the promotion dialog of any activity
 * that shows it.
 */
package com.fenbevio.hairstylesstepbystep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * What the tests set on the host: the database the app reads, the network, and time passing.
 */
public final class Host {
    /**
     * The promotion config the tests share; it has no icon or image, so only the title and body
     * are checked.
     */
    public static final String PROMOTION = "{\"app9\": {\"type\": 55, \"package\": \"com.example.promoted\", \"title\": \"Braids\", \"body\": \"Step by step\"}}";

    /**
     * Points the Realtime Database stand-in at a new file that holds this JSON.
     */
    public static void useDatabase(String json) throws IOException {
        // A new file on each call, so tests never see each other's data; deleteOnExit removes it
        // only when the JVM ends.
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // Only this property links the file to the app, so it has to be set before the screen
        // starts its read.
        System.setProperty("firebase.database.url", file.toURI().toString());
    }

    public static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what isNetworkAvailable treats as offline; online means a
        // connected Wi-Fi network.
        shadowOf(manager).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    /**
     * Back shows the PROMOTION's headline and body; Download opens the promoted app's store page and
     * closes the screen; Exit closes the dialog.
     */
    public static void backDownloadsThePromotion(Activity activity) {
        activity.onBackPressed();
        // getLatestDialog returns the newest dialog, which must be the one this back press just
        // showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Braids", ((TextView) dialog.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("Step by step", ((TextView) dialog.findViewById(R.id.ad_body)).getText().toString());
        dialog.findViewById(R.id.btndown).performClick();
        // The store page uses the market details scheme with the PROMOTION's package.
        assertEquals("market://details?id=com.example.promoted", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
        dialog.findViewById(R.id.btnexit).performClick();
        assertFalse(dialog.isShowing());
    }

    public static void idle() {
        // Runs the tasks posted or delayed up to one second ahead on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Lets a second pass with the screen drawn, as a device draws it: animations such as the
     * drawer's move only while drawn.
     */
    public static void play(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // The screen must already be laid out; drawing into an off-screen bitmap is enough to
        // drive the animation steps that only run while drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Twenty frames of 50 ms give one simulated second, long enough for the drawer to open or
        // close in these tests.
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            screen.draw(canvas);
        }
    }
}
