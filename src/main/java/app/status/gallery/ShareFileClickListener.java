package app.status.gallery;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import statussaver.model.StatusItem;

import java.util.Objects;

/**
 * Click handler that shares one saved file, image or video, through the system chooser.
 */
public final class ShareFileClickListener implements View.OnClickListener {
    public final SavedFilesAdapter host;
    public final StatusItem file;

    @Override
    public final void onClick(final View it) {
        final SavedFilesAdapter host = this.host;
        StatusItem file = this.file;
        // A listener built without an adapter fails here with a NullPointerException, before any
        // intent is made.
        Objects.requireNonNull(host);
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType(file.isVideo ? "video/mp4" : "image/jpg");
        Uri fileUri = Uri.parse("file://" + file.file.getAbsolutePath());
        shareIntent.putExtra("android.intent.extra.STREAM", fileUri);
        host.context.startActivity(Intent.createChooser(shareIntent, "Share file"));

    }

    public ShareFileClickListener(final SavedFilesAdapter host, final StatusItem file) {
        super();
        this.host = host;
        this.file = file;
    }
}
