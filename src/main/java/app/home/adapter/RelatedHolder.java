/*
 * Holds a related-title card's views in two public fields. They start null, and RelatedAdapter
 * fills them right after construction.
 */
package app.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RelatedHolder extends RecyclerView.ViewHolder {
    public TextView ageBadge;
    public ImageView backdrop;

    public RelatedHolder(View view) {
        super(view);
    }
}
