/*
 * Styles a focused or unfocused view based only on kind; it keeps no target, so each branch works
 * on the view it is given. Most kinds swap a background resource and turn text black on focus and
 * white or translucent white on blur. Kinds 2, 3, 10, 13 and default run the same code. Several
 * kinds cast the view to TextView, so those listeners must be attached to text views.
 */
package app.home.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belbezo.apptv.R;
import com.belbezo.apptv.ui.PlayerActivity;

public final class FocusStyleListener implements View.OnFocusChangeListener {
    /**
     * Fixed at construction; any value above 13 uses the default branch.
     */
    public final int kind;

    public FocusStyleListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.kind) {
            case 0:
                // The drawable stays null on blur, so setForeground clears the focus border.
                android.graphics.drawable.Drawable drawable = null;
                if (z) {
                    drawable = ContextCompat.getDrawable(view.getContext(), R.drawable.comment_focus_border);
                }
                view.setForeground(drawable);
                return;
            case 1:
                // Focus grows the view by 5% around its pivot, which by default is its center, and
                // blur restores its normal size.
                float scale = z ? 1.05f : 1.0f;
                view.setScaleX(scale);
                view.setScaleY(scale);
                return;
            case 2:
                int bg = z ? R.drawable.shape_primary_focused : R.drawable.shape_primary_normal;
                view.setBackgroundResource(bg);
                TextView textView = (TextView) view;
                int color = z ? 0xFF000000 : 0xFFFFFFFF;
                textView.setTextColor(color);
                return;
            case 3:
                int bg2 = z ? R.drawable.shape_primary_focused : R.drawable.shape_primary_normal;
                view.setBackgroundResource(bg2);
                TextView textView2 = (TextView) view;
                int color2 = z ? 0xFF000000 : 0xFFFFFFFF;
                textView2.setTextColor(color2);
                return;
            case 4:
                int bg3 = z ? R.drawable.shape_option_focused : R.drawable.shape_option;
                view.setBackgroundResource(bg3);
                TextView textView3 = (TextView) view;
                // Unfocused option text is the same 70% opaque white used for unfocused titles in
                // FocusHighlightListener.
                int parsedColor = Color.parseColor("#B3FFFFFF");
                if (z) {
                    parsedColor = 0xFF000000;
                }
                textView3.setTextColor(parsedColor);
                return;
            case 5:
                float[] speeds = PlayerActivity.SPEEDS;
                return;
            case 6:
                float[] speeds2 = PlayerActivity.SPEEDS;
                // Only the first TextView child of a FrameLayout is recolored, and other view
                // types get only the background change.
                if (view instanceof FrameLayout) {
                    FrameLayout frame = (FrameLayout) view;
                    for (int i = 0; i < frame.getChildCount(); i++) {
                        View child = frame.getChildAt(i);
                        if (child instanceof TextView) {
                            ((TextView) child).setTextColor(z ? 0xFF000000 : 0xFFFFFFFF);
                            break;
                        }
                    }
                }
                view.setBackgroundResource(z ? R.drawable.bg_list_row_highlight : R.drawable.row_bg);
                return;
            case 7:
                float[] speeds3 = PlayerActivity.SPEEDS;
                TextView option = (TextView) view;
                int optionBg = z ? R.drawable.bg_player_option_focused : R.drawable.bg_player_option;
                option.setBackgroundResource(optionBg);
                int textColor = z ? 0xFF000000 : 0xFFFFFFFF;
                option.setTextColor(textColor);
                // Compound drawables are tinted with SRC_IN so icons take the same color as the
                // text, and empty drawable slots are skipped.
                android.graphics.drawable.Drawable[] drawables = option.getCompoundDrawables();
                int drawableColor = z ? 0xFF000000 : 0xFFFFFFFF;
                for (android.graphics.drawable.Drawable d : drawables) {
                    if (d != null) {
                        d.setColorFilter(drawableColor, PorterDuff.Mode.SRC_IN);
                    }
                }
                return;
            case 8:
                // On blur the background becomes transparent, and every direct TextView child is
                // recolored while nested ones are left as they are.
                int bg4 = z ? R.drawable.shape_option_focused : android.R.color.transparent;
                view.setBackgroundResource(bg4);
                if (view instanceof LinearLayout) {
                    LinearLayout ll1 = (LinearLayout) view;
                    for (int j = 0; j < ll1.getChildCount(); j++) {
                        View child2 = ll1.getChildAt(j);
                        if (child2 instanceof TextView) {
                            ((TextView) child2).setTextColor(z ? 0xFF000000 : 0xFFFFFFFF);
                        }
                    }
                }
                return;
            case 9:
                int bg5 = z ? R.drawable.shape_option_focused : android.R.color.transparent;
                view.setBackgroundResource(bg5);
                if (view instanceof LinearLayout) {
                    LinearLayout ll2 = (LinearLayout) view;
                    for (int k = 0; k < ll2.getChildCount(); k++) {
                        View child3 = ll2.getChildAt(k);
                        if (child3 instanceof TextView) {
                            ((TextView) child3).setTextColor(z ? 0xFF000000 : 0xFFFFFFFF);
                        }
                    }
                }
                return;
            case 10:
                int bg6 = z ? R.drawable.shape_primary_focused : R.drawable.shape_primary_normal;
                view.setBackgroundResource(bg6);
                TextView tx3 = (TextView) view;
                int textCol = z ? 0xFF000000 : 0xFFFFFFFF;
                tx3.setTextColor(textCol);
                return;
            case 11:
                int bg7 = z ? R.drawable.shape_button_danger_focused : R.drawable.shape_button_danger;
                view.setBackgroundResource(bg7);
                TextView tx4 = (TextView) view;
                // Danger buttons keep their own unfocused text color and switch to black only
                // while focused.
                int parsedCol = Color.parseColor("#FFCF6679");
                if (z) parsedCol = 0xFF000000;
                tx4.setTextColor(parsedCol);
                return;
            case 12:
                // Secondary buttons use their own pair of shapes, but the text colors are the same
                // as the primary ones.
                int bg8 = z ? R.drawable.shape_button_secondary_focused : R.drawable.shape_button_secondary;
                view.setBackgroundResource(bg8);
                TextView tx5 = (TextView) view;
                int textCol2 = z ? 0xFF000000 : 0xFFFFFFFF;
                tx5.setTextColor(textCol2);
                return;
            case 13:
                int bg9 = z ? R.drawable.shape_primary_focused : R.drawable.shape_primary_normal;
                view.setBackgroundResource(bg9);
                TextView tx6 = (TextView) view;
                int textCol3 = z ? 0xFF000000 : 0xFFFFFFFF;
                tx6.setTextColor(textCol3);
                return;
            // Kinds 2, 3, 10 and 13 run exactly this code, so changing one of them alone means
            // editing that case as well.
            default:
                int bg10 = z ? R.drawable.shape_primary_focused : R.drawable.shape_primary_normal;
                view.setBackgroundResource(bg10);
                TextView tx7 = (TextView) view;
                int textCol4 = z ? 0xFF000000 : 0xFFFFFFFF;
                tx7.setTextColor(textCol4);
                return;
        }
    }
}
