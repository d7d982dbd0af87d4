/*
 * Pages through status images one full view at a time. Each page inflates its own layout and loads
 * the item's file into it with rounded corners. The inflated view itself is the page key that the
 * pager later checks and removes.
 */
package app.status.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import statussaver.model.StatusItem;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.cytera.status.R;

import java.util.List;

public class ImageSwipeAdapter extends PagerAdapter {
    public Context context;
    public List<StatusItem> items;
    public LayoutInflater inflater;

    public ImageSwipeAdapter(Context c, List<StatusItem> items) {
        this.context = c;
        this.items = items;
        // The literal is the value of Context.LAYOUT_INFLATER_SERVICE, so this yields the system
        // LayoutInflater.
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated layout as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View ImageViewLayout = this.inflater.inflate(R.layout.item_on_swipe_img, container, false);

        ImageView imageView = ImageViewLayout.findViewById(R.id.imageViewMain);

        StatusItem item = this.items.get(position);

        Glide.with(this.context).load(item.file).transform(
                new RoundedCorners(24)
        ).into(imageView);

        container.addView(ImageViewLayout);

        return ImageViewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast needs item_on_swipe_img to have a LinearLayout root, because that root is the
        // object instantiateItem returned.
        container.removeView((LinearLayout) object);
    }
}
