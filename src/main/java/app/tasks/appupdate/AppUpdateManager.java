package app.tasks.appupdate;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

import app.tasks.context.ContextService;
import app.tasks.core.Task;

/**
 * Fetches the update info through its ContextService and starts the store's update screen.
 */
public final class AppUpdateManager {
    public final ContextService service;

    public AppUpdateManager(ContextService service) {
        this.service = service;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return service.requestUpdateInfo();
    }

    /**
     * Starts the update screen for the given type with the request code; starts nothing when the
     * info offers no screen for that type.
     */
    public void startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode) throws IntentSender.SendIntentException {
        PendingIntent updateScreen = info.getPendingIntent(AppUpdateOptions.defaultOptions(appUpdateType));
        if (updateScreen != null) {
            activity.startIntentSenderForResult(updateScreen.getIntentSender(), requestCode, null, 0, 0, 0);
        }
    }
}
