/*
 * Restyles one profile tile when D-pad focus enters or leaves it: the icon, the label and a ring
 * drawn as the frame's foreground all follow the focus state. The constructor used decides the
 * style. It sets mode and stores either the shared border or the activity in highlight, and
 * onFocusChange casts highlight back according to mode.
 */
package app.tv.handlers;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbezo.apptv.ui.ProfileSelectActivity;

/**
 * Focus style of ProfileSelectActivity's tiles: a profile (mode 0) or the add-profile tile (1).
 * The constructor fixes mode: 0 when given a border drawable, 1 when given the activity. highlight
 * holds whichever was passed.
 */
public final class ProfileTileFocusListener implements View.OnFocusChangeListener {

    public final int mode;
    public final ImageView icon;
    public final TextView label;
    public final FrameLayout frame;
    /**
     * Typed Object because it holds either a GradientDrawable in mode 0 or a ProfileSelectActivity
     * in mode 1.
     */
    public final Object highlight;

    public ProfileTileFocusListener(ImageView icon, TextView label, FrameLayout frame, GradientDrawable border) {
        this.mode = 0;
        this.icon = icon;
        this.label = label;
        this.frame = frame;
        this.highlight = border;
    }

    public ProfileTileFocusListener(ProfileSelectActivity activity, ImageView icon, TextView label, FrameLayout frame) {
        this.mode = 1;
        this.highlight = activity;
        this.icon = icon;
        this.label = label;
        this.frame = frame;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Each branch below assigns this exactly once: a fresh ring on focus gain, null on focus
        // loss.
        final GradientDrawable gradientDrawable;
        switch (mode) {
            case 0:
                // Unfocused icons drop to 70% opacity. #B3FFFFFF is white at alpha 0xB3 (179/255,
                // about 70%).
                icon.setAlpha(hasFocus ? 1.0f : 0.7f);
                // -1 is the colour int of opaque white. Mode 0 dims the icon through its alpha,
                // while mode 1 tints it with a colour filter instead.
                label.setTextColor(hasFocus ? -1 : Color.parseColor("#B3FFFFFF"));
                // The same border drawable is reused on every focus gain and removed on focus
                // loss.
                frame.setForeground(hasFocus ? (GradientDrawable) highlight : null);
                return;
            default:
                // The cast holds because only the activity constructor sets mode 1.
                final ProfileSelectActivity activity = (ProfileSelectActivity) highlight;
                // This throws a NullPointerException if the activity is null, before any view has
                // been changed.
                activity.getClass();
                if (hasFocus) {
                    // A new ring is built on each focus gain. Shape 1 is an oval, filled with
                    // #14FFFFFF (white at 20/255, about 8%).
                    gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(1);
                    gradientDrawable.setColor(Color.parseColor("#14FFFFFF"));
                    // The white stroke is 3dp truncated to whole pixels, e.g. density 1.5 gives
                    // 4.5, so 4px.
                    gradientDrawable.setStroke((int) (activity.getResources().getDisplayMetrics().density * 3.0f), -1);
                } else {
                    gradientDrawable = null;
                }
                // The tint covers the whole icon: pure white when focused, 70% white otherwise.
                icon.setColorFilter(hasFocus ? -1 : Color.parseColor("#B3FFFFFF"));
                label.setTextColor(hasFocus ? -1 : Color.parseColor("#B3FFFFFF"));
                // A null foreground removes the ring built on the last focus gain.
                frame.setForeground(gradientDrawable);
                return;
        }
    }
}
