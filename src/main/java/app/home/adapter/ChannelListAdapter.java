/*
 * Binds a list of IPTV channels into RecyclerView rows that show the number, name, logo and
 * favorite star, plus the program airing now and its progress when guide data exists. Rows are
 * built once in onCreateViewHolder and refilled in onBindViewHolder, which reads three shared
 * mutable fields: the channels list, the epgByChannel map and selectedPosition. Colors come from
 * the PlanTheme accent. applyRowState and applyFavoriteState restyle a row for its focused and
 * selected looks. Each bind attaches fresh click, long-click and focus listeners that receive this
 * adapter, the holder and the channel.
 */
package app.home.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.util.PlanTheme;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.EpgProgram;
import com.belbezo.apptv.model.IptvChannel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ChannelListAdapter extends RecyclerView.Adapter {
    /**
     * Guide programs keyed by tvg-id, tvg-name or lower-cased channel name. The map is read only
     * while binding, so assigning it does not redraw rows that are already bound.
     */
    public Map epgByChannel;
    public final OnChannelFavoriteListener favoriteListener;
    public final PlanTheme themeColors;
    /**
     * Null is allowed and counts as an empty list in getItemCount.
     */
    public List channels = null;
    public final OnChannelSelectListener selectListener;
    /**
     * Adapter position of the selected channel, or -1 when none is selected.
     */
    public int selectedPosition = -1;

    public ChannelListAdapter(ArrayList arrayList, OnChannelSelectListener onChannelSelectListener, OnChannelFavoriteListener onChannelFavoriteListener, PlanTheme planTheme) {
        this.channels = arrayList;
        this.selectListener = onChannelSelectListener;
        this.favoriteListener = onChannelFavoriteListener;
        this.themeColors = planTheme;
    }

    /**
     * Runs two animations at once. The row shrinks to 96% in 100 ms and then springs back, while
     * the star shrinks to half size in 80 ms, overshoots to 115% and settles at full size. Each
     * next step is chained through a ScaleRunnable end action.
     */
    public static void animatePress(ChannelViewHolder channelViewHolder) {
        channelViewHolder.itemView.animate().scaleX(0.96f).scaleY(0.96f).setDuration(100L).withEndAction(new ScaleRunnable(channelViewHolder, 0)).start();
        channelViewHolder.favoriteView.animate().scaleX(0.5f).scaleY(0.5f).setDuration(80L).withEndAction(new ScaleRunnable(channelViewHolder, 1)).start();
    }

    /**
     * The star is always made visible, with the filled icon for favorites and the outline
     * otherwise. When z is true the tint is a dark translucent color, matching the focused
     * background that applyRowState uses for the same flag. Otherwise a favorite takes the theme
     * accent and a non-favorite a faint white.
     */
    public final void applyFavoriteState(ChannelViewHolder channelViewHolder, IptvChannel iptvChannel, boolean z) {
        int i = this.themeColors.accentColor;
        boolean z2 = iptvChannel.isFavorite;
        ImageView imageView = channelViewHolder.favoriteView;
        if (z2) {
            imageView.setVisibility(0);
            imageView.setImageResource(R.drawable.ic_star);
            imageView.setColorFilter(z ? Color.parseColor("#CC000000") : i);
        } else if (z) {
            imageView.setVisibility(0);
            imageView.setImageResource(R.drawable.ic_star_outline);
            imageView.setColorFilter(Color.parseColor("#66000000"));
        } else {
            imageView.setVisibility(0);
            imageView.setImageResource(R.drawable.ic_star_outline);
            imageView.setColorFilter(Color.parseColor("#33FFFFFF"));
        }
    }

    /**
     * z picks the focused look (focused background, dark text) and wins over z2. z2 alone picks
     * the selected look, with the name and selection bar in the accent. With both false the plain
     * background is used and the selection bar color is left unchanged; onBindViewHolder shows
     * that bar only on the selected row.
     */
    public final void applyRowState(ChannelViewHolder channelViewHolder, boolean z, boolean z2) {
        int i = this.themeColors.accentColor;
        if (z) {
            channelViewHolder.itemView.setBackgroundResource(R.drawable.bg_channel_item_focused);
            channelViewHolder.numberView.setTextColor(Color.parseColor("#99000000"));
            channelViewHolder.nameView.setTextColor(-16777216);
            channelViewHolder.programView.setTextColor(Color.parseColor("#99000000"));
            channelViewHolder.selectionView.setBackgroundColor(z2 ? i : -16777216);
            return;
        }
        if (z2) {
            channelViewHolder.itemView.setBackgroundResource(R.drawable.bg_channel_item_selected);
            channelViewHolder.numberView.setTextColor(Color.parseColor("#66FFFFFF"));
            channelViewHolder.nameView.setTextColor(i);
            channelViewHolder.programView.setTextColor(Color.parseColor("#66FFFFFF"));
            channelViewHolder.selectionView.setBackgroundColor(i);
            return;
        }
        channelViewHolder.itemView.setBackgroundResource(R.drawable.bg_channel_item);
        channelViewHolder.numberView.setTextColor(Color.parseColor("#66FFFFFF"));
        channelViewHolder.nameView.setTextColor(-1);
        channelViewHolder.programView.setTextColor(Color.parseColor("#66FFFFFF"));
    }

    @Override
    public final int getItemCount() {
        List list = this.channels;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public final void setChannels(List list) {
        this.channels = list;
        notifyDataSetChanged();
    }

    /**
     * Redraws both the old and the new row so the selection bar moves. Going from 3 to 5 refreshes
     * rows 3 and 5, while going from -1 to 5 refreshes only row 5. Passing -1 clears the
     * selection.
     */
    public final void setSelectedPosition(int i) {
        int i2 = this.selectedPosition;
        this.selectedPosition = i;
        if (i2 >= 0) {
            notifyItemChanged(i2);
        }
        if (i >= 0) {
            notifyItemChanged(i);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // gives the row layout params from it.
        View m = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_iptv_channel, viewGroup, false);
        ChannelViewHolder channelViewHolder = new ChannelViewHolder(m);
        channelViewHolder.numberView = (TextView) m.findViewById(R.id.channel_number);
        channelViewHolder.logoView = (ImageView) m.findViewById(R.id.channel_logo);
        channelViewHolder.nameView = (TextView) m.findViewById(R.id.channel_name);
        channelViewHolder.programView = (TextView) m.findViewById(R.id.channel_program);
        channelViewHolder.progressView = (ProgressBar) m.findViewById(R.id.channel_progress);
        channelViewHolder.favoriteView = (ImageView) m.findViewById(R.id.channel_favorite);
        channelViewHolder.selectionView = m.findViewById(R.id.channel_selection);
        return channelViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ChannelViewHolder channelViewHolder = (ChannelViewHolder) viewHolder;
        // channels is non-null here, because getItemCount returns 0 when it is null and no row is
        // bound then.
        IptvChannel iptvChannel = (IptvChannel) this.channels.get(i);
        boolean z = i == this.selectedPosition;
        channelViewHolder.numberView.setText(String.valueOf(iptvChannel.channelNumber));
        channelViewHolder.nameView.setText(iptvChannel.name);
        // The selection bar shows only on the selected position; 8 removes it without keeping its
        // space.
        channelViewHolder.selectionView.setVisibility(z ? 0 : 8);
        // Binding always starts from the unfocused star look.
        applyFavoriteState(channelViewHolder, iptvChannel, false);
        String str = iptvChannel.logoUrl;
        ImageView imageView = channelViewHolder.logoView;
        // Channels without a logo URL show the default TV icon. Otherwise Glide loads the URL,
        // caches the original data on disk, shows the same icon until the image arrives and fits
        // it inside the view.
        if (str == null || str.isEmpty()) {
            imageView.setImageResource(R.drawable.ic_live_tv);
        } else {
            com.bumptech.glide.Glide.with(channelViewHolder.itemView.getContext()).load(iptvChannel.logoUrl).diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(R.drawable.ic_live_tv).centerInside().into(imageView);
        }
        Map map = this.epgByChannel;
        ProgressBar progressBar = channelViewHolder.progressView;
        TextView textView = channelViewHolder.programView;
        // With no guide data at all, both the program title and the progress bar are removed.
        if (map == null || map.isEmpty()) {
            textView.setVisibility(8);
            progressBar.setVisibility(8);
        } else {
            // EPG lookup: tvg-id, then tvg-name, then channel name (exact key first, then lower-case)
            List list = null;
            if (iptvChannel.tvgId != null && !iptvChannel.tvgId.isEmpty()) {
                list = (List) map.get(iptvChannel.tvgId);
                // An empty list counts as a missing key, so the search falls through to the
                // lower-case key and then to the next identifier.
                if (list == null || list.isEmpty()) {
                    list = (List) map.get(iptvChannel.tvgId.toLowerCase(Locale.ROOT));
                }
            }
            if ((list == null || list.isEmpty()) && iptvChannel.tvgName != null && !iptvChannel.tvgName.isEmpty()) {
                list = (List) map.get(iptvChannel.tvgName);
                if (list == null || list.isEmpty()) {
                    list = (List) map.get(iptvChannel.tvgName.toLowerCase(Locale.ROOT));
                }
            }
            // The display name is tried only in lower case, unlike the two ids.
            if ((list == null || list.isEmpty()) && iptvChannel.name != null && !iptvChannel.name.isEmpty()) {
                list = (List) map.get(iptvChannel.name.toLowerCase(Locale.ROOT));
            }
            EpgProgram epgProgram = null;
            if (list == null || list.isEmpty()) {
                textView.setVisibility(8);
                progressBar.setVisibility(8);
            } else {
                // Takes the first program in list order whose isNow() is true. If none matches,
                // the row hides the title and the bar.
                Iterator it = list.iterator();
                while (true) {
                    if (it.hasNext()) {
                        EpgProgram epgProgram2 = (EpgProgram) it.next();
                        if (epgProgram2.isNow()) {
                            epgProgram = epgProgram2;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (epgProgram != null) {
                    textView.setVisibility(0);
                    textView.setText(epgProgram.title);
                    progressBar.setVisibility(0);
                    // The bar value comes from getProgressPercent, and the theme is applied to the
                    // bar each time it is shown.
                    progressBar.setProgress(epgProgram.getProgressPercent());
                    this.themeColors.applyTo(progressBar);
                } else {
                    textView.setVisibility(8);
                    progressBar.setVisibility(8);
                }
            }
        }
        // The row look is reset to unfocused on every bind, with the selected look when this
        // position matches selectedPosition. This way a recycled view drops the styling of the
        // channel it showed before.
        applyRowState(channelViewHolder, false, z);
        // Listeners are replaced on every bind so each one captures the channel and holder now
        // shown in this recycled view. The row and the star get separate click listeners.
        channelViewHolder.itemView.setOnClickListener(new ChannelClickListener(this, iptvChannel, channelViewHolder));
        channelViewHolder.itemView.setOnLongClickListener(new ChannelLongClickListener(this, channelViewHolder, iptvChannel));
        channelViewHolder.favoriteView.setOnClickListener(new ChannelClickListener(this, channelViewHolder, iptvChannel));
        channelViewHolder.itemView.setOnFocusChangeListener(new ChannelFocusListener(this, channelViewHolder, iptvChannel));
    }
}
