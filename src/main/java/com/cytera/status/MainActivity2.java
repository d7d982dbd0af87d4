/*
 * Second main screen with the same three tabs and two-way tab and pager link as MainActivity, but
 * its FileStateAdapter reads StatusSaver's business status folders. Unlike MainActivity it has no
 * toolbar, update check, back-press handling or download-folder setup; its floating button starts
 * MainActivity.
 */
package com.cytera.status;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import statussaver.download.StatusSaver;
import app.status.gallery.FileStateAdapter;

import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

public class MainActivity2 extends AppCompatActivity {
    /**
     * Checked only below API 30; from API 30 lacksStoragePermission uses the all-files-access app
     * op.
     */
    public static final String[] PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        TabLayout tabLayout = findViewById(R.id.tabLayout2);
        viewPager = findViewById(R.id.viewPager2);

        TabLayout.Tab tab = tabLayout.newTab();

        tab.setText(getString(R.string.images));
        tabLayout.addTab(tab);

        tab = tabLayout.newTab();
        tab.setText(getString(R.string.videos));
        tabLayout.addTab(tab);

        tab = tabLayout.newTab();
        tab.setText(getString(R.string.saved_files));
        tabLayout.addTab(tab);

        // The page count is the 3 tabs added above, which keeps pages and tabs the same length;
        // the business folders take the place of the standard ones.
        FileStateAdapter pagerAdapter = new FileStateAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), StatusSaver.businessStatusesDir, StatusSaver.businessMediaStatusesDir);
        viewPager.setAdapter(pagerAdapter);
        // Swipes update the selected tab, and the listener below moves the pager when a tab is
        // tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        TabLayout.OnTabSelectedListener myOnTabSelectedListener;
        myOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(myOnTabSelectedListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only request code 1234 with a non-empty result; access is re-checked rather than
        // read from grantResults, and if it is still missing the app's user data is cleared and
        // the activity recreated.
        if (requestCode == 1234) {
            if (grantResults.length > 0) {
                if (lacksStoragePermission()) {
                    Object systemService = getSystemService("activity");
                    Objects.requireNonNull(systemService);
                    ((ActivityManager) systemService).clearApplicationUserData();
                    recreate();
                }
            }
        }
    }

    private boolean lacksStoragePermission() {
        // Any app-op mode other than 0 (MODE_ALLOWED), such as denied or default, counts as
        // missing access.
        if (Build.VERSION.SDK_INT >= 30) {
            return ((AppOpsManager) getApplicationContext().getSystemService(AppOpsManager.class)).unsafeCheckOpNoThrow("android:manage_external_storage", getApplicationContext().getApplicationInfo().uid, getApplicationContext().getPackageName()) != 0;
        }
        // Below API 30 each legacy permission must be granted; the first missing one returns true.
        for (String check : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), check) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts MainActivity with no intent flags, switching back to the standard status folders.
     */
    public void floatClicked2(View view) {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }
}
