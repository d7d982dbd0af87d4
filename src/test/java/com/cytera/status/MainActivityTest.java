/*
 * Robolectric tests of MainActivity. They cover the three tabs kept in step with the pager, and
 * the download folder set once access is granted. They also cover the permission request and the
 * data wipe when access is missing, and the side menu's link buttons. The last tests cover the
 * two-press exit and the floating buttons that move to MainActivity2 for business statuses and
 * back.
 */
package com.cytera.status;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import statussaver.download.StatusSaver;

import java.util.ArrayList;
import java.util.Arrays;

/** The main screen, its menu, back press, business switch and access. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void showsThreeTabsThatFollowThePagerAndSetsTheDownloadFolder() {
        MainActivity activity = TestSupport.startMain();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Images", tabs.getTabAt(0).getText().toString());
        assertEquals("Videos", tabs.getTabAt(1).getText().toString());
        assertEquals("Saved files", tabs.getTabAt(2).getText().toString());
        assertNotNull(activity.getSupportActionBar());

        // Selection runs both ways: picking a tab moves the pager, and moving the pager selects
        // the matching tab.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
        // downloadDir is the StatusDownloader folder under external storage here, while the
        // denied-access test below finds it still null.
        assertEquals(Environment.getExternalStorageDirectory().getPath() + "/StatusDownloader", StatusSaver.downloadDir);
    }

    @Test
    public void missingAccessOnResumeRequestsItAndADeniedResultClearsData() {
        TestSupport.setAccess(false);
        // Built directly with access off, so setup() alone leads to a permission request under
        // code 1234 for exactly the PERMISSIONS array.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1234, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(MainActivity.PERMISSIONS),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertNull(StatusSaver.downloadDir);
        // -1 is PackageManager.PERMISSION_DENIED for each of the two permissions, and this denial
        // makes the activity clear the app's user data.
        activity.onRequestPermissionsResult(1234, MainActivity.PERMISSIONS, new int[] {-1, -1});
        assertTrue(shadowOf(activity.getSystemService(ActivityManager.class)).isApplicationUserDataCleared());
    }

    @Test
    public void sideMenuButtonsOpenTheirAddresses() {
        MainActivity activity = TestSupport.startMain();
        // menu_share opens a dialog; its root view is reached through one button so that all three
        // buttons can be found and clicked.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_share));
        View menu = ShadowDialog.getLatestDialog().findViewById(R.id.btn_aboutUs).getRootView();
        int[] buttons = {R.id.btn_aboutUs, R.id.btn_privacyPolicy, R.id.btn_shareapp};
        String[] addresses = {"https://app-site.example/about-us", "https://app-site.example/home",
                "https://play.google.com/store/apps/details?id=com.example.statusapp"};
        // Each click must start exactly one ACTION_VIEW intent, taken in order by
        // getNextStartedActivity, whose data is the address at the same index.
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(Uri.parse(addresses[i]), intent.getData());
        }
    }

    @Test
    public void firstBackPressWarnsAndSecondFinishes() {
        MainActivity activity = TestSupport.startMain();
        // The first press only shows the warning snackbar, which appears once the looper idles;
        // only the second press finishes the activity.
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        TextView warning = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Press Again to Exit", warning.getText().toString());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void floatingButtonsSwitchBetweenPersonalAndBusinessStatuses() throws Exception {
        // A file placed only in the business folder shows that MainActivity2's Images tab reads
        // businessStatusesDir and not the personal folder.
        TestSupport.write(StatusSaver.businessStatusesDir, "business.jpg", "jpg");
        MainActivity activity = TestSupport.startMain();
        click(activity.getWindow().getDecorView(), "Business statuses");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), intent.getComponent().getClassName());

        // The intent MainActivity started is replayed into MainActivity2, so it opens as it would
        // after the real click.
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class, intent).setup();
        MainActivity2 business = controller.get();
        assertEquals(3, ((TabLayout) business.findViewById(R.id.tabLayout2)).getTabCount());
        RecyclerView images = business.findViewById(R.id.recyclerViewImage);
        assertEquals(Arrays.asList("business.jpg"), TestSupport.rows(images));
        // rebuilt after a configuration change, the restored tabs keep the business folders
        business = controller.recreate().get();
        assertEquals(Arrays.asList("business.jpg"), TestSupport.rows(business.findViewById(R.id.recyclerViewImage)));
        click(business.getWindow().getDecorView(), "Personal statuses");
        assertEquals(MainActivity.class.getName(), shadowOf(business).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Clicks the first view under root whose content description matches; with no match,
     * found.get(0) throws IndexOutOfBoundsException and the test fails.
     */
    private static void click(View root, String description) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }
}
