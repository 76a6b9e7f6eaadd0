/*
 * Handles favorite toggles and channel picks from the channel grids of LiveTvActivity, with the
 * action code choosing the branch. A toggle flips the channel's URL in favoritesStore and then
 * reads the "favorite_channels" string set back from its SharedPreferences to learn the new state.
 * The channel object, its grid row, a toast and the playing channel then all follow what the store
 * holds. A pick tunes to the channel and closes the panel it came from. Code 0 finds the index in
 * visibleChannels and closes the favorites panel. Any other code uses the given position and
 * closes the category panel.
 */
package app.tv.handlers;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.home.adapter.ChannelViewHolder;
import app.home.adapter.OnChannelFavoriteListener;
import app.home.adapter.OnChannelSelectListener;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.IptvChannel;
import com.belbezo.apptv.ui.LiveTvActivity;

import java.util.ArrayList;
import java.util.HashSet;

public final class ChannelFavoriteClickListener implements OnChannelSelectListener, OnChannelFavoriteListener {
    /**
     * Code 1 selects the favorites-grid branch of onChannelFavoriteToggled and code 0 the index
     * lookup of onChannelSelected; other values fall to the default branches.
     */
    public final int action;
    public final LiveTvActivity activity;

    public ChannelFavoriteClickListener(LiveTvActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onChannelFavoriteToggled(IptvChannel channel, int position) {
        switch (this.action) {
            default: {
                LiveTvActivity target = this.activity;
                target.favoritesStore.toggleFavoriteChannel(channel.url);
                HashSet<String> noFavorites = new HashSet<>();
                // The flag is read back from the store, not negated here, so it matches what
                // toggleFavoriteChannel saved; when the key is absent the empty default set makes
                // the channel a non-favorite.
                channel.isFavorite = ((SharedPreferences) target.favoritesStore.value).getStringSet("favorite_channels", noFavorites).contains(channel.url);
                RecyclerView.ViewHolder holder = target.channelGrid.findViewHolderForAdapterPosition(position);
                // A bound, visible row is restyled in place; a position with no holder, such as
                // one scrolled away, is rebound by the adapter instead.
                if (holder instanceof ChannelViewHolder) {
                    target.channelAdapter.applyFavoriteState((ChannelViewHolder) holder, channel, true);
                } else {
                    target.channelAdapter.notifyItemChanged(position);
                }

                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(target, channel.isFavorite ? R.string.iptv_favorite_added : R.string.iptv_favorite_removed, 0).show();
                // Matched by URL, not identity, so a separate object for the same stream also gets
                // the new flag.
                if (target.currentChannel != null && target.currentChannel.url.equals(channel.url)) {
                    target.currentChannel.isFavorite = channel.isFavorite;
                }

                break;
            }
            case 1: {
                // favorites grid: an un-favorited channel leaves the list
                LiveTvActivity target = this.activity;
                target.favoritesStore.toggleFavoriteChannel(channel.url);
                HashSet<String> noFavorites = new HashSet<>();
                channel.isFavorite = ((SharedPreferences) target.favoritesStore.value).getStringSet("favorite_channels", noFavorites).contains(channel.url);
                if (!channel.isFavorite) {
                    ArrayList<IptvChannel> favorites = target.favoriteChannels;
                    // Removal is by adapter position, so position must still index this channel in
                    // favoriteChannels; the list changes before notifyItemRemoved so the adapter
                    // and list agree.
                    favorites.remove(position);
                    target.favoritesAdapter.notifyItemRemoved(position);
                    if (favorites.isEmpty()) {
                        target.favoritesGrid.setVisibility(View.GONE);
                        target.favoritesEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        // Focus moves to the item that slid into the freed slot, or to the new
                        // last item: removing position 4 of 5 leaves 4 items, so min(4, 3) = 3;
                        // posting lets the removal lay out first.
                        int nextPosition = Math.min(position, favorites.size() - 1);
                        target.favoritesGrid.post(new ChannelFocusTask(target, nextPosition, 2));
                    }
                } else {
                    RecyclerView.ViewHolder holder = target.favoritesGrid.findViewHolderForAdapterPosition(position);
                    if (holder instanceof ChannelViewHolder) {
                        target.favoritesAdapter.applyFavoriteState((ChannelViewHolder) holder, channel, true);
                    } else {
                        target.favoritesAdapter.notifyItemChanged(position);
                    }
                }

                // The main grid is rebound in full so it shows the changed state wherever this
                // channel sits in it.
                target.channelAdapter.notifyDataSetChanged();
                Toast.makeText(target, channel.isFavorite ? R.string.iptv_favorite_added : R.string.iptv_favorite_removed, 0).show();
                if (target.currentChannel != null && target.currentChannel.url.equals(channel.url)) {
                    target.currentChannel.isFavorite = channel.isFavorite;
                }
            }
        }
    }

    @Override
    public final void onChannelSelected(IptvChannel channel, int position) {
        LiveTvActivity target = this.activity;
        switch (this.action) {
            case 0:
                // tune by the channel's index in the visible list, falling back to the given position
                int index = 0;
                // Linear scan by URL; if the channel is not in visibleChannels the index becomes
                // -1 and the given position is used. With visibleChannels A, B, C and C picked,
                // the index is 2 even when the position was 0.
                while (true) {
                    if (index >= target.visibleChannels.size()) {
                        index = -1;
                        break;
                    }

                    if (((IptvChannel) target.visibleChannels.get(index)).url.equals(channel.url)) {
                        break;
                    }

                    ++index;
                }

                if (index < 0) {
                    index = position;
                }

                target.tuneToChannel(channel, index);
                target.hideFavoritesPanel();
                break;
            default:
                long[] retryDelays = LiveTvActivity.epgRetryDelays;
                target.tuneToChannel(channel, position);
                target.hideCategoryPanel();
        }

    }
}
