package app.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.apptv.widget.StrokeTextView;

public final class RankedCardHolder extends RecyclerView.ViewHolder {
    public final View container;
    public final TextView ageRating;
    public final ImageView logo;
    public final ImageView poster;
    public final StrokeTextView rank;
    public final TextView title;

    /**
     * All six views are looked up once. Any field is null if the layout lacks that id.
     */
    public RankedCardHolder(View view) {
        super(view);
        this.rank = (StrokeTextView) view.findViewById(2131428036);
        this.container = view.findViewById(2131427506);
        this.poster = (ImageView) view.findViewById(2131427505);
        this.logo = (ImageView) view.findViewById(2131427507);
        this.title = (TextView) view.findViewById(2131427511);
        this.ageRating = (TextView) view.findViewById(2131427504);
    }
}
