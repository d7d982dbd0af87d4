/*
 * Binds status videos to the same grid cell layout the image adapter uses, showing a frame of each
 * video as a cropped, rounded thumbnail. Share, save and thumbnail taps go to listener objects
 * given this adapter and the item. The thumbnail listener also gets a full-screen view that is
 * freshly inflated on each bind.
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

public class VideoAdapter extends RecyclerView.Adapter {

    public final List<StatusItem> items;
    public final RelativeLayout container;
    public Context context;

    public VideoAdapter(List<StatusItem> items, RelativeLayout container) {
        this.items = items;
        this.container = container;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Set here before any bind, and onBindViewHolder relies on it both for Glide and for
        // inflating the dialog view.
        context = parent.getContext();
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_status, parent, false);
        return new StatusViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StatusViewHolder holder = (StatusViewHolder) viewHolder;
        StatusItem item = items.get(position);

        // asBitmap makes Glide decode a still frame from the video file, so a video yields an
        // image thumbnail.
        Glide.with(context).asBitmap().load(item.file).transform(
                new CenterCrop(),
                new RoundedCorners(20)
        ).into(holder.thumbnail);

        holder.shareButton.setOnClickListener(new ShareVideoClickListener(this, item));


        // Inflated with no parent, so it is a detached view and a new one is made on every bind.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.view_video_full_screen, null);

        holder.thumbnail.setOnClickListener(new FullVideoDialogClickListener(this, dialogView, item));

        holder.saveButton.setOnClickListener(new SaveVideoClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
