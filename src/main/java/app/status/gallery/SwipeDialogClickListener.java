/*
 * Opens a title-less dialog holding a ViewPager over the ImageAdapter's items and moves it to the
 * tapped position. The dialog does not close on touches outside it.
 */
package app.status.gallery;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import androidx.viewpager.widget.ViewPager;

import com.cytera.status.R;

import java.util.Objects;

public final class SwipeDialogClickListener implements View.OnClickListener {
    public final ImageAdapter host;
    public final int position;

    @Override
    public final void onClick(final View it) {
        final ImageAdapter host = this.host;
        int position = this.position;
        Objects.requireNonNull(host);
        Dialog swipeMimicDialog = new Dialog(host.context);
        swipeMimicDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        swipeMimicDialog.setContentView(R.layout.on_swipe_dialog);
        swipeMimicDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        swipeMimicDialog.setCanceledOnTouchOutside(false);
        ViewPager mViewPager = swipeMimicDialog.findViewById(R.id.swipe_ViewPager);
        // The pager gets a new ImageSwipeAdapter over the same items list, so its page indexes
        // match the tapped position.
        ImageSwipeAdapter imageSwipeAdapter = new ImageSwipeAdapter(host.context, host.items);
        mViewPager.setAdapter(imageSwipeAdapter);
        swipeMimicDialog.show();
        // Each page from the current one up to position gets its own scroll, all posted 220 ms
        // ahead on this thread's looper and run in posting order; e.g. position 2 from page 0
        // queues scrolls to 0, 1 and 2, ending on 2.
        for (int itemPos = mViewPager.getCurrentItem(); itemPos <= position; itemPos++) {
            (new Handler()).postDelayed(new ScrollToPageRunnable(host, mViewPager, itemPos), 220L);
        }

    }

    public SwipeDialogClickListener(final ImageAdapter host, final int position) {
        super();
        this.host = host;
        this.position = position;
    }
}
