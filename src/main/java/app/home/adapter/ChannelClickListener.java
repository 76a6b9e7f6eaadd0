/*
 * Routes a click on a channel row to one of the adapter's two listeners. Mode 0 reports the
 * channel as selected; any other mode animates the press and reports a favorite toggle. Argument
 * order alone picks the mode.
 */
package app.home.adapter;

import android.view.View;

import com.belbezo.apptv.model.IptvChannel;

public final class ChannelClickListener implements View.OnClickListener {
    public final int mode;
    public final ChannelListAdapter owner;
    public final ChannelViewHolder holder;
    public final IptvChannel channel;

    /**
     * Channel-before-holder argument order gives mode 0, the selection click.
     */
    public ChannelClickListener(ChannelListAdapter o, IptvChannel ch, ChannelViewHolder h) {
        this.mode = 0;
        this.owner = o;
        this.channel = ch;
        this.holder = h;
    }

    /**
     * Holder-before-channel argument order gives mode 1, the favorite toggle.
     */
    public ChannelClickListener(ChannelListAdapter o, ChannelViewHolder h, IptvChannel ch) {
        this.mode = 1;
        this.owner = o;
        this.holder = h;
        this.channel = ch;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0 -> {
                OnChannelSelectListener onChannelSelectListener = this.owner.selectListener;
                // The position is read at click time rather than bind time, so it reflects any
                // moves made since the row was bound.
                int adapterPosition = this.holder.getAdapterPosition();
                onChannelSelectListener.onChannelSelected(this.channel, adapterPosition);
            }
            default -> {
                ChannelListAdapter g = this.owner;
                ChannelViewHolder first = this.holder;
                ChannelListAdapter.animatePress(first);
                int pos = first.getAdapterPosition();
                OnChannelFavoriteListener l = g.favoriteListener;
                l.onChannelFavoriteToggled(this.channel, pos);
            }
        }
    }
}
