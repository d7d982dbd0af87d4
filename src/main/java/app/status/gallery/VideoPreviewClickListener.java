/*
 * Handles a tap on a saved item's thumbnail. For a video, it reuses the given inflated layout as
 * an alert dialog body and embeds a new MediaController in its wrapper frame;
 * PreviewAutoPlayListener then starts and loops playback. For an image, it opens a swipe dialog
 * over the adapter's whole file list and steps the pager to the tapped position.
 */
package app.status.gallery;

import android.app.AlertDialog;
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

import androidx.viewpager.widget.ViewPager;

import com.cytera.status.R;

import statussaver.model.StatusItem;

import java.util.Objects;

public final class VideoPreviewClickListener implements View.OnClickListener {
    public final SavedFilesAdapter adapter;
    public final StatusItem file;
    /**
     * Layout inflated by SavedFilesAdapter at bind time; it holds the wrapper frame and the
     * VideoView used by the video branch.
     */
    public final View view;
    /**
     * Bind-time index into the adapter's files list, used as the target page of the image pager.
     */
    public final int position;



    @Override
    public final void onClick(final View it) {
        final SavedFilesAdapter adapter = this.adapter;

        StatusItem file = this.file;
        View view = this.view;
        int position = this.position;

        Objects.requireNonNull(adapter);
        if (file.isVideo) {
            AlertDialog.Builder miniPreviewBuilder = new AlertDialog.Builder(adapter.context);
            FrameLayout videoController = view.findViewById(R.id.videoViewWrapper);
            // The layout must have no parent before setView, since a view that has a parent cannot
            // be added again; this matters when the same row is tapped twice.
            if (view.getParent() != null) {
                ((ViewGroup)view.getParent()).removeView(view);
            }


            miniPreviewBuilder.setView(view);
            VideoView videoView = view.findViewById(R.id.video_full);
            MediaController videoControllers = new MediaController(adapter.context, false);
            videoView.setOnPreparedListener(new PreviewAutoPlayListener(videoControllers));
            videoView.setMediaController(videoControllers);
            videoControllers.setMediaPlayer(videoView);
            // The URI is loaded asynchronously; the prepared callback does the actual start.
            videoView.setVideoURI(Uri.fromFile(file.file));
            videoView.requestFocus();
            ((ViewGroup)videoControllers.getParent()).removeView(videoControllers);
            // Example: on a third tap the wrapper holds the VideoView plus two old controllers, so
            // removeViews(1, 2) clears both before the new one is added.
            if (videoController.getParent() != null) {
                // Child 0 is the VideoView; the rest are controllers added by earlier clicks.
                videoController.removeViews(1, videoController.getChildCount() - 1);
            }

            videoController.addView(videoControllers);

            AlertDialog fullScreenDialog = miniPreviewBuilder.create();
            WindowManager.LayoutParams miniPreviewWindowAttributes = fullScreenDialog.getWindow().getAttributes();
            miniPreviewWindowAttributes.windowAnimations = R.style.SlidingDialogAnimationy;
            // Must come before show, which is when the alert dialog installs its content.
            fullScreenDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            fullScreenDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            fullScreenDialog.show();

        } else {
            Dialog swipePreviewDialog = new Dialog(adapter.context);
            swipePreviewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            swipePreviewDialog.setContentView(R.layout.on_swipe_dialog);
            WindowManager.LayoutParams myDialogWindowAttributes = swipePreviewDialog.getWindow().getAttributes();
            myDialogWindowAttributes.windowAnimations = R.style.SlidingDialogAnimationy;
            swipePreviewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            swipePreviewDialog.setCanceledOnTouchOutside(false);
            ViewPager mViewPager = swipePreviewDialog.findViewById(R.id.swipe_ViewPager);
            // The pager adapter receives every entry of files, so pager indexes line up with
            // adapter positions.
            ImageSwipeAdapter imageSwipeAdapter = new ImageSwipeAdapter(adapter.context, adapter.files);
            mViewPager.setAdapter(imageSwipeAdapter);
            swipePreviewDialog.show();
            // Steps one page at a time from the pager's current item, normally 0, up to position;
            // e.g. position 2 calls setCurrentItem with 0, 1 and 2. Unlike
            // SwipeDialogClickListener, these calls run right after show instead of being posted.
            for (int itemPos = mViewPager.getCurrentItem(); itemPos <= position; itemPos++) {
                mViewPager.setCurrentItem(itemPos);
            }
        }

    }

    public VideoPreviewClickListener(final SavedFilesAdapter adapter, final StatusItem file, final View view, final int position) {
        super();
        this.adapter = adapter;
        this.file = file;
        this.view = view;
        this.position = position;
    }
}
