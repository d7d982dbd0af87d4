/*
 * Runs on the main thread after a video scan's list swap. It shows the no-files message when the
 * list is empty and otherwise hides and clears it, then wraps the same list in a new adapter and
 * redraws. A folder of only images reaches this point with zero videos and gets the message but no
 * toast.
 */
package app.ui.screen;

import android.view.View;

import app.status.gallery.VideoAdapter;

import com.cytera.status.R;

public final class VideosAdapterUpdate implements Runnable {
    public final VideosFragment owner;

    public VideosAdapterUpdate(VideosFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void run() {
        if (this.owner.videos.size() <= 0) {
            this.owner.emptyView.setVisibility(View.VISIBLE);
            this.owner.emptyView.setText(R.string.no_files_found);
        } else {
            this.owner.emptyView.setVisibility(View.GONE);
            this.owner.emptyView.setText("");
        }
        VideosFragment fragment = this.owner;
        fragment.adapter = new VideoAdapter(fragment.videos, fragment.container);
        this.owner.recyclerView.setAdapter(this.owner.adapter);
        this.owner.adapter.notifyDataSetChanged();
    }
}
