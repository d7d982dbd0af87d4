/*
 * Lists a folder on a background thread and hands the result to the saved-files screen through its
 * main-thread handler. Every entry is kept, directories included. Three posts follow in order:
 * replace the list, then show the empty view or install a new adapter, then stop the spinner. The
 * handler runs them in that order, so the adapter is built after the list is replaced.
 */
package app.ui.screen;

import statussaver.model.StatusItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FilesScanTask implements Runnable {
    public final SavedFilesFragment owner;
    public final File dir;

    public FilesScanTask(SavedFilesFragment fragment, File file) {
        this.owner = fragment;
        this.dir = file;
    }

    @Override
    public final void run() {
        SavedFilesFragment fragment = this.owner;
        File baseDir = this.dir;
        File[] listFiles = baseDir.listFiles();
        // Filled here, then swapped into the list on the main thread, where the adapter reads it.
        List<StatusItem> found = new ArrayList<>();
        Runnable swap = () -> {
            fragment.files.clear();
            fragment.files.addAll(found);
        };
        if (listFiles == null || listFiles.length <= 0) {
            fragment.handler.post(swap);
            fragment.handler.post(new FilesEmptyNotifier(fragment));
        } else {
            // Sorts by pathname as text, so IMG-10.jpg comes before IMG-2.jpg.
            Arrays.sort(listFiles);
            for (File listItem : listFiles) {
                found.add(new StatusItem(listItem, listItem.getName(), listItem.getAbsolutePath()));
            }
            fragment.handler.post(swap);
            fragment.handler.post(new FilesAdapterUpdate(fragment));
        }
        fragment.handler.post(() -> fragment.refreshLayout.setRefreshing(false));
    }
}
