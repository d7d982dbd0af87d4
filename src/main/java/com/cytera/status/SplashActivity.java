/*
 * Launch screen that lets the user in only once storage access exists, then forwards after a
 * one-second delay through SplashToMainRunnable. When access is missing, onCreate sends API 30+
 * devices to the all-files-access settings page and asks for the two legacy permissions on API 23
 * to 29. Coming back from either resumes the activity, and onResume forwards as soon as access
 * exists. A runtime request that leaves access missing clears app data and recreates the screen.
 */
package com.cytera.status;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.status.launch.SplashToMainRunnable;

import java.util.Objects;

public class SplashActivity extends AppCompatActivity {

    /**
     * Checked only below API 30; from API 30 the all-files-access app op decides.
     */
    public static final String[] PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    /**
     * Holds the pending forward so that openMainActivity can drop it before posting a new one.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // lacksStoragePermission returns true when access is missing, so this first branch runs when
        // access already exists.
        if (!lacksStoragePermission()) {
            openMainActivity();
        } else {
            // Below API 23 no request is made here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (lacksStoragePermission()) {
                    // From API 30 the all-files-access grant happens on a settings screen rather
                    // than in a dialog; when the user comes back, onResume re-checks the app op.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                        startActivityForResult(intent, 1234);
                    } else {
                        requestPermissions(PERMISSIONS, 1234);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers the return from the settings page or permission dialog; while access is still
        // missing the splash stays on screen.
        if (!lacksStoragePermission()) {
            openMainActivity();
        }
    }

    public final void openMainActivity() {
        // The handler was created on the main thread, so the runnable runs there after 1000 ms.
        // onCreate and onResume both forward, so a pending forward is replaced rather than doubled.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new SplashToMainRunnable(this), 1000);
    }

    public final boolean lacksStoragePermission() {
        // Returns false only when the all-files-access mode is 0 (MODE_ALLOWED) on API 30+, or
        // when both legacy permissions are granted below API 30.
        if (Build.VERSION.SDK_INT >= 30) {
            return ((AppOpsManager) getApplicationContext().getSystemService(AppOpsManager.class)).unsafeCheckOpNoThrow("android:manage_external_storage", getApplicationContext().getApplicationInfo().uid, getApplicationContext().getPackageName()) != 0;
        }
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this screen's own request code with a non-empty result is handled, since an empty
        // array means the request was interrupted.
        if (requestCode == 1234) {
            if (grantResults.length > 0) {
                // Access is re-checked rather than read from grantResults: if it is still missing,
                // user data is cleared and the screen recreated, otherwise the forward is
                // scheduled.
                if (lacksStoragePermission()) {
                    Object systemService = getSystemService("activity");
                    Objects.requireNonNull(systemService);
                    ((ActivityManager) systemService).clearApplicationUserData();
                    recreate();
                    return;
                }
                openMainActivity();
            }
        }
    }
}
