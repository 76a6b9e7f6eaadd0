/*
 * Shows related titles as cards with a backdrop image and an optional age badge, and stores a
 * RelatedItemListener. onCreateViewHolder inflates the card and fills the holder's two view
 * fields. onBindViewHolder loads the image, sets up the badge and installs a click handler of kind
 * 8. That handler carries the bound item itself rather than the holder.
 */
package app.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppConfig;

import com.bumptech.glide.Glide;
import com.belbezo.apptv.R;
import com.belbezo.apptv.model.MovieDetail;

import java.util.List;

public final class RelatedAdapter extends RecyclerView.Adapter {
    public final List items;
    public final RelatedItemListener listener;

    public RelatedAdapter(List list, RelatedItemListener relatedItemListener) {
        this.items = list;
        this.listener = relatedItemListener;
    }

    @Override
    public final int getItemCount() {
        List list = this.items;
        // A null list counts as empty.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        RelatedHolder relatedHolder = (RelatedHolder) holder;
        MovieDetail.RelatedItem relatedItem = (MovieDetail.RelatedItem) this.items.get(i);
        // Prefers the titled backdrop, then the plain backdrop, then the poster.
        String imageUrl = relatedItem.backdropTitled;
        // Null and empty strings both count as missing, so an item with only a poster still gets
        // an image; if all three are missing, Glide receives null.
        if (imageUrl == null || imageUrl.isEmpty()) {
            imageUrl = relatedItem.backdrop;
            if (imageUrl == null || imageUrl.isEmpty()) {
                imageUrl = relatedItem.poster;
            }
        }
        Glide.with(relatedHolder.backdrop.getContext()).load(imageUrl).centerCrop().placeholder(R.drawable.card_placeholder).into(relatedHolder.backdrop);
        MovieDetail.AgeRating ageRating = relatedItem.ageRating;
        TextView textView = relatedHolder.ageBadge;
        // The badge is shown only when both the rating object and its name are present and the
        // name is non-empty.
        if (ageRating == null || ageRating.name == null || ageRating.name.isEmpty()) {
            textView.setVisibility(8);
        } else {
            textView.setVisibility(0);
            textView.setText(relatedItem.ageRating.name);
            // Density is read on every bind here, where RankedAdapter caches it once.
            float f = textView.getContext().getResources().getDisplayMetrics().density;
            textView.setBackground(AppConfig.createAgeRatingBackground(relatedItem.ageRating.name, f));
        }
        // A new click handler is set on every bind because it captures this position's item;
        // keeping the old one after recycling would act on the previous item.
        relatedHolder.itemView.setOnClickListener(new ClickHandler(this, 8, relatedItem));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_related, viewGroup, false);
        RelatedHolder relatedHolder = new RelatedHolder(viewInflate);
        relatedHolder.backdrop = (ImageView) viewInflate.findViewById(R.id.related_backdrop);
        relatedHolder.ageBadge = (TextView) viewInflate.findViewById(R.id.related_age);
        return relatedHolder;
    }
}
