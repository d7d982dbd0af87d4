/*
 * Prepared callback for the full-screen video dialog: starts playback, pins the controls on screen
 * and loops the clip.
 */
package app.status.gallery;

import android.media.MediaPlayer;
import android.widget.MediaController;

public final class FullScreenAutoPlayListener implements MediaPlayer.OnPreparedListener {
    public final MediaController controller;
    
    @Override
    public final void onPrepared(final MediaPlayer it) {
        final MediaController controller = this.controller;
        it.start();
        // A timeout of 0 keeps the controls shown until hide is called.
        controller.show(0);
        it.setLooping(true);
    }
    
    public FullScreenAutoPlayListener(final MediaController controller) {
        super();
        this.controller = controller;
    }
}
