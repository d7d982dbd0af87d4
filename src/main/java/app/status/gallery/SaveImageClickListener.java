/*
 * Saves the tapped image status by handing it, with the adapter's context and container, to
 * StatusSaver.saveStatus; SaveVideoClickListener makes the same call for videos.
 */
package app.status.gallery;

import android.view.View;

import statussaver.download.StatusSaver;
import statussaver.model.StatusItem;

public final class SaveImageClickListener implements View.OnClickListener {
    public final ImageAdapter host;
    public final StatusItem file;
    
    @Override
    public final void onClick(final View it) {
        final ImageAdapter host = this.host;
        StatusSaver.saveStatus(file, host.context, host.container);

    }
    
    public SaveImageClickListener(final ImageAdapter host, final StatusItem file) {
        super();
        this.host = host;
        this.file = file;
    }
}
