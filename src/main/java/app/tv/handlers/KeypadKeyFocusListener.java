/*
 * Styles one keypad key from the view and icon given at construction. onFocusChange ignores its
 * view argument and always updates the stored view, so the listener must be registered on that
 * same view.
 */
package app.tv.handlers;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.belbezo.apptv.R;

/**
 * A search keypad key (backspace, space, clear) swaps its background and tints its icon black on
 * focus and white on blur. Both action branches apply the same visuals, so the action code does
 * not change what is shown.
 */
public final class KeypadKeyFocusListener implements View.OnFocusChangeListener {
    /**
     * action is read only to pick a switch branch.
     */
    public final int action;
    public final View view;
    public final ImageView icon;

    public KeypadKeyFocusListener(final View view, final ImageView imageView, final int action) {
        this.action = action;
        this.view = view;
        this.icon = imageView;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        switch (this.action) {
            default:
                this.view.setBackgroundResource(hasFocus ? R.drawable.chip_focused : R.drawable.chip_normal);
                // setColorFilter with a plain colour tints in SRC_ATOP mode, which replaces the
                // icon's colour and keeps its transparency.
                this.icon.setColorFilter(hasFocus ? Color.BLACK : Color.WHITE);
                break;
            case 0:
                this.view.setBackgroundResource(hasFocus ? R.drawable.chip_focused : R.drawable.chip_normal);
                this.icon.setColorFilter(hasFocus ? Color.BLACK : Color.WHITE);

        }
    }
}
