/*
 * Tests the Saved files tab, the third tab, which shows the StatusDownloader folder. Files and a
 * subfolder are listed in name order, and rows can be shared and previewed. A row's save button
 * deletes its entry. The empty view shows for a denied, empty or missing folder.
 */
package com.cytera.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.screen.FilesScanTask;
import app.ui.screen.SavedFilesFragment;

import java.io.File;
import java.util.Arrays;

/** The Saved files tab lists, deletes, shares and previews the download folder. */
@RunWith(RobolectricTestRunner.class)
public class SavedFilesTest {
    private File downloads;

    @Before
    public void setUp() {
        TestSupport.reset();
        // This is the folder MainActivityTest finds in StatusSaver.downloadDir; it is cleared
        // before each test so every listing holds only the files that test writes.
        downloads = new File(Environment.getExternalStorageDirectory(), "StatusDownloader");
        TestSupport.deleteTree(downloads);
    }

    private static RecyclerView openTab(MainActivity activity) {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(2).select();
        return activity.findViewById(R.id.recyclerViewFiles);
    }

    @Test
    public void listsDeletesSharesAndPreviewsSavedFiles() throws Exception {
        TestSupport.write(downloads, "IMG_1.jpg", "a");
        TestSupport.write(downloads, "IMG_2.jpg", "b");
        File video = TestSupport.write(downloads, "VID_3.mp4", "c");
        // A subfolder is listed as a row as well, after the files by name, and because it is not
        // empty it cannot be deleted later.
        TestSupport.write(new File(downloads, "x_folder"), "inside.jpg", "d");
        MainActivity activity = TestSupport.startMain();
        RecyclerView files = openTab(activity);
        assertEquals(Arrays.asList("IMG_1.jpg", "IMG_2.jpg", "VID_3.mp4", "x_folder"), TestSupport.rows(files));

        // Row 2 is the video; the started chooser's EXTRA_INTENT must stream exactly that file's
        // URI.
        TestSupport.row(files, 2).shareButton.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(video), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // A video thumbnail opens the full-screen VideoView on the file, while an image thumbnail
        // opens the swipe pager at that row's index, here 1.
        TestSupport.row(files, 2).thumbnail.performClick();
        VideoView player = ShadowDialog.getLatestDialog().findViewById(R.id.video_full);
        assertEquals(Uri.fromFile(video).toString(), shadowOf(player).getVideoURIString());

        TestSupport.row(files, 1).thumbnail.performClick();
        ViewPager pager = ShadowDialog.getLatestDialog().findViewById(R.id.swipe_ViewPager);
        assertEquals(1, pager.getCurrentItem());

        // In this tab the row's saveButton deletes: row 0 leaves disk and list, three rows remain
        // and a File Deleted toast shows.
        TestSupport.row(files, 0).saveButton.performClick();
        assertFalse(new File(downloads, "IMG_1.jpg").exists());
        assertEquals(Arrays.asList("IMG_2.jpg", "VID_3.mp4", "x_folder"), TestSupport.rows(files));
        assertEquals("File Deleted", ShadowToast.getTextOfLatestToast());

        // x_folder is now row 2; it stays on disk, the count stays 3 and the unable_to_delete
        // toast shows.
        TestSupport.row(files, 2).saveButton.performClick();
        assertTrue(new File(downloads, "x_folder").exists());
        assertEquals(3, files.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.unable_to_delete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyOrMissingDownloadFolderShowsTheEmptyView() throws Exception {
        TestSupport.setAccess(false);
        // Without access the activity still builds the tab, which shows no_files_found.
        MainActivity denied = Robolectric.buildActivity(MainActivity.class).setup().get();
        openTab(denied);
        assertEquals(View.VISIBLE, denied.findViewById(R.id.no_files_found).getVisibility());

        MainActivity activity = TestSupport.startMain();
        RecyclerView files = openTab(activity);
        View empty = activity.findViewById(R.id.no_files_found);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // An existing but empty folder, refreshed through the pull-to-refresh listener, keeps the
        // empty view and leaves the list with no adapter.
        downloads.mkdirs();
        new app.ui.screen.FilesRefreshListener((app.ui.screen.SavedFilesFragment)
                activity.getSupportFragmentManager().getFragments().get(2)).onRefresh();
        TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertNull(files.getAdapter());

        TestSupport.write(downloads, "IMG_1.jpg", "a");
        SavedFilesFragment fragment = (SavedFilesFragment) activity.getSupportFragmentManager().getFragments().get(2);
        // Once the folder holds one file, a FilesScanTask run off the main thread fills the same
        // list with just that row.
        TestSupport.scanOffMainThread(new FilesScanTask(fragment, downloads), fragment.refreshLayout, fragment.files);
        assertEquals(Arrays.asList("IMG_1.jpg"), TestSupport.rows(files));
    }
}
