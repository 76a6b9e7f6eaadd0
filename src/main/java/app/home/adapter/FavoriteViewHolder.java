/*
 * Holds a favorite card's root, poster and title views. The fields start null, and
 * FavoriteAdapter.onCreateViewHolder fills them by id right after construction.
 */
package app.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FavoriteViewHolder extends RecyclerView.ViewHolder {

    public View root;
    public ImageView poster;
    public TextView title;

    public FavoriteViewHolder(View itemView) {
        super(itemView);
    }
}
