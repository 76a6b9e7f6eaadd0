/*
 * Each focus change builds the whole background from scratch and keeps nothing between calls. The
 * result depends only on mode and hasFocus, and activity is used only for its dp conversion.
 */
package app.tv.handlers;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.belbezo.apptv.ui.SubscriptionActivity;

/**
 * Focus style of SubscriptionActivity's payment method selector (mode 0) and pay button (other
 * modes). It rebuilds the style on every focus change, using a fresh drawable each time.
 */
public final class PaymentButtonFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final SubscriptionActivity activity;

    public PaymentButtonFocusListener(SubscriptionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        GradientDrawable gradientDrawable;
        switch (mode) {
            case 0:
                gradientDrawable = new GradientDrawable();
                // In mode 0 only the stroke width and colour change: 2dp when focused and 1dp
                // otherwise. The corner radius stays at 10dp.
                gradientDrawable.setCornerRadius(activity.dp(10));
                if (hasFocus) {
                    // The colours are packed ARGB ints, the form setColor and setStroke take. The
                    // focused fill of mode 0 is the same value as the unfocused fill of the pay
                    // button.
                    gradientDrawable.setColor(-14013910);
                    gradientDrawable.setStroke(activity.dp(2), -1);
                } else {
                    gradientDrawable.setColor(-15066598);
                    gradientDrawable.setStroke(activity.dp(1), -13421773);
                }
                // The new drawable replaces the previous background object.
                v.setBackground(gradientDrawable);
                break;
            default:
                gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(activity.dp(10));
                // In the default mode the background and text colours swap on focus. The view must
                // be a TextView or the cast fails.
                if (hasFocus) {
                    // The fill and the text colour are set together on every call, so the button
                    // never combines the focused fill with the unfocused text.
                    gradientDrawable.setColor(-1);
                    ((TextView) v).setTextColor(-16777216);
                } else {
                    gradientDrawable.setColor(-14013910);
                    ((TextView) v).setTextColor(-1);
                }
                v.setBackground(gradientDrawable);
                break;
        }

    }
}
