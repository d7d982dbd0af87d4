/*
 * Prepared callback for the saved-files video preview: starts playback, keeps the controls visible
 * and loops the clip.
 */
package app.status.gallery;

import android.media.MediaPlayer;
import android.widget.MediaController;

public final class PreviewAutoPlayListener implements MediaPlayer.OnPreparedListener {
    public final MediaController controller;
    
    @Override
    public final void onPrepared(final MediaPlayer it) {
        final MediaController controller = this.controller;
        it.start();
        // A timeout of 0 keeps the controls shown until hide is called.
        controller.show(0);
        it.setLooping(true);
    }
    
    public PreviewAutoPlayListener(final MediaController controller) {
        super();
        this.controller = controller;
    }
}
