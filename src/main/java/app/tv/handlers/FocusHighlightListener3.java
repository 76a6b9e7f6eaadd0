package app.tv.handlers;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbezo.apptv.ui.HomeStateViewModel;
import androidx.core.content.ContextCompat;

/**
 * Consolidated focus highlight listener using a kind discriminator (0=profile, 1=logo, other=action button).
 */
public final class FocusHighlightListener3 implements View.OnFocusChangeListener {
    public final HomeFragment owner;
    public final int kind;

    public FocusHighlightListener3(HomeFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0: // profileFocusHighlight
                owner.profileAvatar.setForeground(hasFocus ? ContextCompat.getDrawable(owner.requireContext(), 2131230806) : null);
                if (hasFocus) {
                    if (owner.isStopped) {
                        HomeStateViewModel hqs = owner.viewModel;
                        hqs.focusedArea = "menu";
                        hqs.focusedMenuId = view.getId();
                    }
                    owner.updateSectionFocus(view);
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

            case 1: // focusHighlightListener (mini logo)
                // The mini logo swaps between two foregrounds instead of clearing one.
                owner.miniLogoContainer.setForeground(ContextCompat.getDrawable(
                        owner.requireContext(),
                        hasFocus ? 2131231005 : 2131231004));
                if (hasFocus) {
                    if (owner.isStopped) {
                        HomeStateViewModel hqs = owner.viewModel;
                        hqs.focusedArea = "featured";
                        hqs.featuredIndex = owner.featuredIndex;
                    }
                    owner.updateSectionFocus(view);
                }
                break;

            default: // action button
                // Text color follows the background: black when focused, white otherwise. It is
                // set directly on a TextView or passed to setTextColorRecursive for a
                // LinearLayout; other view types get only the background.
                view.setBackgroundResource(hasFocus ? 2131231160 : 2131231159);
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
