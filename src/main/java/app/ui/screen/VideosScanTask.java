/*
 * Lists one status folder off the main thread and keeps only the entries that StatusItem marks as
 * video, with no name check. Entries are sorted by pathname, so VID-10.mp4 comes before VID-2.mp4.
 * Results reach the videos screen through three handler posts run in order: list swap, then the
 * empty notice or a new adapter, then the spinner stop.
 */
package app.ui.screen;

import statussaver.model.StatusItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
        File[] items = baseDir.listFiles();
        // Filled here, then swapped into the list on the main thread, where the adapter reads it.
        List<StatusItem> found = new ArrayList<>();
        Runnable swap = () -> {
            fragment.videos.clear();
            fragment.videos.addAll(found);
        };
        // listFiles returns null for a path that is not a readable directory. That case and a
        // folder with no entries both get the toast notice.
        if (items == null || items.length <= 0) {
            fragment.handler.post(swap);
            fragment.handler.post(new VideosEmptyNotifier(fragment));
        } else {
            Arrays.sort(items);
            for (File listItem : items) {
                StatusItem statusItem = new StatusItem(listItem, listItem.getName(), listItem.getAbsolutePath());
                if (statusItem.isVideo) {
                    found.add(statusItem);
                }
            }
            fragment.handler.post(swap);
            fragment.handler.post(new VideosAdapterUpdate(fragment));
        }
        fragment.handler.post(() -> fragment.refreshLayout.setRefreshing(false));
    }
}
