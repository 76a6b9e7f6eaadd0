/*
 * Shows subscription plans as cards with name, description, price in the pt-BR currency format,
 * duration, a feature list and a badge on the last plan. plans is a final list, so it is changed
 * in place. PlanFocusListener uses listener and selectedPosition: it moves the selection when a
 * card gains focus and forwards the plan to listener. Card colors come from each plan's color
 * string, and applyCardBackground and blendColors build the gradient and border from it.
 */
package app.home.adapter;

import app.tv.handlers.PixCallback;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.PlanItem;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class PlanListAdapter extends RecyclerView.Adapter {
    /**
     * Locale used to format prices as currency.
     */
    public static final Locale PT_BR_LOCALE = new Locale("pt", "BR");
    public PixCallback listener;
    public final ArrayList plans = new ArrayList();
    /**
     * -1 means no card is selected.
     */
    public int selectedPosition = -1;

    /**
     * Builds one horizontal, vertically centered row holding a 12 dp tinted heart icon, a 6 dp gap
     * and 12 sp text. The row is appended with a 4 dp bottom margin.
     */
    public static void addFeatureRow(LinearLayout linearLayout, String str, int i) {
        LinearLayout linearLayout2 = new LinearLayout(linearLayout.getContext());
        linearLayout2.setOrientation(0);
        linearLayout2.setGravity(16);
        ImageView imageView = new ImageView(linearLayout.getContext());
        imageView.setImageResource(R.drawable.ic_heart_filled);
        imageView.setColorFilter(i, PorterDuff.Mode.SRC_IN);
        int dp = dp(12, linearLayout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp, dp);
        layoutParams.setMarginEnd(dp(6, linearLayout));
        imageView.setLayoutParams(layoutParams);
        linearLayout2.addView(imageView);
        TextView textView = new TextView(linearLayout.getContext());
        textView.setText(str);
        textView.setTextColor(-855638017);
        textView.setTextSize(12.0f);
        linearLayout2.addView(textView);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams2.bottomMargin = dp(4, linearLayout);
        linearLayout2.setLayoutParams(layoutParams2);
        linearLayout.addView(linearLayout2);
    }

    /**
     * The gradient runs top to bottom, from a fixed base color to that base mixed with the accent:
     * 35% accent when highlighted and 12% otherwise. The border is a 2 dp accent line when
     * highlighted, else a 1 dp line mixing 20% accent into another fixed color.
     */
    public static void applyCardBackground(View view, boolean highlighted, int accent) {
        int blendColors = blendColors(highlighted ? 0.35f : 0.12f, -15461356, accent);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-15461356, blendColors});
        gradientDrawable.setCornerRadius(dp(14, view));
        if (highlighted) {
            gradientDrawable.setStroke(dp(2, view), accent);
        } else {
            gradientDrawable.setStroke(dp(1, view), blendColors(0.2f, -13421773, accent));
        }
        view.setBackground(gradientDrawable);
    }

    /** Mixes {@code i2} into {@code i} by fraction {@code f}; result is fully opaque. */
    public static int blendColors(float f, int i, int i2) {
        // Each channel is i2*f + i*(1-f), truncated and clamped to 0..255. With f 0.35, a red of
        // 20 in i and 220 in i2 gives 0.35*220 + 0.65*20 = 90. The alpha of both inputs is
        // ignored.
        float f2 = 1.0f - f;
        return Color.argb(255, Math.max(0, Math.min(255, (int) ((Color.red(i2) * f) + (Color.red(i) * f2)))), Math.max(0, Math.min(255, (int) ((Color.green(i2) * f) + (Color.green(i) * f2)))), Math.max(0, Math.min(255, (int) ((Color.blue(i2) * f) + (Color.blue(i) * f2)))));
    }

    /**
     * Converts dp to pixels and truncates. At density 1.5, dp(14) gives 21 and dp(1) gives 1.
     */
    public static int dp(int i, View view) {
        return (int) (i * view.getContext().getResources().getDisplayMetrics().density);
    }

    @Override
    public final int getItemCount() {
        return this.plans.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View m = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_plan, viewGroup, false);
        PlanViewHolder planViewHolder = new PlanViewHolder(m);
        planViewHolder.nameView = (TextView) m.findViewById(R.id.plan_name);
        planViewHolder.descriptionView = (TextView) m.findViewById(R.id.plan_description);
        planViewHolder.priceView = (TextView) m.findViewById(R.id.plan_price);
        planViewHolder.durationView = (TextView) m.findViewById(R.id.plan_duration);
        planViewHolder.badgeView = (TextView) m.findViewById(R.id.plan_badge);
        planViewHolder.featuresContainer = (LinearLayout) m.findViewById(R.id.plan_features);
        return planViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PlanViewHolder planViewHolder = (PlanViewHolder) viewHolder;
        ArrayList arrayList = this.plans;
        PlanItem planItem = (PlanItem) arrayList.get(i);
        String color = planItem.color;
        // Default accent, kept when the plan has no color or Color.parseColor rejects it.
        int parseColor = -14575885;
        if (color != null && !color.isEmpty()) {
            try {
                parseColor = Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                // invalid color string: keep the default accent
            }
        }
        // the last plan gets the highlighted badge
        if (i == arrayList.size() - 1) {
            planViewHolder.badgeView.setVisibility(0);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(dp(6, planViewHolder.itemView));
            gradientDrawable.setColor(872404736);
            planViewHolder.badgeView.setBackground(gradientDrawable);
        } else {
            // Other rows hide the badge, so a recycled card does not keep it.
            planViewHolder.badgeView.setVisibility(8);
        }
        planViewHolder.nameView.setText(planItem.name);
        planViewHolder.nameView.setTextColor(parseColor);
        String str = planItem.description;
        if (str == null) {
            str = "";
        }
        planViewHolder.descriptionView.setText(str);
        planViewHolder.priceView.setText(NumberFormat.getCurrencyInstance(PT_BR_LOCALE).format(planItem.price));
        planViewHolder.durationView.setText(planItem.durationDays + " dias");
        // The card is highlighted here only when it is the selected position.
        applyCardBackground(planViewHolder.itemView, i == this.selectedPosition, parseColor);
        LinearLayout linearLayout = planViewHolder.featuresContainer;
        // Cleared first because a recycled holder still has the rows of the plan it showed before.
        linearLayout.removeAllViews();
        addFeatureRow(linearLayout, planItem.maxScreens + " telas simultâneas", parseColor);
        addFeatureRow(linearLayout, planItem.maxProfiles + " perfis", parseColor);
        if (planItem.has4k) {
            addFeatureRow(linearLayout, "Qualidade 4K Ultra HD", parseColor);
        }
        if (!planItem.hasAds) {
            addFeatureRow(linearLayout, "Sem anúncios", parseColor);
        }
        // Premium takes priority, so a plan with both flags lists only IPTV Premium.
        if (planItem.hasIptvPremium) {
            addFeatureRow(linearLayout, "IPTV Premium", parseColor);
        } else if (planItem.hasIptvPlus) {
            addFeatureRow(linearLayout, "IPTV Plus", parseColor);
        }
        if (planItem.allowDownloads) {
            addFeatureRow(linearLayout, "Downloads offline", parseColor);
        }
        if (planItem.hasSupport) {
            addFeatureRow(linearLayout, "Suporte prioritário", parseColor);
        }
        if (planItem.features != null && !planItem.features.isEmpty()) {
            // Free-form features are split on commas, semicolons and newlines, trimmed, and empty
            // pieces dropped. "HD, Sport;;\nKids" gives three rows: HD, Sport and Kids.
            for (String str2 : planItem.features.split("[,;\\n]")) {
                String trim = str2.trim();
                if (!trim.isEmpty()) {
                    addFeatureRow(linearLayout, trim, parseColor);
                }
            }
        }
        planViewHolder.itemView.setOnFocusChangeListener(new PlanFocusListener(this, planViewHolder, parseColor, 0));
        planViewHolder.itemView.setOnClickListener(new ClickHandler(this, 5, planViewHolder));
    }
}
