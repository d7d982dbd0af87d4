/*
 * Main screen: a toolbar, three tabs (images, videos, saved files) and a ViewPager whose
 * FileStateAdapter reads the two standard status folders from StatusSaver. onCreate builds or
 * reuses the process-wide update component and asks it for update info. onResume first checks
 * storage access: when access is missing it requests permissions and returns early, so
 * StatusSaver.downloadDir and the second update query happen only once access exists. Tabs and
 * pager follow each other both ways, the options menu opens a dialog of web links, and a second
 * back press within two seconds closes the screen.
 */
package com.cytera.status;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import app.tasks.appupdate.AppUpdateComponent;
import app.tasks.appupdate.AppUpdateManager;
import app.tasks.appupdate.AppUpdateModule;
import app.tasks.core.Task;
import app.tasks.core.TaskExecutors;

import app.status.launch.InstallUpdateListener;
import app.status.launch.UpdateRequiredListener;
import statussaver.download.StatusSaver;
import app.status.gallery.FileStateAdapter;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {
    /**
     * Checked only below API 30; from API 30 lacksStoragePermission looks at the all-files-access
     * app op instead.
     */
    public static final String[] PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    public ViewPager viewPager;
    /**
     * Wall-clock ms of the last back press that showed the exit snackbar. It starts at 0, so 0 +
     * 2000 is below any real clock and the first press shows the snackbar.
     */
    public long lastBackPressTime;
    /**
     * Assigned in onCreate and read in onResume, which the lifecycle runs after onCreate, so it is
     * set by then.
     */
    public AppUpdateManager appUpdateManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AppUpdateComponent component;
        // The shared component is built once and reused afterwards
        synchronized (AppUpdateComponent.class) {
            if (AppUpdateComponent.shared == null) {
                Context applicationContext = getApplicationContext();
                // Prefers the application context because the component is kept in a static field
                // and lives longer than this activity; the activity itself is only the fallback.
                AppUpdateModule module = new AppUpdateModule(applicationContext == null ? this : applicationContext);
                AppUpdateComponent.checkModule(module, AppUpdateModule.class);
                AppUpdateComponent.shared = new AppUpdateComponent(module);
            }
            component = AppUpdateComponent.shared;
        }
        appUpdateManager = component.managerFactory.get();
        Task task = appUpdateManager.getAppUpdateInfo();
        // The listener is attached with the main-thread executor, so it runs on the UI thread, and
        // it runs only if the info request succeeds.
        task.addOnSuccessListener(TaskExecutors.mainThreadExecutor, new InstallUpdateListener(this));

        MaterialToolbar toolbar = findViewById(R.id.toolbarMainActivity);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        setSupportActionBar(toolbar);

        TabLayout.Tab tab = tabLayout.newTab();

        tab.setText(getString(R.string.images));
        tabLayout.addTab(tab);

        tab = tabLayout.newTab();
        tab.setText(getString(R.string.videos));
        tabLayout.addTab(tab);

        tab = tabLayout.newTab();
        tab.setText(getString(R.string.saved_files));
        tabLayout.addTab(tab);

        // The page count comes from the tabs just added (3), so pages and tabs stay the same
        // length; both standard status folders are handed to the adapter.
        FileStateAdapter pagerAdapter = new FileStateAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), StatusSaver.statusesDir, StatusSaver.mediaStatusesDir);
        viewPager.setAdapter(pagerAdapter);
        // Swipes move the selected tab here, and taps move the pager through the listener below,
        // so the two stay in step either way.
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
    @SuppressLint("RestrictedApi")
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // MenuBuilder is a restricted AppCompat class, hence the lint suppression; turning on
        // optional icons lets overflow items show their icons.
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runtime permissions exist from API 23, so older devices go straight to setting the
        // download folder.
        if (Build.VERSION.SDK_INT >= 23) {
            if (lacksStoragePermission()) {
                // Returns before downloadDir is set and before the update check; the answer
                // arrives in onRequestPermissionsResult, and the check here repeats on the next
                // resume.
                requestPermissions(PERMISSIONS, 1234);
                return;
            }
        }
        // StatusSaver.saveStatus builds its output folder from this value, so saving relies on
        // this line having run; the result is the external storage root plus /StatusDownloader.
        StatusSaver.downloadDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "StatusDownloader";

        Task task = appUpdateManager.getAppUpdateInfo();
        // Every resume sends a fresh update-info request, answered by a different listener than
        // the one onCreate attached.
        task.addOnSuccessListener(TaskExecutors.mainThreadExecutor, new UpdateRequiredListener(this));
    }

    public final boolean lacksStoragePermission() {
        boolean missing = true;

        // From API 30 only the all-files-access app op counts; mode 0 is
        // AppOpsManager.MODE_ALLOWED, and any other mode, such as denied or default, leaves
        // missing true.
        if (Build.VERSION.SDK_INT >= 30) {
            if (((AppOpsManager) getApplicationContext().getSystemService(AppOpsManager.class)).unsafeCheckOpNoThrow("android:manage_external_storage", getApplicationContext().getApplicationInfo().uid, getApplicationContext().getPackageName()) == 0) {
                missing = false;
            }
            return missing;
        }

        // Below API 30 both legacy permissions must be granted; the first one that is not returns
        // true at once.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Public with one View argument, the shape an XML onClick handler needs; it opens the screen
     * that reads the business status folders.
     */
    public void floatClicked(View view) {
        startActivity(new Intent(getApplicationContext(), MainActivity2.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 42 with a cancelled result closes this screen; every other combination
        // gets only the superclass handling.
        if (requestCode == 42 && resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBackPressed() {
        // Example: a first press at t=10000 ms stores 10000; a second press at 11500 gives 12000 >
        // 11500 and exits, while one at 12500 shows the snackbar again and restarts the two-second
        // window.
        if (this.lastBackPressTime + 2000 > System.currentTimeMillis()) {
            finish();
            // Besides finishing, the whole task is sent to the background.
            moveTaskToBack(true);
            return;
        }
        Snackbar.make(this.viewPager, "Press Again to Exit", Snackbar.LENGTH_LONG).show();
        this.lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // Only the share item is handled here; any other item goes to the superclass.
        if (menuItem.getItemId() == R.id.menu_share) {
            // We display a CustomDialog
            // We use AlertDialog.Builder as the
            // builder for the CustomDialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Inflated with a null parent because the dialog gives the view its container once
            // setView attaches it.
            View viewPopup = LayoutInflater.from(this).inflate(R.layout.view_side_menu, null);

            builder.setView(viewPopup);

            CardView aboutUs = viewPopup.findViewById(R.id.btn_aboutUs);
            CardView privacyPolicy = viewPopup.findViewById(R.id.btn_privacyPolicy);
            CardView shareApp = viewPopup.findViewById(R.id.btn_shareapp);

            // Each of the three cards hands a fixed web address to openUrl, which opens it in
            // whatever app handles ACTION_VIEW.
            shareApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUrl(MainActivity.this, "https://play.google.com/store/apps/details?id=com.example.statusapp");
                }
            });

            aboutUs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUrl(MainActivity.this, "https://app-site.example/about-us");
                }
            });

            privacyPolicy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUrl(MainActivity.this, "https://app-site.example/home");
                }
            });

            AlertDialog dialog = builder.create();
            // Window settings are applied to the created dialog before show: a slide animation
            // style, no title bar, and a transparent background so only the inflated cards are
            // drawn.
            dialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimationy;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public static void openUrl(MainActivity mainActivity, String url) {
        // Throws NullPointerException straight away on a null activity, before any intent is
        // built.
        Objects.requireNonNull(mainActivity);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        mainActivity.startActivity(browserIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on this screen's code 1234 with a non-empty result, since an empty array means
        // the request was interrupted; access is re-checked instead of reading grantResults, so on
        // API 30+ the app op decides.
        if ( requestCode == 1234 && grantResults.length > 0 && lacksStoragePermission()) {
            Object systemService = getSystemService("activity");

            Objects.requireNonNull(systemService);
            ((ActivityManager) systemService).clearApplicationUserData();

            recreate();
        }
    }
}
