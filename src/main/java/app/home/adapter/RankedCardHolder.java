/*
 * Resolves the ranked card's rank number, card background, backdrop, logo, title and age-rating
 * views once in the constructor and keeps them in final fields. RankedAdapter attaches its focus
 * and click handlers to container, which is the card background view, and refills the other views
 * on each bind.
 */
package app.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.apptv.R;
import com.belbezo.apptv.widget.StrokeTextView;

public final class RankedCardHolder extends RecyclerView.ViewHolder {
    public final View container;
    public final TextView ageRating;
    public final ImageView logo;
    public final ImageView poster;
    public final StrokeTextView rank;
    public final TextView title;

    public RankedCardHolder(View view) {
        super(view);
        this.rank = (StrokeTextView) view.findViewById(R.id.rank_number);
        this.container = view.findViewById(R.id.card_bg);
        this.poster = (ImageView) view.findViewById(R.id.card_backdrop);
        this.logo = (ImageView) view.findViewById(R.id.card_logo);
        this.title = (TextView) view.findViewById(R.id.card_title);
        this.ageRating = (TextView) view.findViewById(R.id.card_age_rating);
    }
}
