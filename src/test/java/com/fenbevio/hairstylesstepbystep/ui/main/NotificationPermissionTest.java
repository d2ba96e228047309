/*
 * Robolectric tests of the notification permission step MainActivity takes on resume, through a
 * NotificationPermissionFragment tagged with its class name. The tests check that
 * POST_NOTIFICATIONS is asked for once and that granting it runs onGranted. They also check that
 * nothing is asked when the permission is already granted. The app's notification settings open
 * instead when the app targets below 33, or, on SDK 24 to 32, when notifications are off. A
 * cancelled settings result then runs onDenied.
 */
package com.fenbevio.hairstylesstepbystep.ui.main;

import static com.fenbevio.hairstylesstepbystep.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.fenbevio.hairstylesstepbystep.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicBoolean;

import notification.NotificationPermissionFragment;

@RunWith(RobolectricTestRunner.class)
public class NotificationPermissionTest {
    private static final String POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";
    /**
     * JUnit creates a new instance for each test, so this captures SDK_INT before any test changes
     * it, and restoreSdk puts that value back.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    @Before
    public void setUp() throws Exception {
        Host.useDatabase("{}");
    }

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    private static NotificationPermissionFragment fragment(MainActivity activity) {
        // Null when MainActivity never added the fragment, as happens when the permission is
        // already granted.
        return (NotificationPermissionFragment) activity.getSupportFragmentManager().findFragmentByTag(NotificationPermissionFragment.class.getName());
    }

    /**
     * Swaps the fragment's onGranted for a callback that only records that it ran.
     */
    private static AtomicBoolean onGranted(NotificationPermissionFragment fragment) {
        AtomicBoolean granted = new AtomicBoolean();
        fragment.onGranted = () -> granted.set(true);
        return granted;
    }

    @Test
    public void firstResumeRequestsThePermissionOnceAndGrantingRunsOnGranted() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // setup() runs through resume, so the first request has already been made here.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(POST_NOTIFICATIONS, request.requestedPermissions[0]);

        controller.pause().resume();
        // The same request object after pause and resume proves the fragment asked only once.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());

        AtomicBoolean granted = onGranted(fragment(activity));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(POST_NOTIFICATIONS);
        // The result is delivered by hand through the activity, with the recorded request code and
        // permissions. This is what must reach onGranted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(granted.get());
    }

    @Test
    public void grantedPermissionAsksNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(POST_NOTIFICATIONS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertNull(fragment(activity));
    }

    @Test
    public void appTargetingBelow33OpensTheSettingsInsteadOfAsking() {
        // This must change before the activity is built, because the choice is already made by the
        // end of setup's resume.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.targetSdkVersion = 32;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void sdk24To32WithNotificationsOffOpensTheSettingsAndTheirResultIsReported() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        shadowOf(manager).setNotificationsEnabled(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start();
        // SDK_INT becomes 30 only after create and start, so only the resume step runs with the
        // lowered value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        MainActivity activity = controller.resume().get();
        idle();

        // peek leaves the intent queued. The pop after pause and resume can then show that exactly
        // one settings intent was started.
        Intent settings = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        controller.pause().resume();
        assertSame(settings, shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());

        AtomicBoolean denied = new AtomicBoolean();
        fragment(activity).onDenied = () -> denied.set(true);
        // A cancelled settings result, with notifications still off, must count as denied.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(denied.get());
    }
}
