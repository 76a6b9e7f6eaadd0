/*
 * Updates the look of HomeFragment's header views when their focus changes, picking the behaviour
 * by kind. For the profile and mini logo kinds, a focus gain also calls owner.updateSectionFocus
 * and, while owner.isStopped is set, records the focused area in owner.viewModel. The profile kind
 * also posts HomeTask 2 unless focusOnFeatured is set. Action buttons only change their background
 * and text colour and touch no shared state.
 */
package app.tv.handlers;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbezo.apptv.R;
import com.belbezo.apptv.ui.HomeStateViewModel;
import androidx.core.content.ContextCompat;

/**
 * Focus highlight of HomeFragment's views, by kind (0=profile, 1=mini logo, other=action button).
 */
public final class HomeFocusHighlightListener implements View.OnFocusChangeListener {
    public final HomeFragment owner;
    /**
     * Any value other than 0 or 1 is handled as an action button.
     */
    public final int kind;

    public HomeFocusHighlightListener(HomeFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0: // profile
                // The focus ring is set as a foreground on owner.profileAvatar, not on the view
                // that received focus, and it is cleared to null when focus is lost.
                owner.profileAvatar.setForeground(hasFocus ? ContextCompat.getDrawable(owner.requireContext(), R.drawable.avatar_focus_ring) : null);
                if (hasFocus) {
                    // The focused menu id is saved to the view model only while owner.isStopped is
                    // true. Otherwise focus is not recorded.
                    if (owner.isStopped) {
                        HomeStateViewModel state = owner.viewModel;
                        state.focusedArea = "menu";
                        state.focusedMenuId = view.getId();
                    }
                    owner.updateSectionFocus(view);
                    // Alpha starts at 0.7 and animates to 1.0 over 200 ms, giving a short pulse on
                    // every focus gain.
                    view.setAlpha(0.7f);
                    view.animate().alpha(1.0f).setDuration(200).start();
                    // focusOnFeatured suppresses the automatic profile menu once. The first focus
                    // gain only clears it, and later gains open the menu 40 ms after focus.
                    if (owner.focusOnFeatured) {
                        owner.focusOnFeatured = false;
                    } else {
                        view.postDelayed(new HomeTask(owner, 2), 40);
                    }
                }
                break;

            case 1: // mini logo
                // The mini logo swaps between two foregrounds instead of clearing one.
                owner.miniLogoContainer.setForeground(ContextCompat.getDrawable(
                        owner.requireContext(),
                        hasFocus ? R.drawable.frame_mini_logo_focused : R.drawable.frame_mini_logo));
                if (hasFocus) {
                    if (owner.isStopped) {
                        HomeStateViewModel state = owner.viewModel;
                        state.focusedArea = "featured";
                        // The featured index is copied from the fragment at the moment of focus.
                        state.featuredIndex = owner.featuredIndex;
                    }
                    owner.updateSectionFocus(view);
                }
                break;

            default: // action button
                // Text color follows the background: black when focused, white otherwise. It is
                // set directly on a TextView or passed to setTextColorRecursive for a
                // LinearLayout; other view types get only the background.
                view.setBackgroundResource(hasFocus ? R.drawable.shape_option_focused : R.drawable.shape_option);
                // Losing focus runs the same code with white, so a button always ends in the state
                // of its last focus event.
                int color = hasFocus ? Color.BLACK : Color.WHITE;
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(color);
                } else if (view instanceof LinearLayout) {
                    HomeFragment.setTextColorRecursive((LinearLayout) view, color);
                }
                break;
        }
    }
}
