/*
 * Handles a tap on a saved item's delete button: removes the file from storage and, only if that
 * worked, from the adapter's list, then reports the outcome in a toast.
 */
package app.status.gallery;

import android.view.View;
import android.widget.Toast;

import com.cytera.status.R;

import statussaver.model.StatusItem;

import java.util.Objects;

public final class DeleteFileClickListener implements View.OnClickListener {
    public final SavedFilesAdapter adapter;
    public final StatusItem file;
    public final int position;
    
    @Override
    public final void onClick(final View it) {
        final SavedFilesAdapter adapter = this.adapter;
        StatusItem file = this.file;
        int position = this.position;
        Objects.requireNonNull(adapter);
        // File.delete returns false when the file could not be removed, and then the list is left
        // as it was.
        if (file.file.delete()) {
            adapter.files.remove(position);
            // Rebinding every row gives each row a new listener with its current position; e.g.
            // after removing index 1 of 3, the old index 2 is bound again as 1.
            adapter.notifyDataSetChanged();

            Toast.makeText(adapter.context, "File Deleted", Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(adapter.context, R.string.unable_to_delete, Toast.LENGTH_SHORT).show();
        }
    }
    
    public DeleteFileClickListener(final SavedFilesAdapter adapter, final StatusItem file, final int position) {
        super();
        this.adapter = adapter;
        this.file = file;
        this.position = position;
    }
}
