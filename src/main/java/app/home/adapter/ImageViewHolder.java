/*
 * Row holder with an icon view and a root view; the constructor sets neither, so both stay null
 * until assigned.
 */
package app.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public View rootView;

    public ImageViewHolder(View view) {
        super(view);
    }
}
