/*
 * Binds series episodes into cards showing a poster or the episode number, the runtime, an "E<n> .
 * title" subtitle, an air-date label for episodes not yet aired, and a description badge. The
 * playback fields decide whether a card shows a progress bar, a play icon or neither. Callers set
 * playingEpisodeId, playingIndex, lastIndex and downloadProgress, and those values take effect on
 * the next bind. Each card's click goes to a ClickHandler of type 3 carrying that episode.
 */
package app.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.playback.DispatchingCallback;
import app.util.PlanTheme;

import com.belbezo.apptv.model.SeriesDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class EpisodeAdapter extends RecyclerView.Adapter {

    public final DispatchingCallback listener;
    /**
     * Raw list whose elements are cast to SeriesDetail.Episode when bound; getItemCount treats
     * null as empty.
     */
    public List episodes;
    /**
     * -1 means no episode is playing, and every playback check needs a value above 0.
     */
    public int playingEpisodeId = -1;
    /**
     * A percentage. Values from 1 to 94 show the progress bar on the playing card; 95 or more
     * shows the play icon instead.
     */
    public int downloadProgress = 0;
    /**
     * Both indices must be above 0 for any playback indicator, and comparing them chooses between
     * the equal-index and lower-index cases below.
     */
    public int playingIndex = 0;
    public int lastIndex = 0;

    public EpisodeAdapter(List episodes, DispatchingCallback listener) {
        this.episodes = episodes;
        this.listener = listener;
    }

    /**
     * Missing, empty or unparseable dates count as already aired. A parsed date means midnight in
     * the device's default time zone, so an episode dated today is not upcoming: that midnight has
     * already passed.
     */
    public static boolean isUpcoming(SeriesDetail.Episode episode) {
        String airDate = episode.airDate;
        if (airDate == null || airDate.isEmpty()) return false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date date = sdf.parse(airDate);
            return date != null && date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(com.belbezo.apptv.R.layout.item_episode, parent, false);
        CardViewHolder holder = new CardViewHolder(view);
        holder.poster = view.findViewById(com.belbezo.apptv.R.id.img_episode_poster);
        holder.title = view.findViewById(com.belbezo.apptv.R.id.tv_episode_title);
        holder.subtitle = view.findViewById(com.belbezo.apptv.R.id.tv_episode_subtitle);
        holder.badge = view.findViewById(com.belbezo.apptv.R.id.tv_time_badge);
        holder.info = view.findViewById(com.belbezo.apptv.R.id.tv_episode_info);
        holder.progress = view.findViewById(com.belbezo.apptv.R.id.progress_download);
        holder.icon = view.findViewById(com.belbezo.apptv.R.id.play_icon);
        holder.overlay = view.findViewById(com.belbezo.apptv.R.id.img_lock);
        holder.label = view.findViewById(com.belbezo.apptv.R.id.tv_label);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardViewHolder h = (CardViewHolder) holder;
        SeriesDetail.Episode e = (SeriesDetail.Episode) episodes.get(position);

        // With a thumbnail, the number fallback is hidden. Without one, the poster is cleared and
        // the episode number is shown in its place, so a recycled holder does not keep a previous
        // episode's image.
        if (e.thumbnail != null && !e.thumbnail.isEmpty()) {
            com.bumptech.glide.Glide.with(h.poster.getContext())
                    .load(e.thumbnail)
                            .centerCrop()
                            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(300))
                    .placeholder(com.belbezo.apptv.R.drawable.bg_card_gradient)
                    .into(h.poster);
            h.info.setVisibility(View.GONE);
        } else {
            h.poster.setImageBitmap(null);
            h.info.setText(String.valueOf(e.number));
            h.info.setVisibility(View.VISIBLE);
        }

        // duration is in minutes: 135 gives "2h 15min", 45 gives "45min", and zero or less hides
        // the field.
        if (e.duration > 0) {
            int hours = e.duration / 60;
            int min = e.duration % 60;
            h.title.setText(
                    hours > 0 ?
                            String.format(Locale.US, "%dh %dmin", hours, min)
                            : String.format(Locale.US, "%dmin", min)
            );
            h.title.setVisibility(View.VISIBLE);
        } else {
            h.title.setVisibility(View.GONE);
        }

        h.subtitle.setText(String.format(Locale.US, "E%d . %s", e.number, e.title));

        boolean upcoming = isUpcoming(e);

        if (upcoming) {
            // The date is reformatted from yyyy-MM-dd to dd/MM/yyyy; if parsing fails, the raw
            // string is shown.
            String dateStr = e.airDate;
            
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                
                Date date = inputFormat.parse(dateStr);
                if (date != null) {
                    dateStr = outputFormat.format(date);
                }
            } 
            catch (ParseException ignored) {}

            h.label.setText(dateStr);
            h.label.setVisibility(View.VISIBLE);
            // The overlay stays fully transparent in both branches. The upcoming state is kept as
            // a tag under the img_lock id, and the poster is dimmed to half opacity.
            h.overlay.setAlpha(0f);
            h.poster.setAlpha(0.5f);
            h.itemView.setTag(com.belbezo.apptv.R.id.img_lock, true);
        } 
        else {
            h.label.setVisibility(View.GONE);
            h.overlay.setAlpha(0f);
            h.poster.setAlpha(1f);
            h.itemView.setTag(com.belbezo.apptv.R.id.img_lock, false);
        }

        if (e.description != null && !e.description.isEmpty()) {
            h.badge.setText(e.description);
            h.badge.setVisibility(View.VISIBLE);
        } 
        else {
            h.badge.setVisibility(View.GONE);
        }


        // Only the card whose id equals playingEpisodeId qualifies, and only when both indices are
        // positive and equal. For example, with indices 2 and 2 and playing id 17, only episode
        // 17's card qualifies.
        boolean hasPlayback =
                (playingIndex > 0 && lastIndex > 0 && playingIndex == lastIndex &&
                playingEpisodeId > 0 && e.id == playingEpisodeId);

        // True for every episode when playingIndex < lastIndex; with equal indices,
        // only for episodes listed before the playing one
        boolean hasLastEpisode =
                playingEpisodeId > 0 &&
                playingEpisodeId > 0 &&
                playingIndex > 0 &&
                lastIndex > 0;

        // The inner test narrows this to playingIndex equal to lastIndex, and a larger
        // playingIndex clears the flag. Positions are found by scanning the whole list on each
        // bind. For example, with ids [5, 7, 9] and 9 playing, cards 5 and 7 get the icon.
        if (hasLastEpisode && playingIndex >= lastIndex) {
            if (playingIndex <= lastIndex && episodes != null) {
                int playingPos = -1;
                int currentPos = -1;

                for (int i = 0; i < episodes.size(); i++) {

                    if (((SeriesDetail.Episode)
                            episodes.get(i)).id == playingEpisodeId) {
                        playingPos = i;
                    }

                    if (((SeriesDetail.Episode)
                            episodes.get(i)).id == e.id) {
                        currentPos = i;
                    }
                }

                hasLastEpisode = playingPos >= 0 && currentPos >= 0 && currentPos < playingPos;
            } else {
                hasLastEpisode = false;
            }
        }

        // The playing card's progress states take precedence over the earlier-episode icon. The
        // playing card is not earlier than itself, so with downloadProgress 0 it shows neither the
        // bar nor the icon.
        if (hasPlayback && downloadProgress > 0 && downloadProgress < 95) {
            h.progress.setMax(100);
            h.progress.setProgress(downloadProgress);
            PlanTheme.getInstance(h.itemView.getContext()).applyTo(h.progress);
            h.progress.setVisibility(View.VISIBLE);
            h.icon.setVisibility(View.GONE);
        } 
        else if (hasPlayback && downloadProgress >= 95) {
            h.progress.setVisibility(View.GONE);
            h.icon.setVisibility(View.VISIBLE);
        } 
        else if (hasLastEpisode) {
            h.progress.setVisibility(View.GONE);
            h.icon.setVisibility(View.VISIBLE);
        } else {
            h.progress.setVisibility(View.GONE);
            h.icon.setVisibility(View.GONE);
        }

        // A new ClickHandler is created on each bind, replacing the one left by the holder's
        // previous episode.
        h.itemView.setOnClickListener(
                new ClickHandler(this, 3, e)
        );
    }

    @Override
    public int getItemCount() {
        return episodes != null ? episodes.size() : 0;
    }

}
