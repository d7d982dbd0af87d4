package app.status.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import c.b.a.m.x.c.y;

import com.cytera.status.R;

import statussaver.model.StatusItem;

import java.util.List;

/**
 * Adapter listing saved files, each with delete, share and preview actions.
 */
public class SavedFilesAdapter extends RecyclerView.d_2
{
    public final List<StatusItem> files;
    /**
     * Set when a holder is created, so binding works only after a holder has been created.
     */
    public Context context;
    
    @Override
    public void c(final RecyclerView.z viewHolder, final int position) {
        final StatusViewHolder holder = (StatusViewHolder) viewHolder;
        // The save button is reused as the delete button by swapping its icon.
        final ImageButton deleteButton = holder.saveButton;
        deleteButton.setImageDrawable(this.context.getDrawable(R.drawable.ic_baseline_delete_24));
        holder.shareButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        final StatusItem file = this.files.get(position);
        c.b.a.h requestBuilder;
        // Videos and images take different load paths to produce the thumbnail.
        if (file.isVideo) {
            requestBuilder = (c.b.a.h) c.b.a.b_2.d(this.context).l().y(file.file).p(new c.b.a.m.x.c.i(), new y(20));
        }
        else {
            requestBuilder = (c.b.a.h) c.b.a.b_2.d(this.context).n(file.file).p(new c.b.a.m.x.c.i(), new y(20));
        }
        requestBuilder.x(holder.thumbnail);
        // The delete handler captures this bind's position, which stays valid only until the list
        // changes.
        deleteButton.setOnClickListener(new DeleteFileClickListener(this, file, position));

        holder.shareButton.setOnClickListener(new ShareFileClickListener(this, file));
        // A fresh full-screen view is inflated on every bind and handed to that item's preview
        // handler.
        final View view = LayoutInflater.from(this.context).inflate(R.layout.view_video_full_screen, (ViewGroup) null);
        holder.thumbnail.setOnClickListener(new VideoPreviewClickListener(this, file, view, position));
    }
    
    @Override
    public StatusViewHolder d(final ViewGroup parent, final int viewType) {
        // Stores the parent's context for later binds and click handlers.
        this.context = parent.getContext();
        return new StatusViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_saved_files, parent, false));
    }
    
    public SavedFilesAdapter(final List<StatusItem> files) {
        super();
        this.files = files;
    }
    
    @Override
    public int a() {
        // The item count is the live list size, so removals change it at once.
        return this.files.size();
    }
}
