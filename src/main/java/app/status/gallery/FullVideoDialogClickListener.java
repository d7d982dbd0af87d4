/*
 * Opens a video in a dialog when tapped. It reuses the given inflated view as the dialog body and
 * attaches a VideoView and a fresh MediaController embedded in the view's wrapper frame. The
 * dialog is shown without a title, with a transparent background and a slide animation.
 * FullScreenAutoPlayListener starts and loops playback once the video is prepared.
 */
package app.status.gallery;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.cytera.status.R;

import statussaver.model.StatusItem;

public final class FullVideoDialogClickListener implements View.OnClickListener {
    public final VideoAdapter host;
    public final View view;
    public final StatusItem file;

    @Override
    public final void onClick(final View it) {
        final VideoAdapter host = this.host;
        View view = this.view;
        StatusItem file = this.file;
        AlertDialog.Builder fullPreviewBuilder = new AlertDialog.Builder(host.context);

        FrameLayout videoController = view.findViewById(R.id.videoViewWrapper);
        // A view can have only one parent, so it is detached from any earlier dialog before
        // setView; adding it while still attached would throw.
        if (view.getParent() != null) {
            ((ViewGroup)view.getParent()).removeView(view);
        }

        fullPreviewBuilder.setView(view);
        VideoView videoView = view.findViewById(R.id.video_full);
        MediaController videoControllers = new MediaController(host.context, false);
        videoView.setOnPreparedListener(new FullScreenAutoPlayListener(videoControllers));
        videoView.setMediaController(videoControllers);
        videoControllers.setMediaPlayer(videoView);
        // Preparing happens asynchronously; playback begins in the prepared callback, not here.
        videoView.setVideoURI(Uri.fromFile(file.file));
        videoView.requestFocus();
        ((ViewGroup)videoControllers.getParent()).removeView(videoControllers);
        // Example: after two earlier clicks the wrapper holds three children, and removeViews(1,
        // 2) leaves only the VideoView before the new controller goes in.
        if (videoController.getParent() != null) {
            // Child 0 is the VideoView; the rest are controllers added by earlier clicks.
            videoController.removeViews(1, videoController.getChildCount() - 1);
        }

        videoController.addView(videoControllers);

        Dialog fullScreenDialog = fullPreviewBuilder.create();
        WindowManager.LayoutParams windowAttributes = fullScreenDialog.getWindow().getAttributes();
        windowAttributes.windowAnimations = R.style.SlidingDialogAnimationy;

        // Requested before show, since window features must be set before the dialog installs its
        // content when first shown.
        fullScreenDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        fullScreenDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        fullScreenDialog.show();
    }
    
    public FullVideoDialogClickListener(final VideoAdapter host, final View view, final StatusItem statusItem) {
        super();
        this.host = host;
        this.view = view;
        this.file = statusItem;
    }
}
