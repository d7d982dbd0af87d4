/*
 * Posted when the scanned folder has no entries or cannot be listed. It shows the no-files message
 * and a short toast on the images screen and leaves the adapter alone.
 */
package app.ui.screen;

import android.view.View;
import android.widget.Toast;

import com.cytera.status.R;

public final class ImagesEmptyNotifier implements Runnable {
    public final ImagesFragment owner;

    public ImagesEmptyNotifier(ImagesFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void run() {
        this.owner.messageView.setVisibility(View.VISIBLE);
        this.owner.messageView.setText(R.string.no_files_found);
        Toast.makeText(this.owner.requireContext(), R.string.no_files_find_two_point_O, Toast.LENGTH_SHORT).show();
    }
}
