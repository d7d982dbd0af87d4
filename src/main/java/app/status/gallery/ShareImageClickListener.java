/*
 * Shares the tapped image through a chooser: builds a send intent typed image/jpg whose stream
 * extra is a file URI of the item's path, then starts it from the adapter's context.
 */
package app.status.gallery;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import statussaver.model.StatusItem;

import java.util.Objects;

public final class ShareImageClickListener implements View.OnClickListener {
    public final ImageAdapter host;
    public final StatusItem file;
    
    @Override
    public final void onClick(final View it) {
        final ImageAdapter host = this.host;
        StatusItem file = this.file;

        Objects.requireNonNull(host);
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("image/jpg");
        Uri imageFileUri = Uri.parse("file://" + file.file.getAbsolutePath());
        shareIntent.putExtra("android.intent.extra.STREAM", imageFileUri);
        // The chooser lets the user pick a target app on each share.
        host.context.startActivity(Intent.createChooser(shareIntent, "Share image"));

    }
    
    public ShareImageClickListener(final ImageAdapter host, final StatusItem file) {
        super();
        this.host = host;
        this.file = file;
    }
}
