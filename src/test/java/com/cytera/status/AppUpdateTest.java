/*
 * Drives MainActivity's update check under Robolectric against AppStore's published versions and
 * in-progress set. It checks when the update flow starts and with which request code. It also
 * checks that each request sits in the service's registered set only until the store answers.
 */
package com.cytera.status;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.tasks.appupdate.AppUpdateInfo;
import app.tasks.core.Task;
import appstore.AppStore;

import java.util.Set;

/** MainActivity asks the app store for an update through app.tasks. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    private static final String PACKAGE = "com.cytera.status";

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /**
     * Runs the main looper's queued work first, so an update flow started from that work is
     * recorded; a null return means no flow was started.
     */
    private static ShadowActivity.IntentSenderRequest updateFlowOf(MainActivity activity) {
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getLastIntentSenderRequest();
    }

    @Test
    public void noUpdateStartsNothingAndEachRequestIsRegisteredUntilTheStoreAnswers() {
        MainActivity activity = TestSupport.startMain();
        assertNull(updateFlowOf(activity));
        Set<?> registered = activity.appUpdateManager.service.listeners.registered;
        // An extra request is registered synchronously. The set empties only after the looper runs
        // and the store's answer completes the task.
        Task<AppUpdateInfo> request = activity.appUpdateManager.getAppUpdateInfo();
        assertEquals(1, registered.size());
        shadowOf(getMainLooper()).idle();
        assertTrue(registered.isEmpty());
        assertEquals(1, request.getResult().updateAvailability);
    }

    @Test
    public void newerVersionStartsTheUpdateFlowAndCancellingItFinishes() {
        AppStore.publishedVersions.put(PACKAGE, 2);
        MainActivity activity = TestSupport.startMain();
        ShadowActivity.IntentSenderRequest request = updateFlowOf(activity);
        // 42 is the request code MainActivity starts the flow with; a RESULT_CANCELED reply under
        // that code makes the activity finish.
        assertEquals(42, request.requestCode);

        activity.onActivityResult(42, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateInProgressIsResumedOnResume() {
        AppStore.updatesInProgress.add(PACKAGE);
        assertEquals(42, updateFlowOf(TestSupport.startMain()).requestCode);
    }
}
