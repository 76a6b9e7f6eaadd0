/*
 * Binds ContentItem entries into ranked cards. Each card has a Glide-loaded backdrop, either a
 * logo image or a text title, an outlined rank number and an optional age-rating badge. The first
 * onCreateViewHolder call reads the screen density and the configured image quality into fields
 * that every later bind reuses: density, spacing, the transforms and the image size. Binding
 * therefore depends on at least one holder having been created. Each card container gets focus and
 * click handlers of kinds 6 and 12 that carry this adapter and the holder.
 */
package app.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.tv.handlers.HomeHolder;
import app.tv.handlers.RowViewHolder;
import app.util.AppConfig;
import app.util.ThemeColors;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.belbezo.apptv.R;
import com.belbezo.apptv.model.ContentItem;
import com.belbezo.apptv.widget.StrokeTextView;

import java.util.List;

public final class RankedAdapter extends RecyclerView.Adapter {
    public RowViewHolder clickListener;
    public com.bumptech.glide.load.resource.bitmap.CenterCrop cropTransform;
    public final List items;
    public final HomeHolder listener;
    public com.bumptech.glide.load.resource.bitmap.RoundedCorners roundedTransform;
    public int spacing;
    /**
     * Stays 0 until the first holder is created; the rank margins are multiples of it.
     */
    public float density = 0.0f;
    /**
     * Target width in pixels for Glide's override; 0 means no override is applied.
     */
    public int imageWidth = 0;
    public int imageHeight = 0;

    public RankedAdapter(List list, HomeHolder homeHolder) {
        this.items = list;
        this.listener = homeHolder;
    }

    @Override
    public final int getItemCount() {
        List list = this.items;
        if (list != null && !list.isEmpty()) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        RankedCardHolder rankedCardHolder = (RankedCardHolder) holder;
        List list = this.items;
        // Forces index 0 when the list is null or empty; getItemCount reports 0 in that case, so
        // RecyclerView does not request a bind then.
        if (list == null || list.isEmpty()) {
            i = 0;
        }
        ContentItem contentItem = (ContentItem) this.items.get(i);
        String imageUrl = contentItem.backdrop;
        // The backdrop is preferred. The poster is used only when the backdrop is null, not when
        // it is an empty string.
        if (imageUrl == null) {
            imageUrl = contentItem.poster;
        }
        RequestBuilder request = Glide.with(rankedCardHolder.poster.getContext()).load(imageUrl).transform(this.cropTransform, this.roundedTransform).placeholder(R.drawable.card_placeholder).dontAnimate();
        int width = this.imageWidth;
        // Example: quality 1 gives 640 by 360, so Glide decodes at that size; quality 2 leaves the
        // width at 0, and Glide picks the size itself.
        if (width > 0) {
            request = (RequestBuilder) request.override(width, this.imageHeight);
        }
        request.into(rankedCardHolder.poster);
        String logo = contentItem.logo;
        TextView titleView = rankedCardHolder.title;
        ImageView logoView = rankedCardHolder.logo;
        if (logo != null && !logo.isEmpty()) {
            logoView.setVisibility(0);
            titleView.setVisibility(8);
            RequestManager requestManager = Glide.with(logoView.getContext());
            requestManager.getClass();
            // The old logo request is cleared and the drawable emptied before the new load, so a
            // recycled card does not briefly show another item's logo.
            requestManager.clear(logoView);
            logoView.setImageDrawable(null);
            String logoUrl = contentItem.logo;
            // SVG logos are requested as PNG.
            if (logoUrl.endsWith(".svg")) {
                // Example: a URL ending in logo.svg becomes one ending in logo.png; only a
                // lowercase .svg suffix matches.
                logoUrl = logoUrl.substring(0, logoUrl.length() - 4) + ".png";
            }
            // The logo box is 130 by 40 dp; at density 1.5 that is 195 by 60 pixels, and fitCenter
            // keeps the logo's aspect ratio inside it.
            int logoWidth = Math.round(130 * logoView.getResources().getDisplayMetrics().density);
            int logoHeight = Math.round(40 * logoView.getResources().getDisplayMetrics().density);
            Glide.with(logoView.getContext()).load(logoUrl).override(logoWidth, logoHeight).fitCenter().into(logoView);
        } else {
            RequestManager clearingManager = Glide.with(logoView.getContext());
            clearingManager.getClass();
            clearingManager.clear(logoView);
            logoView.setImageDrawable(null);
            // Without a logo, the text title is shown in its place.
            logoView.setVisibility(8);
            titleView.setVisibility(0);
            titleView.setText(contentItem.title);
        }
        int rank = contentItem.rank;
        // An item without a positive rank takes its 1-based list position; for example, index 0
        // shows 1.
        if (rank <= 0) {
            rank = i + 1;
        }
        StrokeTextView strokeTextView = rankedCardHolder.rank;
        strokeTextView.setText(String.valueOf(rank));
        strokeTextView.setStrokeColor(ThemeColors.get(strokeTextView.getContext()).strokeColor);
        strokeTextView.setUseGradient(true);
        ViewGroup.MarginLayoutParams layoutParams = (FrameLayout.LayoutParams) strokeTextView.getLayoutParams();
        // Rank 1 gets a 20 dp start margin and normal letter spacing, and rank 10 gets no margin
        // with tighter spacing for its two digits. Every other rank gets 14 dp with -0.12 spacing.
        // Example: density 2.0 gives 40 px for rank 1 and 28 px for ranks 2 to 9.
        if (rank == 1) {
            layoutParams.setMarginStart((int) (this.density * 20.0f));
            strokeTextView.setLetterSpacing(0.0f);
        } else {
            if (rank != 10) {
                layoutParams.setMarginStart((int) (this.density * 14.0f));
                strokeTextView.setLetterSpacing(-0.12f);
            } else {
                layoutParams.setMarginStart(0);
                strokeTextView.setLetterSpacing(-0.15f);
            }
        }
        // Setting the params again makes the view lay out with the changed margin.
        strokeTextView.setLayoutParams(layoutParams);
        String ageRating = contentItem.ageRating;
        TextView ageView = rankedCardHolder.ageRating;
        // A null or empty rating hides the badge and ends binding here.
        if (ageRating == null || ageRating.isEmpty()) {
            ageView.setVisibility(8);
            return;
        }
        ageView.setVisibility(0);
        ageView.setText(contentItem.ageRating);
        ageView.setBackground(AppConfig.createAgeRatingBackground(contentItem.ageRating, this.density));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // spacing serves as the set-up flag: it stays 0 until this block has run once.
        if (this.spacing == 0) {
            float f = viewGroup.getResources().getDisplayMetrics().density;
            this.density = f;
            this.spacing = Math.round(f * 8.0f);
            this.cropTransform = new com.bumptech.glide.load.resource.bitmap.CenterCrop();
            this.roundedTransform = new com.bumptech.glide.load.resource.bitmap.RoundedCorners(this.spacing);
            // Quality level 0 and 1 pick a fixed request size; other levels leave it unset.
            int quality = AppConfig.getImageQuality(viewGroup.getContext());
            // Both fixed sizes have a 16:9 ratio: 480 by 270 and 640 by 360.
            this.imageWidth = quality != 0 ? quality != 1 ? 0 : 640 : 480;
            this.imageHeight = quality != 0 ? quality != 1 ? 0 : 360 : 270;
        }
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_top10_card, viewGroup, false);
        RankedCardHolder rankedCardHolder = new RankedCardHolder(viewInflate);
        rankedCardHolder.container.setOnFocusChangeListener(new FocusChangeHandler(this, 6, rankedCardHolder));
        rankedCardHolder.container.setOnClickListener(new ClickHandler(this, 12, rankedCardHolder));
        return rankedCardHolder;
    }
}
