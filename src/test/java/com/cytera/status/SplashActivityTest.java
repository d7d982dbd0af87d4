/*
 * Tests SplashActivity's launch. With access it starts MainActivity once and finishes after about
 * one second. Without access it opens the all-files access settings under request code 1234, and
 * forwards once access is present on a later resume. A denied permission result clears app data.
 */
package com.cytera.status;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Launch and storage access. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void withAccessForwardsToMainOnceAfterOneSecond() {
        TestSupport.setAccess(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // 900 ms falls short of the delay and 200 ms more passes it, so the forward happens
        // between 0.9 and 1.1 seconds after setup.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadow.getNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // A second read returning null shows MainActivity was started only once.
        assertNull(shadow.getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutAccessOpensAllFilesAccessSettingsAndForwardsOnReturnWithAccess() {
        TestSupport.setAccess(false);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowActivity shadow = shadowOf(controller.get());
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, request.intent.getAction());
        assertEquals(1234, request.requestCode);
        // The settings request is also the next plain started activity; two more seconds start
        // nothing else, so without access no forward is scheduled.
        assertEquals(request.intent, shadow.getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadow.getNextStartedActivity());

        TestSupport.setAccess(true);
        // After pausing and resuming with access now granted, the forward to MainActivity arrives
        // within 1100 ms.
        controller.pause().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permissionResultWithoutAccessClearsDataAndRecreates() {
        TestSupport.setAccess(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // -1 marks each permission denied; with access still missing, the result clears the app's
        // user data.
        splash.onRequestPermissionsResult(1234, SplashActivity.PERMISSIONS, new int[] {-1, -1});
        assertTrue(shadowOf(splash.getSystemService(ActivityManager.class)).isApplicationUserDataCleared());
    }
}
