/*
 * Key listener whose kind chooses both the target type and the behaviour. Kinds 0 to 2 treat
 * target as HomeFragment; any other kind treats it as LiveTvActivity. Returning true consumes the
 * key, and returning false lets the view's default key and focus handling run.
 */
package app.tv.handlers;

import android.view.KeyEvent;
import android.view.View;

import com.belbezo.apptv.ui.LiveTvActivity;

public final class SwitchKeyListener implements View.OnKeyListener {

    public final int kind;
    public final Object target;

    public SwitchKeyListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (kind) {
            case 0: {
                HomeFragment fragment = (HomeFragment) target;
                // Only ACTION_DOWN is handled; key-up events always return false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        fragment.menuHomeButton.requestFocus();
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // While isScrolling is set, left and right presses are consumed without
                        // changing the featured index.
                        if (fragment.isScrolling) return true;
                        // The index stops at the ends instead of wrapping. For example, with 5
                        // featured items, RIGHT at index 4 is consumed and changes nothing. Each
                        // change is copied to viewModel.featuredIndex before fadeOutFeatured runs.
                        if (fragment.featuredIndex > 0) {
                            fragment.featuredIndex = fragment.featuredIndex - 1;
                            fragment.viewModel.featuredIndex = fragment.featuredIndex;
                            fragment.fadeOutFeatured();
                        }
                        return true;
                    }
                    // Para no último item em destaque, sem voltar ao primeiro
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (fragment.isScrolling) return true;
                        if (fragment.featuredIndex < fragment.featuredItems.size() - 1) {
                            fragment.featuredIndex = fragment.featuredIndex + 1;
                            fragment.viewModel.featuredIndex = fragment.featuredIndex;
                            fragment.fadeOutFeatured();
                        }
                        return true;
                    }
                    // DOWN goes first to the platforms section when it exists and is visible,
                    // otherwise to the first child of sectionsContainer. If neither applies, the
                    // method returns false and the default focus search moves focus.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (fragment.platformsSection != null && fragment.platformsSection.getVisibility() == View.VISIBLE) {
                            fragment.refocusSection();
                            return true;
                        }
                        if (fragment.sectionsContainer.getChildCount() > 0) {
                            fragment.onSectionFocused(fragment.sectionsContainer.getChildAt(0));
                            return true;
                        }
                    }
                }
                return false;
            }
            case 1: {
                HomeFragment fragment = (HomeFragment) target;
                // Only a LEFT key-down is consumed here; it calls dismissProfileMenu with
                // menuLiveTvButton.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    fragment.dismissProfileMenu(fragment.menuLiveTvButton, true);
                    return true;
                }
                return false;
            }
            case 2: {
                HomeFragment fragment = (HomeFragment) target;
                // Only BACK is consumed, through dismissProfileMenu with profileContainer.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    fragment.dismissProfileMenu(fragment.profileContainer, true);
                    return true;
                }
                return false;
            }
            default: {
                long[] retryDelays = LiveTvActivity.epgRetryDelays;
                LiveTvActivity activity = (LiveTvActivity) target;
                // UP on the first category grid item focuses the search row
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    View focused = activity.categoryGrid.getFocusedChild();
                    if (focused != null
                            && activity.categoryGrid.getChildAdapterPosition(focused) == 0) {
                        // Returns the result of requestFocus, so the key is consumed only when the
                        // search row actually took focus; otherwise default UP handling runs.
                        return activity.searchRow.requestFocus();
                    }
                }
                return false;
            }
        }
    }
}
