/*
 * Robolectric tests of MainActivity, driven through its views and the back button, each against a
 * JSON database handed to Host.useDatabase. In setUp's database the app9 entry has type 7, and
 * start is expected to show that as adType. Tests that need other data replace this database
 * before starting. The helper start builds and idles the activity. The helper click taps a view,
 * lets Host.play run the outcome and returns the intent the tap started. The tests cover the
 * category tabs, offline retry, the drawer's outgoing intents, the back-button exit flow with its
 * promotion and rate dialogs, and cleanup on destroy.
 */
package com.fenbevio.hairstylesstepbystep.ui.main;

import static com.fenbevio.hairstylesstepbystep.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.Gravity;
import android.view.View;

import com.fenbevio.hairstylesstepbystep.App;
import com.fenbevio.hairstylesstepbystep.Host;
import com.fenbevio.hairstylesstepbystep.R;
import com.fenbevio.hairstylesstepbystep.ui.favorite.FavoriteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import utils.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        Host.useDatabase("{\"app9\": {\"type\": 7}}");
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each call sees only what its own
     * click started. It returns null if the click started nothing.
     */
    private static Intent click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        Host.play(activity);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsOneTabACategoryAndStartsAds() {
        MainActivity activity = start();
        String[] names = {"Work", "School", "Party", "Long", "Short"};
        assertEquals(names.length, activity.tabLayout.getTabCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], activity.tabLayout.getTabAt(i).getText());
        }
        assertEquals("Version 1.18", activity.tvVersion.getText().toString());
        assertEquals(Integer.valueOf(7), activity.adType);
        assertNotNull(App.instance.openAdsHelper);
        assertEquals(View.VISIBLE, activity.adsGroup.getVisibility());
        assertEquals(1, activity.adsContainer.getChildCount());
        // A second MainActivity raises openAppCount to 2, so each creation counts one app open in
        // PrefsManager's preferences.
        start();
        assertEquals(2, PrefsManager.getInstance(activity).preferences.getInt("openAppCount", 0));
    }

    @Test
    public void offlineShowsRefreshViewAndRetryOnlineLoadsTabs() {
        Host.setOnline(false);
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.networkRefreshView.getVisibility());
        assertEquals(0, activity.tabLayout.getTabCount());
        // Child 1 of networkRefreshView is what the test taps as retry. While still offline, the
        // tap must leave the refresh view shown.
        activity.networkRefreshView.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, activity.networkRefreshView.getVisibility());

        Host.setOnline(true);
        // Once online, the same tap hides the view and builds all five tabs without restarting the
        // activity.
        activity.networkRefreshView.getChildAt(1).performClick();
        assertEquals(View.GONE, activity.networkRefreshView.getVisibility());
        assertEquals(5, activity.tabLayout.getTabCount());
    }

    @Test
    public void drawerMenuStartsEachIntent() {
        MainActivity activity = start();
        click(activity, R.id.btnMenu);
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));
        // menuHome is checked only for closing the drawer that btnMenu opened.
        click(activity, R.id.menuHome);
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));

        assertTrue(click(activity, R.id.menuPolicy).getDataString().startsWith("https://docs.google.com/"));
        // Feedback goes out as a chooser that wraps the mail intent in EXTRA_INTENT.
        Intent chooser = click(activity, R.id.menuFeedBack);
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", mail.getDataString());
        // showAd is expected to be true once the feedback chooser has been started.
        assertTrue(App.instance.openAdsHelper.showAd);
        assertEquals("market://search?q=pub:Example+Apps", click(activity, R.id.menuMoreApp).getDataString());
        assertEquals("market://details?id=com.fenbevio.hairstylesstepbystep", click(activity, R.id.menuRateApp).getDataString());
        assertEquals("https://www.facebook.com/ExamplePage-1234567890/", click(activity, R.id.menuLikeFB).getDataString());
        Intent share = click(activity, R.id.menuShare);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.fenbevio.hairstylesstepbystep"));
        assertEquals(FavoriteActivity.class.getName(), click(activity, R.id.menuFavorite).getComponent().getClassName());

        // With a package named com.facebook.katana installed at this versionCode, menuLikeFB must
        // give a link for that app instead of the web page.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.versionCode = 3002850;
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        assertTrue(click(activity, R.id.menuLikeFB).getDataString().startsWith("fb://facewebmodal/f?href=https://www.facebook.com/"));
    }

    @Test
    public void backClosesTheOpenDrawerFirst() {
        MainActivity activity = start();
        click(activity, R.id.btnMenu);
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));
        // The open drawer consumes back, so the activity must not finish.
        activity.onBackPressed();
        Host.play(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backOfflineFinishes() {
        MainActivity activity = start();
        // Going offline after start makes back finish at once, with no dialog. That includes the
        // rate dialog, which the same database gives when online.
        Host.setOnline(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backPromotesAMissingPackageAndDownloadOpensItsStorePage() throws Exception {
        // Host.PROMOTION replaces setUp's database with one that promotes a package. The next test
        // shows that package as com.example.promoted.
        Host.useDatabase(Host.PROMOTION);
        MainActivity activity = start();
        Host.backDownloadsThePromotion(activity);
    }

    @Test
    public void backWithThePromotedPackageInstalledAsksToRate() throws Exception {
        Host.useDatabase(Host.PROMOTION);
        PackageInfo promoted = new PackageInfo();
        promoted.packageName = "com.example.promoted";
        MainActivity activity = start();
        // Installing after start but before back is enough to turn the promotion into the rate
        // dialog. So the installed check runs when back is pressed.
        shadowOf(activity.getPackageManager()).installPackage(promoted);
        activity.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void backAsksToRateUntilAcceptedThenJustFinishes() {
        MainActivity activity = start();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.ad_exit_rate_msg), shadowOf(dialog).getMessage().toString());
        // Accepting stores check_first1 as false in the my_data preferences, opens the store page
        // and finishes.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(activity.getSharedPreferences("my_data", 0).getBoolean("check_first1", true));
        assertEquals("market://details?id=com.fenbevio.hairstylesstepbystep", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());

        // A fresh activity sees the stored check_first1, so back finishes at once. The latest
        // dialog is still the first activity's.
        MainActivity next = start();
        next.onBackPressed();
        assertTrue(next.isFinishing());
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void unreadableDatabaseLeavesTheConfigNullAndBackAsksToRate() {
        // This runs after setUp and overrides the URL that FirebaseOptions.getDatabaseUrl returns.
        // With a missing file, adType and adPackage stay null and back still asks to rate.
        System.setProperty("firebase.database.url", "file:/nonexistent/database.json");
        MainActivity activity = start();
        assertNull(activity.adType);
        assertNull(activity.adPackage);
        activity.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void destroyClearsMainActivityAlive() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Set by hand first, so the test can tell that destroy turned the flag back to false,
        // whatever setup left it at.
        App.instance.mainActivityAlive = true;
        controller.destroy();
        assertFalse(App.instance.mainActivityAlive);
    }
}
