/*
 * Saves the tapped video status by handing it, with the adapter's context and container, to
 * StatusSaver.saveStatus; SaveImageClickListener makes the same call for images.
 */
package app.status.gallery;

import android.view.View;

import statussaver.download.StatusSaver;
import statussaver.model.StatusItem;

public final class SaveVideoClickListener implements View.OnClickListener {
    public final VideoAdapter host;
    public final StatusItem file;

    @Override
    public final void onClick(final View it) {
        final VideoAdapter host = this.host;
        StatusSaver.saveStatus(file, host.context, host.container);

    }

    public SaveVideoClickListener(final VideoAdapter host, final StatusItem video) {
        super();
        this.host = host;
        this.file = video;
    }
}
