/*
 * Lists a series' seasons as selectable chips and tracks a single selected index, which starts at
 * the first season. selectSeason moves the selection and redraws the two chips affected. When a
 * host is set, it also makes the host's SeriesDetailFragment show that season and scroll its
 * episode list to the top. Each bound chip gets click and focus handlers of kinds 11 and 5.
 */
package app.home.adapter;

import app.tv.handlers.RelatedItemClickListener;
import app.tv.handlers.SeriesDetailFragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.SeriesDetail;

import java.util.List;

public final class SeasonAdapter extends RecyclerView.Adapter {
    public final RelatedItemClickListener host;
    public int selectedIndex = 0;
    public final List seasons;

    public SeasonAdapter(List list, RelatedItemClickListener relatedItemClickListener) {
        this.seasons = list;
        this.host = relatedItemClickListener;
    }

    public final void selectSeason(int i) {
        // -1 is RecyclerView.NO_POSITION, for example from a holder that is no longer attached; it
        // is ignored.
        if (i == -1) {
            return;
        }
        int previous = this.selectedIndex;
        // Choosing the season that is already selected does nothing, so the fragment does not
        // reload it.
        if (i == previous) {
            return;
        }
        this.selectedIndex = i;
        // Both the old and the new position are redrawn, so only one chip keeps the selected
        // style.
        notifyItemChanged(previous);
        notifyItemChanged(this.selectedIndex);
        RelatedItemClickListener relatedItemClickListener = this.host;
        if (relatedItemClickListener != null) {
            SeriesDetail.Season season = (SeriesDetail.Season) this.seasons.get(i);
            SeriesDetailFragment seriesDetailFragment = relatedItemClickListener.fragment;
            seriesDetailFragment.showSeason(season);
            // Resets the episode list to its first entry for the newly shown season.
            seriesDetailFragment.episodesList.scrollToPosition(0);
        }
    }

    @Override
    public final int getItemCount() {
        List list = this.seasons;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        SeasonHolder seasonHolder = (SeasonHolder) holder;
        SeriesDetail.Season season = (SeriesDetail.Season) this.seasons.get(i);
        seasonHolder.label.setText("Temporada " + season.number);
        int selected = this.selectedIndex;
        TextView textView = seasonHolder.label;
        // Unselected chips use white text with alpha B3, which is 179 of 255, or about 70 percent.
        if (i == selected) {
            textView.setBackgroundResource(R.drawable.tab_season_selected);
            textView.setTextColor(-16777216);
        } else {
            textView.setBackgroundResource(R.drawable.tab_season);
            textView.setTextColor(Color.parseColor("#B3FFFFFF"));
        }
        // Handlers are replaced on every bind because the holder may be reused for another season.
        seasonHolder.itemView.setOnClickListener(new ClickHandler(this, 11, seasonHolder));
        seasonHolder.itemView.setOnFocusChangeListener(new FocusChangeHandler(this, 5, seasonHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        TextView textView = (TextView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_season_chip, viewGroup, false);
        SeasonHolder seasonHolder = new SeasonHolder(textView);
        seasonHolder.label = textView;
        return seasonHolder;
    }
}
