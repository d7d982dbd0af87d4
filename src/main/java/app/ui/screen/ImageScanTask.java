/*
 * Scans one status folder off the main thread for images and posts the result to the images
 * screen. The sorted entries become StatusItems, and only those not flagged as video whose names
 * end in .jpg are kept. The fragment's handler runs the posts in order: list swap, then the empty
 * notice or a new adapter, then the spinner stop.
 */
package app.ui.screen;

import statussaver.model.StatusItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ImageScanTask implements Runnable {
    public final ImagesFragment owner;
    public final File dir;

    public ImageScanTask(ImagesFragment fragment, File file) {
        this.owner = fragment;
        this.dir = file;
    }

    @Override
    public final void run() {
        ImagesFragment fragment = this.owner;
        File baseDir = this.dir;
        File[] listFiles = baseDir.listFiles();
        // Filled here, then swapped into the list on the main thread, where the adapter reads it.
        List<StatusItem> found = new ArrayList<>();
        Runnable swap = () -> {
            fragment.images.clear();
            fragment.images.addAll(found);
        };
        // An empty or unlistable folder gets the toast notice here. A folder that has files but no
        // .jpg takes the other branch and ends with an empty list.
        if (listFiles == null || listFiles.length <= 0) {
            fragment.handler.post(swap);
            fragment.handler.post(new ImagesEmptyNotifier(fragment));
        } else {
            Arrays.sort(listFiles);
            for (File listItem : listFiles) {
                String name = listItem.getName();
                StatusItem statusItem = new StatusItem(listItem, name, listItem.getAbsolutePath());
                // The suffix test is case-sensitive: photo.jpg passes, while photo.JPG, photo.jpeg
                // and photo.png are dropped.
                if (!statusItem.isVideo && name.endsWith(".jpg")) {
                    found.add(statusItem);
                }
            }
            fragment.handler.post(swap);
            fragment.handler.post(new ImagesAdapterUpdate(fragment));
        }
        fragment.handler.post(() -> fragment.refreshLayout.setRefreshing(false));
    }
}
