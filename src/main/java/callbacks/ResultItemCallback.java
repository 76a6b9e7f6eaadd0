/*
 * Gives a channel list a favourite listener whose toggle does nothing, so a long press in that
 * list never changes a channel's favourite state.
 */
package callbacks;

import app.home.adapter.OnChannelFavoriteListener;

import com.belbezo.apptv.model.IptvChannel;

/**
 * The favourite listener of a channel list that keeps no favourites. Kind 15 is the IPTV search
 * result list: favourites live in the live TV screen, so a long press on a result changes
 * nothing there.
 */
public final class ResultItemCallback implements OnChannelFavoriteListener {

    public final int kind;

    public ResultItemCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onChannelFavoriteToggled(IptvChannel iptvChannel, int i) {
        // Search results (kind 15) take no favourite action; the channel is left as it is.
    }
}
