/*
 * Stand-in for the app store, a host this machine lacks. It answers a package's update request
 * from the installed versionCode and the store's own state: with nothing set it reports no update
 * (1); a version set in publishedVersions above the installed one reports an update (2), and a
 * package in updatesInProgress an update in progress (3). Only tests set that state.
 */
package appstore;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class AppStore {
    public static final Map<String, Integer> publishedVersions = new HashMap<>();
    public static final Set<String> updatesInProgress = new HashSet<>();

    public interface Answer {
        void onAnswer(int updateAvailability, PendingIntent updateScreen);
    }

    /**
     * Answers later on the main thread, as a store answers over its connection.
     */
    public static void requestUpdateInfo(final Context context, final Answer answer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String packageName = context.getPackageName();
            int installed;
            try {
                installed = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                installed = 0;
            }
            Integer published = publishedVersions.get(packageName);
            int availability = updatesInProgress.contains(packageName) ? 3 : published != null && published > installed ? 2 : 1;
            PendingIntent updateScreen = availability == 1 ? null : PendingIntent.getActivity(context, 0,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)), PendingIntent.FLAG_IMMUTABLE);
            answer.onAnswer(availability, updateScreen);
        });
    }
}
