/*
 * Callback taking a channel and an int; ChannelListAdapter keeps one as favoriteListener.
 */
package app.home.adapter;

import com.belbezo.apptv.model.IptvChannel;

public interface OnChannelFavoriteListener {
    void onChannelFavoriteToggled(IptvChannel iptvChannel, int i);
}
