/*
 * Restyles a channel row each time it gains or loses focus. The adapter is told whether the row is
 * the selected one and which channel the row holds, so it can style the favorite marker.
 */
package app.home.adapter;

import android.view.View;

import com.belbezo.apptv.model.IptvChannel;

public final class ChannelFocusListener implements View.OnFocusChangeListener {
    public final ChannelListAdapter owner;
    public final ChannelViewHolder holder;
    public final IptvChannel channel;

    public ChannelFocusListener(ChannelListAdapter o, ChannelViewHolder h, IptvChannel ch) {
        this.owner = o;
        this.holder = h;
        this.channel = ch;
    }

    @Override
    public void onFocusChange(View v, boolean f) {
        ChannelListAdapter g = this.owner;
        ChannelViewHolder first = this.holder;
        // A row counts as selected only if its current position equals the adapter's
        // selectedPosition when focus changes.
        boolean last = first.getAdapterPosition() == g.selectedPosition;
        IptvChannel itm = this.channel;
        g.applyRowState(first, f, last);
        g.applyFavoriteState(first, itm, f);
    }
}
