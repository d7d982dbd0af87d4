/*
 * Holds one grid cell's thumbnail, save and share views. It looks them up once when the cell is
 * created, so both the image and the video adapters can bind them without searching again.
 */
package app.status.gallery;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytera.status.R;

public class StatusViewHolder extends RecyclerView.ViewHolder {

    public ImageView thumbnail;
    public ImageButton saveButton;

    public ImageButton shareButton;

    public StatusViewHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.ivThumbnail);
        saveButton = itemView.findViewById(R.id.save);
        shareButton = itemView.findViewById(R.id.share);
    }
}
