/*
 * Handles the subscription lookup response for SubscriptionActivity. When the body reports a
 * subscription, it saves the state to ApiClient's ActionDispatcher storage and reveals planCard
 * with the plan name, a localized status and a border in the plan's color. Failures, unsuccessful
 * responses and hasSubscription false leave both storage and the card untouched.
 */
package app.tv.handlers;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.belbezo.apptv.model.SubscriptionResponse;
import com.belbezo.apptv.ui.SubscriptionActivity;

import app.api.ApiClient;
import app.dispatch2.ActionDispatcher;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Atualiza o card do plano ativo com os dados da assinatura.
 */
public final class SubscriptionResponseCallback implements Callback {
    public final SubscriptionActivity activity;

    public SubscriptionResponseCallback(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
    }

    @Override
    public final void onResponse(Call call, Response response) {
        SubscriptionActivity activity = this.activity;
        if (!activity.isFinishing() && response.isSuccessful() && response.body() != null) {
            SubscriptionResponse data = (SubscriptionResponse) response.body();
            // Only a positive answer acts; stored state is never cleared here and planCard keeps
            // its current visibility otherwise.
            if (data.hasSubscription) {
                // Sincroniza estado de assinatura.
                int activePlanId = 0;
                SubscriptionResponse.Subscription subscription = data.subscription;
                if (subscription != null && subscription.plan != null) {
                    activePlanId = subscription.plan.id;
                }
                ActionDispatcher storage = ApiClient.getInstance(activity).storage;
                // Always stores true, because this line is reached only inside the hasSubscription
                // branch.
                storage.setHasSubscription(data.hasSubscription);
                storage.setActivePlanId(activePlanId);
                storage.setSubscriptionStateSignature(data.buildStateSignature());

                activity.planCard.setVisibility(View.VISIBLE);
                String planName = data.getPlanName();
                activity.planNameText.setText(planName != null ? planName : "Plano ativo");

                String status = data.getStatus();
                // "active" is shown as "Ativo" and "pending" as "Pendente", each with its own
                // color; any other status is shown as it is, and null shows an empty text.
                if ("active".equals(status)) {
                    activity.planStatusText.setText("Ativo");
                    activity.planStatusText.setTextColor(0xFF4CAF50);
                } else if ("pending".equals(status)) {
                    activity.planStatusText.setText("Pendente");
                    activity.planStatusText.setTextColor(0xFFFF9800);
                } else {
                    activity.planStatusText.setText(status != null ? status : "");
                    activity.planStatusText.setTextColor(0xFF999999);
                }

                String planColor = data.getPlanColor();
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse;
                // that is caught, so a bad color just keeps the card's current background.
                if (planColor != null) {
                    try {
                        int color = Color.parseColor(planColor);
                        GradientDrawable bg = new GradientDrawable();
                        bg.setCornerRadius(activity.dp(10));
                        bg.setColor(0xFF151515);
                        bg.setStroke(activity.dp(1), color);
                        activity.planCard.setBackground(bg);
                    } catch (IllegalArgumentException ignored) {
                    }
                }
            }
        }
    }
}
