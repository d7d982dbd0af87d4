package app.ui.screen;

import statussaver.model.StatusItem;

import java.io.File;
import java.util.Arrays;

/**
 * Worker-thread scan that keeps only items flagged as video; ordering and empty handling match
 * ImageScanTask.
 */
public final class VideosScanTask implements Runnable {
    public final VideosFragment owner;
    public final File dir;

    public VideosScanTask(VideosFragment fragment, File file) {
        this.owner = fragment;
        this.dir = file;
    }

    @Override
    public final void run() {
        VideosFragment fragment = this.owner;
        File baseDir = this.dir;
        // null when the folder is not a directory or cannot be read.
        File[] items = baseDir.listFiles();
        fragment.videos.clear();
        if (items == null || items.length <= 0) {
            fragment.handler.post(new VideosEmptyNotifier(fragment));
        } else {
            Arrays.sort(items);
            for (File listItem : items) {
                StatusItem statusItem = new StatusItem(listItem, listItem.getName(), listItem.getAbsolutePath());
                // Filtering here relies only on StatusItem's isVideo flag, not on the file name.
                if (statusItem.isVideo) {
                    fragment.videos.add(statusItem);
                }
            }
            fragment.handler.post(new VideosAdapterUpdate(fragment));
        }
        fragment.refreshLayout.setRefreshing(false);
    }
}
