/*
 * Forwards each swipe-to-refresh gesture to the saved-files fragment, which starts a new scan
 * thread. The spinner stops when that scan posts its last step.
 */
package app.ui.screen;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class FilesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SavedFilesFragment owner;

    public FilesRefreshListener(SavedFilesFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onRefresh() {
        this.owner.scanFiles();
    }
}
