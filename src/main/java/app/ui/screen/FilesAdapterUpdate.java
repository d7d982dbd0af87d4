/*
 * Runs on the main thread after a saved-files scan. It wraps the fragment's list in a new adapter,
 * installs it on the list view and asks for a full redraw.
 */
package app.ui.screen;

import app.status.gallery.SavedFilesAdapter;

public final class FilesAdapterUpdate implements Runnable {
    public final SavedFilesFragment owner;

    public FilesAdapterUpdate(SavedFilesFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void run() {
        SavedFilesFragment fragment = this.owner;
        fragment.adapter = new SavedFilesAdapter(fragment.files);
        this.owner.recyclerView.setAdapter(this.owner.adapter);
        this.owner.adapter.notifyDataSetChanged();
    }
}
