/*
 * One focus listener class for two screens. Kind 0 swaps menu backgrounds, sets the text colour
 * through the fragment, runs a fade-in and reports focus back to the fragment; any other kind
 * paints a fresh rounded shape and flips the text colour. All state lives in the target, and the
 * listener keeps only its three constructor values.
 */
package app.tv.handlers;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.belbezo.apptv.R;
import com.belbezo.apptv.ui.HomeStateViewModel;
import com.belbezo.apptv.ui.SubscriptionActivity;

/**
 * Focus style of HomeFragment's menu items (kind 0) and of SubscriptionActivity's small buttons.
 */
public final class ButtonFocusStyleListener implements View.OnFocusChangeListener {
    public final Object target;
    public final int index;
    public final int kind;

    /**
     * The type of target depends on kind: a HomeFragment for 0 and a SubscriptionActivity
     * otherwise, and a mismatch throws ClassCastException. For kind 0 index is a menu position;
     * otherwise it is a corner radius passed to dp.
     */
    public ButtonFocusStyleListener(Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0: // menu item (HomeFragment)
            {
                HomeFragment hf = (HomeFragment) target;
                if (hasFocus) {
                    view.setBackgroundResource(R.drawable.menu_item_bg_focused);
                    // setMenuColor receives the item's index, so index must match the fragment's
                    // own menu order.
                    hf.setMenuColor(index, Color.BLACK);
                    // Starting at 0.7 and animating to 1 gives a 300 ms brighten on each focus
                    // gain; losing focus sets full alpha directly.
                    view.setAlpha(0.7f);
                    view.animate().alpha(1.0f).setDuration(300).start();
                } else {
                    // Item 0 has its own unfocused background, distinct from the other menu items.
                    if (index == 0) {
                        view.setBackgroundResource(R.drawable.menu_item_bg_first);
                    } else {
                        view.setBackgroundResource(R.drawable.menu_item_bg);
                    }
                    hf.setMenuColor(index, Color.WHITE);
                    view.setAlpha(1.0f);
                }
                if (hasFocus) {
                    // Focus is recorded in the view model only while isStopped is set.
                    if (hf.isStopped) {
                        // The area string and the view id are written together, so both describe
                        // the same focused item.
                        HomeStateViewModel vm = hf.viewModel;
                        vm.focusedArea = "menu";
                        vm.focusedMenuId = view.getId();
                    }
                    // Runs on every focus gain, whether or not the state was recorded.
                    hf.updateSectionFocus(view);
                }
            }
            break;

            default: // button (SubscriptionActivity)
            {
                SubscriptionActivity sa = (SubscriptionActivity) target;
                // A new shape is built on every focus change, so no button shares a drawable with
                // another.
                GradientDrawable shape = new GradientDrawable();
                // Here index serves only as the radius, never as a position.
                shape.setCornerRadius(sa.dp(index));
                if (hasFocus) {
                    shape.setColor(Color.WHITE);
                    // Views that are not TextViews get only the background change.
                    if (view instanceof TextView) {
                        ((TextView) view).setTextColor(Color.BLACK);
                    }
                } else {
                    // Opaque dark grey in ARGB; on focus this becomes white with black text, so
                    // the text stays readable in both states.
                    shape.setColor(0xFF333333);
                    if (view instanceof TextView) {
                        ((TextView) view).setTextColor(Color.WHITE);
                    }
                }
                view.setBackground(shape);
            }
            break;
        }
    }
}
