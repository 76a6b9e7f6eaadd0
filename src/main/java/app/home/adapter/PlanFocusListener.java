/*
 * Restyles a view when it gains or loses focus, with owner and target typed by kind. For kind 0
 * they are a PlanListAdapter and a PlanViewHolder; for other kinds, a SubscriptionActivity and a
 * PlanPrice. A plan card stays highlighted while it is focused or selected. Gaining focus moves
 * the adapter selection and writes the plan name and price into the subscription screen through
 * the adapter's PixCallback. A price option is drawn as selected when it matches the activity's
 * selectedPrice.
 */
package app.home.adapter;

import app.tv.handlers.PixCallback;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.belbezo.apptv.model.PlanItem;
import com.belbezo.apptv.model.PlanPrice;
import com.belbezo.apptv.ui.SubscriptionActivity;

import java.util.Locale;

/**
 * Focus handler for plan cards (kind 0) and for price options in the subscription screen (other kinds).
 */
public final class PlanFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final int color;
    public final Object owner;
    public final Object target;

    public PlanFocusListener(Object owner, Object target, int color, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.color = color;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        boolean z2 = false;
        int i = this.color;
        Object obj = this.target;
        Object obj2 = this.owner;
        switch (this.kind) {
            case 0:
                PlanListAdapter planListAdapter = (PlanListAdapter) obj2;
                planListAdapter.getClass();
                PlanViewHolder planViewHolder = (PlanViewHolder) obj;
                // -1 means the holder is not bound to a position, for example during a layout
                // change, so nothing is restyled.
                int adapterPosition = planViewHolder.getAdapterPosition();
                if (adapterPosition != -1) {
                    if (adapterPosition == planListAdapter.selectedPosition) {
                        z2 = true;
                    }
                    PlanListAdapter.applyCardBackground(view, z || z2, i);
                    // The selection follows focus only when a listener is set; without one the
                    // card is just highlighted. The refresh is posted so the old and new cards are
                    // redrawn after this callback.
                    if (z && planListAdapter.listener != null) {
                        int i2 = planListAdapter.selectedPosition;
                        planListAdapter.selectedPosition = adapterPosition;
                        view.post(new NotifyChangeRunnable(planListAdapter, i2, adapterPosition, 0));
                        PixCallback pixCallback = planListAdapter.listener;
                        PlanItem planItem = (PlanItem) planListAdapter.plans.get(adapterPosition);
                        pixCallback.getClass();
                        String str = planItem.color;
                        SubscriptionActivity subscriptionActivity = pixCallback.activity;
                        // One color parsed from the plan is used for both the title and the price
                        // line.
                        int parseColorOrDefault = SubscriptionActivity.parseColorOrDefault(str);
                        subscriptionActivity.planTitle.setText(planItem.name);
                        subscriptionActivity.planTitle.setTextColor(parseColorOrDefault);
                        // A 30-day plan reads "Mensal" and any other length shows its day count. A
                        // 90-day plan therefore shows the formatCurrency result followed by " / 90
                        // dias".
                        String k = planItem.durationDays == 30 ? "Mensal" : planItem.durationDays + " dias";
                        subscriptionActivity.priceText.setText(SubscriptionActivity.formatCurrency(planItem.price) + " / " + k);
                        subscriptionActivity.priceText.setTextColor(parseColorOrDefault);
                        return;
                    }
                    return;
                }
                return;
            default:
                SubscriptionActivity subscriptionActivity2 = (SubscriptionActivity) obj2;
                PlanPrice planPrice = (PlanPrice) obj;
                // z2 ends true only when the price is the very object held in selectedPrice, or
                // when both are null.
                if (planPrice != null || subscriptionActivity2.selectedPrice != null) {
                    if (planPrice != null) {
                        if (planPrice == subscriptionActivity2.selectedPrice) {
                            z2 = true;
                        }
                    } else {
                        subscriptionActivity2.getClass();
                    }
                } else {
                    // nothing selected and no price: treated as the selected option
                    z2 = true;
                }
                // While focused, the option gets its own 8 dp rounded background with a 2 dp
                // stroke. It is filled with the accent when selected and a fixed color otherwise,
                // and the text color is switched to match. The view must be a TextView for these
                // casts. When focus leaves, styleOption restyles it.
                if (z) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(subscriptionActivity2.dp(8));
                    if (z2) {
                        gradientDrawable.setColor(i);
                        gradientDrawable.setStroke(subscriptionActivity2.dp(2), -1);
                        ((TextView) view).setTextColor(-16777216);
                    } else {
                        gradientDrawable.setColor(-13421773);
                        gradientDrawable.setStroke(subscriptionActivity2.dp(2), -1);
                        ((TextView) view).setTextColor(-1);
                    }
                    view.setBackground(gradientDrawable);
                    return;
                }
                subscriptionActivity2.styleOption((TextView) view, i, z2);
                return;
        }
    }
}
