/*
 * Carries the update type that AppUpdateInfo.getPendingIntent compares with IMMEDIATE; the private
 * constructor leaves defaultOptions as the only way to build one.
 */
package app.tasks.appupdate;

public final class AppUpdateOptions {
    public static final int IMMEDIATE = 1;

    public final int appUpdateType;

    private AppUpdateOptions(int appUpdateType) {
        this.appUpdateType = appUpdateType;
    }

    public static AppUpdateOptions defaultOptions(int appUpdateType) {
        return new AppUpdateOptions(appUpdateType);
    }
}
