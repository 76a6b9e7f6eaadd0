/*
 * Restyles one of the four buttons of MovieDetailFragment when its focus changes, sending each
 * kind to its own method. Each method swaps the view's background and recolours the matching icon,
 * and for continue and watch also the label. The icon and label are fields on owner. Continue and
 * watch also post AutoScrollRunnable mode 1 to owner.scrollContainer when it exists.
 */
package app.tv.handlers;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import com.belbezo.apptv.R;

/**
 * Focus colors of the movie detail page's buttons
 */
public final class MovieDetailButtonFocusListener implements View.OnFocusChangeListener {
    public final MovieDetailFragment owner;
    public final int kind;

    public MovieDetailButtonFocusListener(MovieDetailFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Kinds 0 to 2 select continue, watch and favorite. Any other value is handled as share.
        switch (kind) {
            case 0: // continue button
                updateContinueFocus(hasFocus, view);
                break;
            case 1: // watch button
                updateWatchFocus(hasFocus, view);
                break;
            case 2: // favorite button
                updateFavoriteFocus(hasFocus, view);
                break;
            default: {
                updateShareFocus(hasFocus, view);
                break;
            }
        }
    }

    /**
     * Each focus-gain branch pairs the focused background with black, and each loss branch pairs
     * the other background with white. Every property is set in both branches, so the look never
     * depends on the previous state.
     */
    private void updateContinueFocus(boolean hasFocus, View view) {
        // The icon and label fields on owner must be set before a focus event arrives, or these
        // calls throw.
        MovieDetailFragment mf = owner;
        if (hasFocus) {
            view.setBackgroundResource(R.drawable.bg_detail_button_focused);
            // SRC_IN keeps the icon's shape and fills it with the given colour.
            mf.continueIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            mf.continueLabel.setTextColor(Color.BLACK);
            // Only continue and watch trigger an auto-scroll on focus. The post is skipped when
            // the fragment has no scroll container.
            if (mf.scrollContainer != null) mf.scrollContainer.post(new AutoScrollRunnable(owner, 1));
        } else {
            view.setBackgroundResource(R.drawable.bg_detail_button);
            mf.continueIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            mf.continueLabel.setTextColor(Color.WHITE);
        }
    }

    private void updateWatchFocus(boolean hasFocus, View view) {
        MovieDetailFragment mf = owner;
        if (hasFocus) {
            view.setBackgroundResource(R.drawable.bg_detail_button_focused);
            mf.watchIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            mf.watchLabel.setTextColor(Color.BLACK);
            // Same deferred auto-scroll as the continue button.
            if (mf.scrollContainer != null) mf.scrollContainer.post(new AutoScrollRunnable(owner, 1));
        } else {
            view.setBackgroundResource(R.drawable.bg_detail_button);
            mf.watchIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            mf.watchLabel.setTextColor(Color.WHITE);
        }
    }

    /**
     * Favorite and share have only an icon, so no label color changes and no auto-scroll is
     * posted.
     */
    private void updateFavoriteFocus(boolean hasFocus, View view) {
        MovieDetailFragment mf = owner;
        if (hasFocus) {
            view.setBackgroundResource(R.drawable.bg_detail_button_focused);
            mf.favoriteIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        } else {
            view.setBackgroundResource(R.drawable.bg_detail_button);
            mf.favoriteIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        }
    }

    private void updateShareFocus(boolean hasFocus, View view) {
        MovieDetailFragment mf = owner;
        if (hasFocus) {
            view.setBackgroundResource(R.drawable.bg_detail_button_focused);
            mf.shareIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        } else {
            view.setBackgroundResource(R.drawable.bg_detail_button);
            mf.shareIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        }
    }
}
