/*
 * Holds the views of one content card. ContentItemAdapter fills the fields when it creates the
 * holder. focusView is the part that takes focus, click and long-press listeners; the rest are set
 * on each bind.
 */
package app.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ContentViewHolder extends RecyclerView.ViewHolder {
    public ImageView backdropImage;
    public ImageView logoImage;
    public TextView title;
    public TextView subtitle;
    public TextView info;
    public ProgressBar progress;
    public TextView ageRating;
    public View focusView;

    public ContentViewHolder(View v) {
        super(v);
    }
}
