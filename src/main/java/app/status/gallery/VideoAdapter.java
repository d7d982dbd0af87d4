package app.status.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import statussaver.model.StatusItem;

import c.b.a.b_2;
import c.b.a.m.x.c.i;
import c.b.a.m.x.c.y;

import com.cytera.status.R;

import java.util.List;

/**
 * Same row layout and holder as ImageAdapter, but save, share and thumbnail clicks get video
 * listeners.
 */
public class VideoAdapter extends RecyclerView.d_2 {

    public final List<StatusItem> items;
    public final RelativeLayout container;
    public Context context;

    public VideoAdapter(List<StatusItem> items, RelativeLayout container) {
        this.items = items;
        this.container = container;
    }

    @Override
    public RecyclerView.z d(ViewGroup parent, int viewType) {
        // Stored here and read while binding, so a row has to be inflated before it is bound.
        context = parent.getContext();
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_status, parent, false);
        return new StatusViewHolder(itemView);
    }

    @Override
    public void c(RecyclerView.z viewHolder, int position) {
        StatusViewHolder holder = (StatusViewHolder) viewHolder;
        StatusItem item = items.get(position);

        b_2.d(context).l().y(item.file).p(
                new i(),
                new y(20)
        ).x(holder.thumbnail);

        holder.shareButton.setOnClickListener(new ShareVideoClickListener(this, item));


        // A fresh dialog view is inflated on every bind and handed to the thumbnail listener; with
        // a null parent, the root's layout params are not applied.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.view_video_full_screen, null);

        holder.thumbnail.setOnClickListener(new FullVideoDialogClickListener(this, dialogView, item));

        holder.saveButton.setOnClickListener(new OpenVideoClickListener(this, item));
    }

    @Override
    public int a() {
        return items.size();
    }


}
