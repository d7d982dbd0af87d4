/*
 * Success callback for an app update check that starts the immediate update flow from MainActivity
 * when updateAvailability equals 3.
 */
package app.status.launch;

import android.content.IntentSender;

import app.tasks.appupdate.AppUpdateInfo;
import app.tasks.appupdate.AppUpdateOptions;

import app.tasks.core.TaskSuccessListener;

import com.cytera.status.MainActivity;

import java.util.Objects;

public final class UpdateRequiredListener implements TaskSuccessListener {
    public final MainActivity activity;
    
    public UpdateRequiredListener(final MainActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onSuccess(final Object o) {
        MainActivity mainActivity = this.activity;
        // The result object is cast to AppUpdateInfo; any other type throws ClassCastException.
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) o;

        Objects.requireNonNull(mainActivity);
        // Unlike InstallUpdateListener, no pending-intent check is made first; request code 42 is
        // shared with it, and a SendIntentException is only printed.
        if (appUpdateInfo.updateAvailability == 3) {
            try {
                mainActivity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateOptions.IMMEDIATE, mainActivity, 42);
            }
            catch (final IntentSender.SendIntentException ex) {
                ex.printStackTrace();
            }
        }

    }
}
