/*
 * Makes a long press on a channel row act like the favorite-mode click. It animates the press and
 * reports a favorite toggle with the row's current position.
 */
package app.home.adapter;

import android.view.View;

import com.belbezo.apptv.model.IptvChannel;

public final class ChannelLongClickListener implements View.OnLongClickListener {
    public final ChannelListAdapter owner;
    public final ChannelViewHolder holder;
    public final IptvChannel channel;

    public ChannelLongClickListener(ChannelListAdapter o, ChannelViewHolder h, IptvChannel ch) {
        this.owner = o;
        this.holder = h;
        this.channel = ch;
    }

    @Override
    public boolean onLongClick(View v) {
        ChannelListAdapter g = this.owner;
        ChannelViewHolder first = this.holder;
        ChannelListAdapter.animatePress(first);
        int pos = first.getAdapterPosition();
        OnChannelFavoriteListener l = g.favoriteListener;
        l.onChannelFavoriteToggled(this.channel, pos);
        // Returning true marks the long press as handled by this listener.
        return true;
    }
}
