/*
 * Shows the saved-files empty view. A scan posts it to the main thread when the folder has no
 * entries or cannot be listed.
 */
package app.ui.screen;

import android.view.View;

public final class FilesEmptyNotifier implements Runnable {
    public final SavedFilesFragment owner;

    public FilesEmptyNotifier(SavedFilesFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void run() {
        this.owner.emptyView.setVisibility(View.VISIBLE);
    }
}
