/*
 * Posted to a grid so that focus moves after pending layout, with the action code picking the grid
 * and what happens when the position has no holder.
 */
package app.tv.handlers;

import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.apptv.ui.LiveTvActivity;

/** Moves focus to a grid item of LiveTvActivity once the grid has laid out. */
public final class ChannelFocusTask implements Runnable {
    /**
     * Codes 0 and 1 target the category grid; any other value targets the favorites grid.
     */
    public final int action;
    public final LiveTvActivity activity;
    /**
     * Adapter position of the item to focus.
     */
    public final int position;
    public ChannelFocusTask(LiveTvActivity activity, int position, int action) {
        this.action = action;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.action) {
            // Codes 0 and 1 act the same: when the position has no holder, for example because it
            // is scrolled out of view, the first attached child of the category grid gets focus
            // instead.
            case 0: {
                LiveTvActivity target = this.activity;
                RecyclerView.ViewHolder holder = target.categoryGrid.findViewHolderForAdapterPosition(this.position);
                if (holder != null) {
                    holder.itemView.requestFocus();
                } else if (target.categoryGrid.getChildCount() > 0) {
                    target.categoryGrid.getChildAt(0).requestFocus();
                }
                return;
            }
            case 1: {
                LiveTvActivity target = this.activity;
                RecyclerView.ViewHolder holder = target.categoryGrid.findViewHolderForAdapterPosition(this.position);
                if (holder != null) {
                    holder.itemView.requestFocus();
                } else if (target.categoryGrid.getChildCount() > 0) {
                    target.categoryGrid.getChildAt(0).requestFocus();
                }
                break;
            }
            // No fallback here: an unbound position leaves focus unchanged.
            // ChannelFavoriteClickListener posts code 2 after removing a favorite.
            default: {
                RecyclerView.ViewHolder holder = this.activity.favoritesGrid.findViewHolderForAdapterPosition(this.position);
                if (holder != null) {
                    holder.itemView.requestFocus();
                }
            }
        }

    }
}
