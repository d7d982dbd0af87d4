package com.cytera.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.status.gallery.ImageAdapter;
import app.status.gallery.SavedFilesAdapter;
import app.status.gallery.StatusViewHolder;
import app.status.gallery.VideoAdapter;
import app.tasks.appupdate.AppUpdateComponent;
import appstore.AppStore;

import statussaver.download.StatusSaver;
import statussaver.model.StatusItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: storage access, status files and waiting for the scan threads. */
final class TestSupport {
    private TestSupport() {
    }

    /** Clears what outlives one test: the update component, the store, the folders and the toasts. */
    static void reset() {
        AppUpdateComponent.shared = null;
        AppStore.publishedVersions.clear();
        AppStore.updatesInProgress.clear();
        StatusSaver.downloadDir = null;
        for (File dir : new File[] {StatusSaver.statusesDir, StatusSaver.mediaStatusesDir,
                StatusSaver.businessStatusesDir, StatusSaver.businessMediaStatusesDir}) {
            deleteTree(dir);
        }
        ShadowToast.reset();
    }

    /** Starts MainActivity with storage access, as the splash screen forwards to it. */
    static MainActivity startMain() {
        setAccess(true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Waits for the scan of the recycler's tab and lays its rows out; returns the row names. */
    static List<String> rows(RecyclerView recyclerView) throws InterruptedException {
        waitFor(() -> recyclerView.getAdapter() != null);
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 1080, 1920);
        List<StatusItem> items = recyclerView.getAdapter() instanceof SavedFilesAdapter
                ? ((SavedFilesAdapter) recyclerView.getAdapter()).files
                : recyclerView.getAdapter() instanceof VideoAdapter
                ? ((VideoAdapter) recyclerView.getAdapter()).items : ((ImageAdapter) recyclerView.getAdapter()).items;
        List<String> names = new ArrayList<>();
        for (StatusItem item : items) {
            names.add(item.name);
        }
        return names;
    }

    static StatusViewHolder row(RecyclerView recyclerView, int position) {
        return (StatusViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
    }

    static void setAccess(boolean allowed) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                context.getApplicationInfo().uid, context.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    static File write(File dir, String name, String content) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes());
        }
        return file;
    }

    static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /**
     * Runs a tab's scan on its own thread, as a pull to refresh does, and checks that the tab's
     * list and spinner change only once the main thread runs.
     */
    static void scanOffMainThread(Runnable scan, SwipeRefreshLayout spinner, List<StatusItem> list) throws InterruptedException {
        spinner.setRefreshing(true);
        List<StatusItem> before = new ArrayList<>(list);
        Thread thread = new Thread(scan);
        thread.start();
        thread.join();
        assertEquals(before, list);
        assertTrue(spinner.isRefreshing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(spinner.isRefreshing());
    }

    /** Runs the main looper until the condition holds, while the app's scan threads work. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
