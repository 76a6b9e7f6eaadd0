/*
 * Holds references to a card's poster, text, badge, progress, icon and overlay views. The
 * constructor only passes the item view up, so whoever creates a holder must assign every field.
 */
package app.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public ImageView poster;
    public TextView title;
    public TextView subtitle;
    public TextView info;
    public TextView badge;
    public TextView label;
    public ProgressBar progress;
    public ImageView icon;
    public ImageView overlay;

    public CardViewHolder(View v) {
        super(v);
    }
}
