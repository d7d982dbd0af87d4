/*
 * Posted when the scanned folder has no entries or cannot be listed. It shows the no-files message
 * and a short toast on the videos screen and leaves the adapter as it was.
 */
package app.ui.screen;

import android.view.View;
import android.widget.Toast;

import com.cytera.status.R;

public final class VideosEmptyNotifier implements Runnable {
    public final VideosFragment owner;

    public VideosEmptyNotifier(VideosFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void run() {
        this.owner.emptyView.setVisibility(View.VISIBLE);
        this.owner.emptyView.setText(R.string.no_files_found);
        Toast.makeText(this.owner.requireContext(), R.string.no_files_find_two_point_O, Toast.LENGTH_SHORT).show();
    }
}
