/*
 * Robolectric tests for the older MainActivity in this package: its tabs and data, the
 * interstitial from the third start, the gift menu item, the drawer, and the back flow that
 * promotes, asks for a rating or finishes. Each test begins with a database that holds only type
 * 7, and tests that need another config replace it before starting. start builds and resumes a new
 * activity, then idles so the config read and posted work complete. MobileAds.failWithErrorCode is
 * a static switch that makes ad loads fail, and it is cleared after every test.
 */
package com.fenbevio.hairstylesstepbystep;

import static com.fenbevio.hairstylesstepbystep.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.hairstyles.main.ads.AdManager;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OlderMainActivityTest {
    @Before
    public void setUp() throws Exception {
        // Only type is given, so the other five ad fields stay null.
        Host.useDatabase("{\"app9\": {\"type\": 7}}");
    }

    @After
    public void adsLoad() {
        // Cleared after each test so that a forced load failure does not leak into the next one.
        MobileAds.failWithErrorCode = null;
    }

    private static MainActivity start() {
        // setup runs create through resume; idle then lets the config read and posted work finish.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static DrawerLayout drawer(MainActivity activity) {
        return activity.findViewById(R.id.drawer_layout);
    }

    @Test
    public void startShowsTheFiveTabsWithTheirHairstylesAndTheVersion() {
        MainActivity activity = start();
        String[] titles = {"Work", "School", "Party", "Long", "Short"};
        assertEquals(titles.length, activity.tabLayout.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], activity.tabLayout.getTabAt(i).getText());
        }
        // Moving to the last page and idling creates its fragment, so that fragment's view holds
        // the list.
        activity.viewPager.setCurrentItem(4);
        idle();
        // The adapter's fragments list holds the page fragments by position; index 4 is the Short
        // tab.
        ListView shortHair = (ListView) ((MainActivity.MainPagerAdapter) activity.viewPager.getAdapter()).fragments.get(4).getView();
        assertEquals("Pixie twist", shortHair.getItemAtPosition(0));
        // adType 7 shows that the setUp database config reached the activity.
        assertEquals(Integer.valueOf(7), activity.adType);
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // The drawer header shows the version with a "v " prefix.
        assertEquals("v 1.2", ((TextView) navigation.getHeaderView(0).findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void fromTheThirdStartTheInterstitialIsLoadedThenShown() {
        // Starts within one test share the app, so each one counts toward the third.
        start();
        start();
        // After two starts AdManager is still unset; the third start creates it with a loaded
        // interstitial, and the fourth shows that ad.
        assertNull(AdManager.instance);
        start();
        InterstitialAd loaded = AdManager.instance.interstitialAd;
        assertTrue(loaded.isLoaded());
        start();
        assertTrue(AdManager.instance.adClosed);
        assertFalse(loaded.isLoaded());
        // Closing sets adClosed, and the close callback loads a new ad, so the held interstitial
        // is a different object.
        assertNotSame(loaded, AdManager.instance.interstitialAd);
    }

    @Test
    public void giftShowsOnlyOnlineAndOpensTheNativeAd() {
        MainActivity activity = start();
        // RoboMenu lets the options menu be built without an action bar and its visibility be read
        // directly.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.it_gift).isVisible());
        // Selecting the gift item returns true and, after idling, shows the dialog with the native
        // ad's text in the template.
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.it_gift)));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Ad", ((TextView) activity.adTemplateView.getChildAt(0)).getText().toString());
        // Tapping the image only dismisses the dialog.
        dialog.findViewById(R.id.image_ad).performClick();
        assertFalse(dialog.isShowing());

        // A forced failure code makes the next native ad load fail, so the template is hidden.
        MobileAds.failWithErrorCode = 3;
        activity.onOptionsItemSelected(menu.findItem(R.id.it_gift));
        idle();
        assertEquals(View.GONE, activity.adTemplateView.getVisibility());

        // The menu is rebuilt after going offline because visibility is decided when the menu is
        // created.
        Host.setOnline(false);
        menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.it_gift).isVisible());
    }

    @Test
    public void drawerItemsStartTheirIntentAndCloseTheDrawer() {
        MainActivity activity = start();
        // items and starts are parallel arrays: each drawer item is paired with the data string of
        // the intent it starts or, when that intent has no data, its action.
        int[] items = {R.id.nav_rate, R.id.nav_more, R.id.nav_like, R.id.nav_share, R.id.nav_feed, R.id.nav_privacy};
        String[] starts = {"market://details?id=com.fenbevio.hairstylesstepbystep", "market://search?q=pub:Example+Publisher",
                "https://www.facebook.com/Example-Page-1000000000000000/", Intent.ACTION_SEND, Intent.ACTION_CHOOSER,
                "https://docs.google.com/document/d/e/EXAMPLE_DOCUMENT_ID/pub"};
        for (int i = 0; i < items.length; i++) {
            // The drawer is reopened on every round because each selection closes it.
            drawer(activity).openDrawer(Gravity.START);
            // The first play lets the open animation finish before selecting; the second lets the
            // close finish before it is checked.
            Host.play(activity);
            assertTrue(activity.onNavigationItemSelected(new RoboMenuItem(items[i])));
            Host.play(activity);
            Intent started = shadowOf(activity).getNextStartedActivity();
            // Intents that carry data are compared by URI, others such as share by action.
            assertEquals(starts[i], started.getData() != null ? started.getDataString() : started.getAction());
            assertFalse(drawer(activity).isDrawerOpen(Gravity.START));
        }
    }

    @Test
    public void backClosesTheDrawerOrFinishesOffline() {
        // Online, the first back only closes the open drawer, and the activity stays.
        MainActivity activity = start();
        drawer(activity).openDrawer(Gravity.START);
        Host.play(activity);
        activity.onBackPressed();
        Host.play(activity);
        assertFalse(drawer(activity).isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());

        // Offline, back finishes at once with no rate dialog, even though a config is present.
        Host.setOnline(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // A null result means no alert dialog was shown at any point in this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backPromotesAMissingPackageAndDownloadOpensItsStorePage() throws Exception {
        // Replaces setUp's database before start, so this screen sees the full promotion.
        Host.useDatabase(Host.PROMOTION);
        MainActivity activity = start();
        Host.backDownloadsThePromotion(activity);
    }

    @Test
    public void backAsksToRateUntilAcceptedWithOrWithoutConfig() {
        // A file URL that cannot exist makes the config read fail, so every ad field stays null.
        System.setProperty("firebase.database.url", "file:/nonexistent/database.json");
        MainActivity activity = start();
        assertNull(activity.adType);
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.ad_exit_rate_msg), shadowOf(dialog).getMessage().toString());
        // Exit finishes the screen but keeps the first-launch flag.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(activity.isFirstLaunch());

        // A new start in the same test shares the preferences, so the flag carries over and back
        // asks again.
        activity = start();
        activity.onBackPressed();
        // Rate clears the flag, opens the app's own store page and finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(activity.isFirstLaunch());
        assertEquals("market://details?id=com.fenbevio.hairstylesstepbystep", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());

        // With the flag cleared, back now finishes the screen directly.
        activity = start();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
