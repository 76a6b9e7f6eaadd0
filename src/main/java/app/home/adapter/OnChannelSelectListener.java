/*
 * Callback taking a channel and an int; ChannelListAdapter keeps one as selectListener.
 */
package app.home.adapter;

import com.belbezo.apptv.model.IptvChannel;

public interface OnChannelSelectListener {
    void onChannelSelected(IptvChannel iptvChannel, int i);
}
