/*
 * Binds a list of status images to grid cells. Each cell shows a thumbnail that Glide loads from
 * the item's file, crops and rounds. Save, share and thumbnail taps go to listener objects that
 * get this adapter plus either the item or its position. The adapter reads the list live, so the
 * owner changes it on the main thread and then installs a new adapter.
 */
package app.status.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import statussaver.model.StatusItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.cytera.status.R;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter {

    public final List<StatusItem> items;
    public final RelativeLayout container;
    /**
     * Set from the parent in onCreateViewHolder. RecyclerView creates a holder before it binds
     * one, so this is set by the time onBindViewHolder passes it to Glide.
     */
    public Context context;

    public ImageAdapter(List<StatusItem> items, RelativeLayout container) {
        this.items = items;
        this.container = container;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_status, parent, false);
        return new StatusViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        StatusViewHolder holder = (StatusViewHolder) viewHolder;

        StatusItem item = items.get(position);

        // CenterCrop runs before RoundedCorners, so the 20 pixel corners are cut on the cropped
        // bitmap that fills the cell, not on the file's own edges.
        Glide.with(context).load(item.file).transform(
                new CenterCrop(),
                new RoundedCorners(20)
        ).into(holder.thumbnail);

        holder.saveButton.setOnClickListener(new SaveImageClickListener(this, item));

        holder.shareButton.setOnClickListener(new ShareImageClickListener(this, item));

        // Unlike the two buttons, the thumbnail listener gets the position captured at this bind
        // rather than the item itself.
        holder.thumbnail.setOnClickListener(new SwipeDialogClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
