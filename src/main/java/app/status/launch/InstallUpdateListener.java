/*
 * Success callback for an app update check: when updateAvailability equals 2 and the info yields a
 * pending intent for immediate-update options, it starts the immediate update flow from
 * MainActivity.
 */
package app.status.launch;

import android.content.IntentSender;

import app.tasks.appupdate.AppUpdateInfo;
import app.tasks.appupdate.AppUpdateOptions;

import app.tasks.core.TaskSuccessListener;

import com.cytera.status.MainActivity;

import java.util.Objects;

public final class InstallUpdateListener implements TaskSuccessListener {
    public final MainActivity activity;
    
    public InstallUpdateListener(final MainActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onSuccess(final Object o) {
        MainActivity mainActivity = this.activity;
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) o;

        Objects.requireNonNull(mainActivity);
        if (appUpdateInfo.updateAvailability == 2) {
            AppUpdateOptions options = AppUpdateOptions.defaultOptions(AppUpdateOptions.IMMEDIATE);
            // A null pending intent for these options means the flow is not started.
            if (appUpdateInfo.getPendingIntent(options) != null) {
                try {
                    // Uses request code 42, the same as UpdateRequiredListener; a
                    // SendIntentException is only printed.
                    mainActivity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateOptions.IMMEDIATE, mainActivity, 42);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
