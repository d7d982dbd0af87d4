package app.tasks.appupdate;

import android.app.PendingIntent;

/**
 * The store's answer: updateAvailability is 1 for no update, 2 for an available update and 3 for
 * an update already in progress.
 */
public final class AppUpdateInfo {
    public final int updateAvailability;
    public final PendingIntent immediateUpdateScreen;

    public AppUpdateInfo(int updateAvailability, PendingIntent immediateUpdateScreen) {
        this.updateAvailability = updateAvailability;
        this.immediateUpdateScreen = immediateUpdateScreen;
    }

    /**
     * The store's update screen for the options' update type, or null when it offers none.
     */
    public PendingIntent getPendingIntent(AppUpdateOptions options) {
        return options.appUpdateType == AppUpdateOptions.IMMEDIATE ? immediateUpdateScreen : null;
    }
}
