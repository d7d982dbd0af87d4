/*
 * Runs on the main thread after an image scan's list swap. It shows or hides the message by list
 * size, then installs a new adapter over the same list. A folder holding only videos reaches this
 * point with zero images, so the message shows without the toast that an empty folder gets.
 */
package app.ui.screen;

import android.view.View;

import app.status.gallery.ImageAdapter;

import com.cytera.status.R;

public final class ImagesAdapterUpdate implements Runnable {
    public final ImagesFragment owner;

    public ImagesAdapterUpdate(ImagesFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void run() {
        if (this.owner.images.size() <= 0) {
            this.owner.messageView.setVisibility(View.VISIBLE);
            this.owner.messageView.setText(R.string.no_files_found);
        } else {
            this.owner.messageView.setVisibility(View.GONE);
            this.owner.messageView.setText("");
        }
        ImagesFragment fragment = this.owner;
        fragment.adapter = new ImageAdapter(fragment.images, fragment.container);
        this.owner.recyclerView.setAdapter(this.owner.adapter);
        this.owner.adapter.notifyDataSetChanged();
    }
}
