/*
 * Restyles views when they gain or lose focus, with kind choosing both the branch and the type
 * that target is cast to, so a kind paired with the wrong target throws ClassCastException on the
 * first focus event. Kinds 0 to 3 add a card border as a foreground and raise title text from
 * translucent to opaque white. Kind 4 and kind 6 swap row backgrounds and tint icons, kind 5
 * builds a rounded colored background, and kind 7 also clicks the option on focus. Kinds 8 to 10
 * post scroll or layout tasks on the detail fragments' views, so that work runs after the current
 * focus change. Every other kind goes to default, which treats the target as an UpdateActivity.
 */
package app.home.adapter;

import app.tv.handlers.AutoScrollRunnable;
import app.tv.handlers.DetailLayoutTask;
import app.tv.handlers.DetailScrollTask;
import app.tv.handlers.FocusAttachListener;
import app.tv.handlers.FocusBindingCallback;
import app.tv.handlers.MovieDetailFragment;
import app.tv.handlers.SeriesDetailFragment;

import androidx.core.content.ContextCompat;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.apptv.R;
import com.belbezo.apptv.ui.CpfInputActivity;
import com.belbezo.apptv.ui.FreeChannelPlayerActivity;
import com.belbezo.apptv.ui.MoreOptionsActivity;
import com.belbezo.apptv.ui.UpdateActivity;

public final class FocusHighlightListener implements View.OnFocusChangeListener {
    /**
     * Selects the branch in onFocusChange and fixes which type target must have.
     */
    public final int kind;
    public final Object target;

    public FocusHighlightListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // drawable stays null when focus is lost, so setForeground(null) removes the border that
        // focus added.
        Drawable drawable = null;
        switch (this.kind) {
            case 0:
                CatalogCardHolder holder = (CatalogCardHolder) this.target;
                if (z) {
                    drawable = ContextCompat.getDrawable(view.getContext(), R.drawable.focus_border_card);
                }
                holder.frame.setForeground(drawable);
                TextView titleView = holder.title;
                // An alpha of 0xB3 is 179 of 255, about 70% opaque white, and gaining focus raises
                // the title to fully opaque white.
                int titleColor = 0xB3FFFFFF; // -1275068417 default
                if (z) {
                    titleColor = 0xFFFFFFFF;
                }
                titleView.setTextColor(titleColor);
                return;
            case 1:
                FavoriteViewHolder favViewHolder = (FavoriteViewHolder) this.target;
                if (z) {
                    drawable = ContextCompat.getDrawable(view.getContext(), R.drawable.focus_border_card);
                }
                favViewHolder.root.setForeground(drawable);
                TextView favTitle = favViewHolder.title;
                int favTitleColor = 0xB3FFFFFF;
                if (z) {
                    favTitleColor = 0xFFFFFFFF;
                }
                favTitle.setTextColor(favTitleColor);
                return;
            case 2:
                CardHolder cardHolder = (CardHolder) this.target;
                if (z) {
                    drawable = ContextCompat.getDrawable(view.getContext(), R.drawable.focus_border_card);
                }
                cardHolder.container.setForeground(drawable);
                TextView cardTitle = cardHolder.subtitle;
                int cardTitleColor = 0xB3FFFFFF;
                if (z) {
                    cardTitleColor = 0xFFFFFFFF;
                }
                cardTitle.setTextColor(cardTitleColor);
                return;
            case 3:
                // Detail rows restyle two lines of text, and the subtitle dims further than the
                // title when not focused.
                DetailHolder detailHolder = (DetailHolder) this.target;
                if (z) {
                    drawable = ContextCompat.getDrawable(view.getContext(), R.drawable.focus_border_card);
                }
                detailHolder.container.setForeground(drawable);
                TextView detTitle = detailHolder.title;
                int detTitleColor = 0xB3FFFFFF;
                if (z) {
                    detTitleColor = 0xFFFFFFFF;
                }
                detTitle.setTextColor(detTitleColor);
                TextView detSub = detailHolder.subtitle;
                // An alpha of 0x66 is 102 of 255, about 40% opaque white.
                int detSubColor = 0x66FFFFFF;
                if (z) {
                    detSubColor = 0xFFFFFFFF;
                }
                detSub.setTextColor(detSubColor);
                return;
            case 4:
                IconLabelHolder labelHolder = (IconLabelHolder) this.target;
                if (z) {
                    // Focused rows get a light background with black text and icon, and unfocused
                    // rows get the reverse.
                    view.setBackgroundResource(R.drawable.row_bg_focused);
                    labelHolder.label.setTextColor(0xFF000000);
                    labelHolder.icon.setColorFilter(0xFF000000, PorterDuff.Mode.SRC_IN);
                } else {
                    view.setBackgroundResource(R.drawable.row_bg);
                    labelHolder.label.setTextColor(0xFFFFFFFF);
                    labelHolder.icon.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
                }
                return;
            case 5:
                CpfInputActivity cpfActivity = (CpfInputActivity) this.target;
                // getClass() has no effect beyond throwing NullPointerException when target is
                // null.
                cpfActivity.getClass();
                GradientDrawable gradDrawable = new GradientDrawable();
                float density = cpfActivity.getResources().getDisplayMetrics().density;
                // The 10dp corner radius is converted to pixels, for example 10 × 2.0 density
                // gives 20 px and 10 × 1.5 gives 15 px.
                int cornerRadius = Math.round(10 * density);
                gradDrawable.setCornerRadius((float) cornerRadius);
                if (z) {
                    gradDrawable.setColor(0xFF4CAF50);
                    ((TextView) view).setTextColor(0xFF000000);
                } else {
                    gradDrawable.setColor(0xFF2A2A2A);
                    ((TextView) view).setTextColor(0xFFFFFFFF);
                }
                // A new rounded drawable is built on every focus change, so the background is
                // never shared between views.
                view.setBackground(gradDrawable);
                return;
            case 6:
                FreeChannelPlayerActivity playerActivity = (FreeChannelPlayerActivity) this.target;
                playerActivity.getClass();
                if (z) {
                    view.setBackgroundResource(R.drawable.bg_list_row_highlight);
                    // The placeholder view may be null, and then only the row background changes.
                    ImageView placeholder = playerActivity.placeholderView;
                    if (placeholder != null) {
                        placeholder.setColorFilter(0xFF000000, PorterDuff.Mode.SRC_IN);
                    }
                } else {
                    view.setBackgroundResource(R.drawable.row_bg);
                    ImageView placeholder = playerActivity.placeholderView;
                    if (placeholder != null) {
                        placeholder.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
                    }
                }
                return;
            case 7:
                View.OnClickListener clickListener = (View.OnClickListener) this.target;
                int resId = z ? R.drawable.shape_option_focused : R.drawable.shape_option;
                view.setBackgroundResource(resId);
                TextView optionText = (TextView) view;
                int textColor = z ? 0xFF000000 : 0xFFFFFFFF;
                optionText.setTextColor(textColor);
                // The click listener runs whenever the option gains focus, so moving onto an
                // option selects it without a key press.
                if (z) {
                    clickListener.onClick(view);
                }
                return;
            case 8:
                FocusAttachListener attachListener = (FocusAttachListener) this.target;
                attachListener.getClass();
                // Looks for the related_focus_frame child first and falls back to the view itself
                // if it is a FrameLayout; with neither, no border is drawn but the scroll below
                // still runs.
                FrameLayout frame = (FrameLayout) view.findViewById(R.id.related_focus_frame);
                if (frame == null && (view instanceof FrameLayout)) {
                    frame = (FrameLayout) view;
                }
                if (frame != null) {
                    if (z) {
                        drawable = ContextCompat.getDrawable(view.getContext(), R.drawable.shape_related_focus);
                    }
                    frame.setForeground(drawable);
                }
                if (z) {
                    // On focus the target's own target is cast to MovieDetailFragment, and the
                    // auto-scroll is posted to its scroll container so it runs after the focus
                    // change finishes.
                    MovieDetailFragment movieFragment = (MovieDetailFragment) attachListener.target;
                    View container = movieFragment.scrollContainer;
                    if (container != null) {
                        container.post(new AutoScrollRunnable(movieFragment, 2));
                    }
                }
                return;
            case 9:
                FocusBindingCallback bindingCallback = (FocusBindingCallback) this.target;
                bindingCallback.getClass();
                FrameLayout frameCard = (FrameLayout) view.findViewById(R.id.img_poster_frame);
                if (frameCard != null) {
                    if (z) {
                        drawable = ContextCompat.getDrawable(view.getContext(), R.drawable.episode_focus_border);
                    }
                    frameCard.setForeground(drawable);
                }
                ImageView overlay = (ImageView) view.findViewById(R.id.img_lock);
                if (overlay != null) {
                    // A Boolean true tag stored under the img_lock id keeps the overlay hidden;
                    // otherwise the overlay fades to 0.7 alpha over 200 ms on focus and back to 0
                    // over 150 ms on blur.
                    Object animTag = view.getTag(R.id.img_lock);
                    if (animTag instanceof Boolean && ((Boolean) animTag).booleanValue()) {
                        overlay.setAlpha(0.0f);
                    } else {
                        // Cancelling first stops a running fade from fighting the new one when
                        // focus moves quickly.
                        overlay.animate().cancel();
                        overlay.animate().alpha(z ? 0.7f : 0.0f).setDuration(z ? 200L : 150L).start();
                    }
                }
                if (z) {
                    SeriesDetailFragment seriesFragment = bindingCallback.host;
                    RecyclerView episodesList = seriesFragment.episodesList;
                    // NO_POSITION means the view is not a bound child of the episodes list, and
                    // then the list scroll is skipped.
                    int position = episodesList.getChildAdapterPosition(view);
                    if (position != RecyclerView.NO_POSITION) {
                        episodesList.smoothScrollToPosition(position);
                    }
                    LinearLayout section = seriesFragment.episodesSection;
                    View scroll = seriesFragment.scrollView;
                    // The layout task is posted only when both the scroll view and the episodes
                    // section exist.
                    if (scroll != null && section != null) {
                        scroll.post(new DetailLayoutTask(seriesFragment, section, 0));
                    }
                }
                return;
            case 10:
                FocusAttachListener seasonAttachListener = (FocusAttachListener) this.target;
                seasonAttachListener.getClass();
                FrameLayout seasonFrame = (FrameLayout) view.findViewById(R.id.related_focus_frame);
                if (seasonFrame == null && (view instanceof FrameLayout)) {
                    seasonFrame = (FrameLayout) view;
                }
                if (seasonFrame != null) {
                    if (z) {
                        drawable = ContextCompat.getDrawable(view.getContext(), R.drawable.shape_related_focus);
                    }
                    seasonFrame.setForeground(drawable);
                }
                if (z) {
                    // Kind 10 matches kind 8, but it targets a SeriesDetailFragment and posts a
                    // DetailScrollTask instead.
                    SeriesDetailFragment seriesFrag = (SeriesDetailFragment) seasonAttachListener.target;
                    View scrollView = seriesFrag.scrollView;
                    if (scrollView != null) {
                        scrollView.post(new DetailScrollTask(seriesFrag, 0));
                    }
                }
                return;
            default:
                // Every kind outside 0 to 10 ends here and recolors the retry button, black when
                // focused and white otherwise.
                UpdateActivity updateActivity = (UpdateActivity) this.target;
                updateActivity.retryButton.setTextColor(z ? ContextCompat.getColor(updateActivity, R.color.black) : ContextCompat.getColor(updateActivity, R.color.white));
                return;
        }
    }
}
