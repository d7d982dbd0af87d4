/*
 * Moves a ViewPager to one stored page when run; SwipeDialogClickListener posts one of these per
 * page, with a delay, after showing its dialog.
 */
package app.status.gallery;

import androidx.viewpager.widget.ViewPager;

public class ScrollToPageRunnable implements Runnable {
    public final ViewPager pager;
    public final int position;

    public ScrollToPageRunnable(final ImageAdapter host, final ViewPager pager,
                                final int position) {
        super();
        this.pager = pager;
        this.position = position;
    }

    @Override
    public void run() {
        pager.setCurrentItem(position);
    }
}
