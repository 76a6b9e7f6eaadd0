/*
 * Binds the cards of a content row from a list of ContentItem objects. The list is read through
 * toItemIndex. When infinite is false the count is 100 times the list and positions wrap with
 * modulo; when infinite is true each item appears once. Shared image settings are computed lazily
 * when the first holder is created. With infinite true a card shows the backdrop, the logo or
 * title, episode and remaining-time text, progress and age badge. With infinite false it shows
 * only the backdrop, the logo or title, and the age badge. Each holder's focus, click and
 * long-press handlers get the adapter and the holder, and resolve the position when the event
 * fires.
 */
package app.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.tv.handlers.HomeHolder;
import app.tv.handlers.RowViewHolder;
import app.util.AppConfig;
import app.util.PlanTheme;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.belbezo.apptv.R;
import com.belbezo.apptv.model.ContentItem;

import java.util.List;

/**
 * Adapter genérico para os rows de conteúdo (ContentItem).
 * Cobre os cards: backdrop, logo/título, progress e meta info.
 */
public final class ContentItemAdapter extends RecyclerView.Adapter {

    /**
     * Raw list whose elements are cast to ContentItem on bind and on long press.
     */
    public final List items;
    public final boolean infinite;
    public final HomeHolder listener;
    /**
     * Read by ContentLongClickListener, which declines the long press while this is null.
     */
    public HomeHolder clickListener; // Exposto para o long click listener
    /**
     * posterWidth and posterHeight are set once from the image-quality setting. A value of 0 means
     * no size override is applied.
     */
    public int posterWidth;
    public int posterHeight;
    public RowViewHolder focusListener;
    public float density;
    /**
     * Zero doubles as the "not yet initialised" marker for the shared Glide settings in
     * onCreateViewHolder.
     */
    public int cornerRadius;
    public com.bumptech.glide.load.resource.bitmap.RoundedCorners roundedTransform;
    public com.bumptech.glide.load.resource.bitmap.CenterCrop transformation;

    public ContentItemAdapter(List items, boolean infinite, HomeHolder listener) {
        this.items = items;
        this.infinite = infinite;
        this.listener = listener;
    }

    public static int dpToPx(ImageView imageView, int dp) {
        float density = imageView.getResources().getDisplayMetrics().density;
        // Rounds dp times density; for example, 130dp at density 1.5 gives 195px.
        return Math.round((float) dp * density);
    }

    /**
     * Returns 0 for an empty list. When infinite is false the position wraps, so with 7 items
     * position 15 maps to index 1.
     */
    public int toItemIndex(int adapterPos) {
        if (items == null || items.isEmpty()) return 0;
        return infinite ? adapterPos : adapterPos % items.size();
    }

    @Override
    public int getItemCount() {
        if (items == null || items.isEmpty()) return 0;
        // With infinite false, 7 items report 700 positions, so the row can be scrolled through
        // many wrapped copies.
        return infinite ? items.size() : items.size() * 100;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Runs only on the first holder created. Later holders reuse the transforms, density and
        // target size. Quality 0 gives 480×270 and quality 1 gives 640×360; any other value leaves
        // 0, so no override is applied.
        if (cornerRadius == 0) {
            density = parent.getResources().getDisplayMetrics().density;
            cornerRadius = Math.round(8f * density);
            transformation = new com.bumptech.glide.load.resource.bitmap.CenterCrop();
            this.roundedTransform = new com.bumptech.glide.load.resource.bitmap.RoundedCorners(cornerRadius);
            int quality = AppConfig.getImageQuality(parent.getContext());
            posterWidth = quality == 0 ? 480 : (quality == 1 ? 640 : 0);
            posterHeight = quality == 0 ? 270 : (quality == 1 ? 360 : 0);
        }

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_content_card, parent, false);

        ContentViewHolder holder = new ContentViewHolder(v);
        holder.focusView = v.findViewById(R.id.card_focus_container);
        holder.backdropImage = v.findViewById(R.id.backdrop_image);
        holder.logoImage = v.findViewById(R.id.logo_image);
        holder.title = v.findViewById(R.id.title_text);
        holder.subtitle = v.findViewById(R.id.metadata_text);
        holder.info = v.findViewById(R.id.metadata_text2);
        holder.progress = v.findViewById(R.id.progress_bar);
        holder.ageRating = v.findViewById(R.id.age_rating_badge);

        // Listeners are created once per holder and hold the holder itself, not a position, so
        // recycling does not leave them pointing at an old index.
        holder.focusView.setOnFocusChangeListener(new FocusChangeHandler(this, 1, holder));
        holder.focusView.setOnClickListener(new ClickHandler(this, 2, holder));
        holder.focusView.setOnLongClickListener(new ContentLongClickListener(this, holder));

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        ContentViewHolder holder = (ContentViewHolder) holder1;
        int realIdx = toItemIndex(position);
        ContentItem item = (ContentItem) this.items.get(realIdx);

        // The poster is used when there is no backdrop.
        String backdropUrl = item.backdrop != null ? item.backdrop : item.poster;

        // Centre-crops, then rounds the corners by 8dp. The placeholder stays visible until the
        // image arrives, and the cross-fade is switched off.
        RequestBuilder bgReq = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(holder.backdropImage.getContext())
                .load(backdropUrl).transform(transformation, roundedTransform))
                .placeholder(R.drawable.placeholder_page)).dontAnimate();
        if (posterWidth > 0) {
            bgReq = (RequestBuilder) bgReq.override(posterWidth, posterHeight);
        }
        bgReq.into(holder.backdropImage);

        if (infinite) {
            String logoUrl = item.logo;
            boolean hasLogo = logoUrl != null && !logoUrl.isEmpty();
            String titleText = item.title != null ? item.title : "";
            // True only when there is both a logo and a non-empty title. The title then moves into
            // the subtitle line under the logo. Without a logo the title shows in its own view and
            // the subtitle is hidden.
            boolean hasTitleText = hasLogo && !titleText.isEmpty();
            item.getResolvedType();

            if (hasLogo) {
                holder.logoImage.setVisibility(ImageView.VISIBLE);
                holder.title.setVisibility(TextView.GONE);

                RequestManager rm1 = Glide.with(holder.logoImage.getContext());
                // Cancels any load still pending on the recycled view and clears its image, so the
                // previous card's logo cannot show or arrive late.
                rm1.clear(holder.logoImage);

                holder.logoImage.setImageDrawable(null);

                String logoDataUrl = logoUrl;
                // A name ending in ".svg" is loaded with the same name ending in ".png" instead.
                if (logoDataUrl.endsWith(".svg")) {
                    logoDataUrl = logoDataUrl.substring(0, logoDataUrl.length() - 4) + ".png";
                }

                // The logo is scaled with fitCenter to fit within 130×40dp, keeping its aspect
                // ratio.
                int logoTargetWidth = dpToPx(holder.logoImage, 130);
                int logoTargetHeight = dpToPx(holder.logoImage, 40);

                ((RequestBuilder) ((RequestBuilder) Glide.with(holder.logoImage.getContext())
                        .load(logoDataUrl)
                        .override(logoTargetWidth, logoTargetHeight))
                        .fitCenter())
                        .into(holder.logoImage);
            } else {
                RequestManager rm0 = Glide.with(holder.logoImage.getContext());
                rm0.clear(holder.logoImage);

                holder.logoImage.setImageDrawable(null);
                holder.logoImage.setVisibility(ImageView.GONE);
                holder.title.setVisibility(TextView.VISIBLE);
                holder.title.setText(item.title);
            }

            String subtitleText = hasTitleText ? item.title : "";
            if (!subtitleText.isEmpty()) {
                holder.subtitle.setVisibility(TextView.VISIBLE);
                holder.subtitle.setText(subtitleText);
            } else {
                holder.subtitle.setVisibility(TextView.GONE);
            }

            StringBuilder meta = new StringBuilder();
            ContentItem.Episode ep = item.episode;
            // Produces "T2:E5" when the season is positive and "E5" otherwise. An episode number
            // of zero or less adds nothing.
            if (ep != null && ep.number > 0) {
                if (ep.seasonNumber > 0) {
                    meta.append("T").append(ep.seasonNumber)
                            .append(":E").append(ep.number);
                } else {
                    meta.append("E").append(ep.number);
                }
            }

            // The difference is clamped at 0 and treated as seconds; adding 59 rounds up to the
            // next whole minute. For example, 3610 becomes 3669, which is 61 minutes, shown as "1h
            // 1min restantes". 3600 gives 60 minutes, shown as "1h restantes". 30 gives "1min
            // restantes".
            int remaining = Math.max(0, item.duration - item.progress);
            if (remaining > 0) {
                // The separator is added only when episode text is already present.
                if (meta.length() > 0) meta.append(" · ");
                remaining += 59;
                int totalMin = remaining / 60;
                int hrs = totalMin / 60;
                int mins = totalMin % 60;
                if (hrs > 0 && mins > 0) {
                    meta.append(hrs).append("h ").append(mins).append("min restantes");
                } else if (hrs > 0) {
                    meta.append(hrs).append("h restantes");
                } else {
                    meta.append(mins).append("min restantes");
                }
            }

            String metaText = meta.toString();
            if (!metaText.isEmpty()) {
                holder.info.setVisibility(TextView.VISIBLE);
                holder.info.setText(metaText);
            } else {
                holder.info.setVisibility(TextView.GONE);
            }

            int watchedPercentage = item.getWatchPercentage();
            // The bar is shown only for a positive percentage, and the plan theme is applied to it
            // on every bind.
            if (watchedPercentage > 0) {
                holder.progress.setVisibility(ProgressBar.VISIBLE);
                holder.progress.setProgress(watchedPercentage);
                PlanTheme.getInstance(holder.progress.getContext()).applyTo(holder.progress);
            } else {
                holder.progress.setVisibility(ProgressBar.GONE);
            }
        } else {
            // In this mode only the logo or the title is shown. All other texts and the progress
            // bar are hidden in both branches, so recycled state does not carry over.
            String logoUrl = item.logo;
            if (logoUrl != null && !logoUrl.isEmpty()) {
                holder.logoImage.setVisibility(ImageView.VISIBLE);
                holder.title.setVisibility(TextView.GONE);
                holder.subtitle.setVisibility(TextView.GONE);
                holder.info.setVisibility(TextView.GONE);
                holder.progress.setVisibility(ProgressBar.GONE);

                RequestManager rm2 = Glide.with(holder.logoImage.getContext());
                rm2.clear(holder.logoImage);

                holder.logoImage.setImageDrawable(null);

                String logoDataUrl = logoUrl;
                if (logoDataUrl.endsWith(".svg")) {
                    logoDataUrl = logoDataUrl.substring(0, logoDataUrl.length() - 4) + ".png";
                }

                int logoTargetWidth = dpToPx(holder.logoImage, 130);
                int logoTargetHeight = dpToPx(holder.logoImage, 40);

                ((RequestBuilder) ((RequestBuilder) Glide.with(holder.logoImage.getContext())
                        .load(logoDataUrl)
                        .override(logoTargetWidth, logoTargetHeight))
                        .fitCenter())
                        .into(holder.logoImage);
            } else {
                RequestManager rm11 = Glide.with(holder.logoImage.getContext());
                rm11.clear(holder.logoImage);

                holder.logoImage.setImageDrawable(null);
                holder.logoImage.setVisibility(ImageView.GONE);
                holder.title.setVisibility(TextView.VISIBLE);
                holder.subtitle.setVisibility(TextView.GONE);
                holder.info.setVisibility(TextView.GONE);
                holder.progress.setVisibility(ProgressBar.GONE);

                holder.title.setText(item.title);
            }
        }

        String ageRating = item.ageRating;
        TextView ageRatingBadge = holder.ageRating;
        // Applies in both modes. The badge background is built from the rating text and the
        // density captured when holders were first created.
        if (ageRating != null && !ageRating.isEmpty()) {
            ageRatingBadge.setVisibility(View.VISIBLE);
            ageRatingBadge.setText(item.ageRating);
            ageRatingBadge.setBackground(AppConfig.createAgeRatingBackground(item.ageRating, density));
        } else {
            ageRatingBadge.setVisibility(View.GONE);
        }
    }
}
