/*
 * Shares the tapped video through a chooser: builds a send intent typed video/mp4 whose stream
 * extra is a file URI of the item's path, then starts it from the adapter's context.
 */
package app.status.gallery;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import statussaver.model.StatusItem;

import java.util.Objects;

public final class ShareVideoClickListener implements View.OnClickListener {
    public final VideoAdapter host;
    public final StatusItem file;
    
    @Override
    public final void onClick(final View it) {
        final VideoAdapter host = this.host;
        StatusItem file = this.file;
        Objects.requireNonNull(host);
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("video/mp4");
        Uri videoFileUri = Uri.parse("file://" + file.file.getAbsolutePath());
        shareIntent.putExtra("android.intent.extra.STREAM", videoFileUri);
        // The chooser lets the user pick a target app on each share.
        host.context.startActivity(Intent.createChooser(shareIntent, "Share image"));

    }
    
    public ShareVideoClickListener(final VideoAdapter host, final StatusItem file) {
        super();
        this.host = host;
        this.file = file;
    }
}
