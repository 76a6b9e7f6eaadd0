/*
 * Groups the views of one row item on the home screen with its RecyclerView, owning fragment and
 * an extra tag. It has no behaviour of its own: every reference is final and set once by the
 * constructor, in the order the arguments are given.
 */
package app.tv.handlers;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RowViewHolder {
    public final RecyclerView recyclerView;
    public final View itemView;
    public final LinearLayout container;
    public final ImageView thumbnail;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView detailView;
    public final TextView badgeView;
    public final TextView statusView;
    public final HomeFragment owner;
    /**
     * Untyped extra value passed in by the creator; nothing in this class reads or casts it.
     */
    public final Object tag;

    public RowViewHolder(HomeFragment owner, RecyclerView recyclerView, Object tag, View itemView, LinearLayout container, ImageView thumbnail, TextView titleView, TextView subtitleView, TextView detailView, TextView badgeView, TextView statusView) {
        this.owner = owner;
        this.recyclerView = recyclerView;
        this.tag = tag;
        this.itemView = itemView;
        this.container = container;
        this.thumbnail = thumbnail;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.badgeView = badgeView;
        this.statusView = statusView;
    }

}
