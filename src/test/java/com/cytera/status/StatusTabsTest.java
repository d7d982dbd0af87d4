/*
 * Tests the Images and Videos tabs over the status folders. It checks which files each tab lists
 * and in what order, and the fallback to the media folder. It also checks the messages for an
 * empty or missing folder, refreshing by loadImages or a direct scan task, and each row's save,
 * share, preview and playback.
 */
package com.cytera.status;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.ui.screen.ImageScanTask;
import app.ui.screen.ImagesFragment;
import app.ui.screen.VideosFragment;
import app.ui.screen.VideosScanTask;
import statussaver.download.StatusSaver;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** The Images and Videos tabs and the actions of their rows. */
@RunWith(RobolectricTestRunner.class)
public class StatusTabsTest {
    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /**
     * Writes two .jpg, one .mp4 and one .png in unsorted order, each with distinct bytes so a
     * saved copy can be matched to its source.
     */
    private static void putStatuses(File dir) throws Exception {
        for (String name : new String[] {"b.jpg", "a.jpg", "c.mp4", "d.png"}) {
            TestSupport.write(dir, name, "bytes of " + name);
        }
    }

    @Test
    public void imagesTabListsTheJpgFilesOfThePrimaryFolderInNameOrder() throws Exception {
        putStatuses(StatusSaver.statusesDir);
        // This media-folder .jpg is not listed while the primary folder has statuses, and the .png
        // and .mp4 are left out of the Images tab.
        TestSupport.write(StatusSaver.mediaStatusesDir, "other.jpg", "x");
        MainActivity activity = TestSupport.startMain();
        RecyclerView images = activity.findViewById(R.id.recyclerViewImage);
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), TestSupport.rows(images));
        // Both rows exist as laid-out child views, not only in the adapter's count.
        assertEquals(2, images.getChildCount());

        TestSupport.write(StatusSaver.statusesDir, "0.jpg", "x");
        // pull to refresh calls loadImages
        ImagesFragment fragment = (ImagesFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // loadImages finishes after the call returns, so the test waits until the adapter holds
        // three rows.
        fragment.loadImages();
        TestSupport.waitFor(() -> images.getAdapter().getItemCount() == 3);

        TestSupport.write(StatusSaver.statusesDir, "1.jpg", "x");
        // Running ImageScanTask directly gives the same ordering: 0.jpg and 1.jpg sort before
        // a.jpg by name.
        TestSupport.scanOffMainThread(new ImageScanTask(fragment, StatusSaver.statusesDir), fragment.refreshLayout, fragment.images);
        assertEquals(Arrays.asList("0.jpg", "1.jpg", "a.jpg", "b.jpg"), TestSupport.rows(images));
    }

    @Test
    public void imagesTabFallsBackToTheMediaFolder() throws Exception {
        // With only the media folder filled, the Images tab lists that folder's .jpg files
        // instead.
        putStatuses(StatusSaver.mediaStatusesDir);
        RecyclerView images = TestSupport.startMain().findViewById(R.id.recyclerViewImage);
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), TestSupport.rows(images));
    }

    @Test
    public void emptyFolderShowsNoFilesAndMissingFoldersShowCantFind() throws Exception {
        // An existing but empty primary folder gives the no_files_found message plus a separate
        // toast. After reset, with no folder at all, both the message and the toast are the
        // can't-find-folder string.
        StatusSaver.statusesDir.mkdirs();
        MainActivity activity = TestSupport.startMain();
        TextView message = activity.findViewById(R.id.messageTextImage);
        TestSupport.waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.no_files_found), message.getText().toString());
        assertEquals(activity.getString(R.string.no_files_find_two_point_O), ShadowToast.getTextOfLatestToast());

        TestSupport.reset();
        activity = TestSupport.startMain();
        assertEquals(activity.getString(R.string.can_find_whatsapp_dir),
                ((TextView) activity.findViewById(R.id.messageTextImage)).getText().toString());
        assertEquals(activity.getString(R.string.can_find_whatsapp_dir), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageRowSavesSharesAndOpensTheSwipeDialog() throws Exception {
        putStatuses(StatusSaver.statusesDir);
        MainActivity activity = TestSupport.startMain();
        RecyclerView images = activity.findViewById(R.id.recyclerViewImage);
        TestSupport.rows(images);

        // Row 1 is b.jpg, second by name. Saving copies its bytes into downloadDir as the only
        // file, named IMG_, eight digits, underscore, nine digits, .jpg.
        TestSupport.row(images, 1).saveButton.performClick();
        File[] saved = new File(StatusSaver.downloadDir).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("IMG_\\d{8}_\\d{9}\\.jpg"));
        assertArrayEquals("bytes of b.jpg".getBytes(), Files.readAllBytes(saved[0].toPath()));
        assertEquals("File Downloaded", ShadowToast.getTextOfLatestToast());

        // Sharing wraps a SEND intent in ACTION_CHOOSER, and the inner intent streams the original
        // in statusesDir, not the saved copy.
        TestSupport.row(images, 1).shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(StatusSaver.statusesDir, "b.jpg")), share.getParcelableExtra(Intent.EXTRA_STREAM));

        TestSupport.row(images, 1).thumbnail.performClick();
        // The swipe dialog is read after idling 300 ms and must open at the tapped row's index.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        ViewPager pager = ShadowDialog.getLatestDialog().findViewById(R.id.swipe_ViewPager);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void videosTabListsTheMp4FilesAndItsRowsSaveAndPlay() throws Exception {
        putStatuses(StatusSaver.statusesDir);
        MainActivity activity = TestSupport.startMain();
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        RecyclerView videos = activity.findViewById(R.id.recyclerViewVideo);
        // Only c.mp4 is listed; the .jpg and .png files belong to the Images tab.
        assertEquals(Collections.singletonList("c.mp4"), TestSupport.rows(videos));

        TestSupport.row(videos, 0).saveButton.performClick();
        File[] saved = new File(StatusSaver.downloadDir).listFiles();
        // A saved video gets a VID_ name with the same digit pattern and the .mp4 extension.
        assertTrue(saved[0].getName().matches("VID_\\d{8}_\\d{9}\\.mp4"));

        TestSupport.row(videos, 0).thumbnail.performClick();
        VideoView video = ShadowDialog.getLatestDialog().findViewById(R.id.video_full);
        assertEquals(Uri.fromFile(new File(StatusSaver.statusesDir, "c.mp4")).toString(), shadowOf(video).getVideoURIString());
        // A ShadowMediaPlayer with 1000 ms of media is prepared and handed to the VideoView's
        // OnPreparedListener, which must leave it playing and looping.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("c.mp4"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("c.mp4");
        player.prepare();
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isPlaying() && player.isLooping());

        VideosFragment fragment = (VideosFragment) activity.getSupportFragmentManager().getFragments().get(1);
        TestSupport.write(StatusSaver.statusesDir, "0.mp4", "x");
        // A direct VideosScanTask picks up the new 0.mp4, sorted before c.mp4.
        TestSupport.scanOffMainThread(new VideosScanTask(fragment, StatusSaver.statusesDir), fragment.refreshLayout, fragment.videos);
        assertEquals(Arrays.asList("0.mp4", "c.mp4"), TestSupport.rows(videos));
    }
}
