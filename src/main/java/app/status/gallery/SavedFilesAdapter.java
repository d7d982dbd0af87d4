/*
 * Shows saved statuses in a RecyclerView as rounded, center-cropped thumbnails. Each bind wires
 * three listeners: delete removes the file and its list entry, share sends it, and a thumbnail tap
 * opens either a video dialog or a swipeable image pager. The files list is shared by reference
 * with those listeners and with the pager's adapter.
 */
package app.status.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.cytera.status.R;

import statussaver.model.StatusItem;

import java.util.List;

public class SavedFilesAdapter extends RecyclerView.Adapter
{
    public final List<StatusItem> files;
    /**
     * Set from the parent in onCreateViewHolder, so it is null until the first holder is created;
     * binding depends on it.
     */
    public Context context;
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final StatusViewHolder holder = (StatusViewHolder) viewHolder;
        // The holder's save button is reused here as the delete button, so its icon is replaced on
        // every bind.
        final ImageButton deleteButton = holder.saveButton;
        deleteButton.setImageDrawable(this.context.getDrawable(R.drawable.ic_baseline_delete_24));
        holder.shareButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        final StatusItem file = this.files.get(position);
        RequestBuilder requestBuilder;
        // Videos are requested as bitmaps so that Glide loads a still frame as the thumbnail.
        if (file.isVideo) {
            requestBuilder = Glide.with(this.context).asBitmap().load(file.file).transform(new CenterCrop(), new RoundedCorners(20));
        }
        else {
            requestBuilder = Glide.with(this.context).load(file.file).transform(new CenterCrop(), new RoundedCorners(20));
        }
        requestBuilder.into(holder.thumbnail);
        deleteButton.setOnClickListener(new DeleteFileClickListener(this, file, position));

        holder.shareButton.setOnClickListener(new ShareFileClickListener(this, file));
        // A separate full-screen layout is inflated for each bind, without a parent, and is used
        // only if the thumbnail is tapped.
        final View view = LayoutInflater.from(this.context).inflate(R.layout.view_video_full_screen, null);
        holder.thumbnail.setOnClickListener(new VideoPreviewClickListener(this, file, view, position));
    }
    
    @Override
    public StatusViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        this.context = parent.getContext();
        return new StatusViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_saved_files, parent, false));
    }
    
    public SavedFilesAdapter(final List<StatusItem> files) {
        super();
        this.files = files;
    }
    
    @Override
    public int getItemCount() {
        return this.files.size();
    }
}
