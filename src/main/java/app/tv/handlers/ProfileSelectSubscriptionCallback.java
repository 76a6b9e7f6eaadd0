/*
 * Handles the subscription response for the profile picker. On a successful response with a body,
 * it saves the active plan id to storage and sets or resets the shared plan theme colour. It then
 * repaints the picker's loading bar with that theme. Unsuccessful responses and empty bodies
 * change nothing, the same as network failures.
 */
package app.tv.handlers;

import app.api.ApiClient;
import app.util.PlanTheme;

import com.belbezo.apptv.model.SubscriptionResponse;
import com.belbezo.apptv.ui.ProfileSelectActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Applies the plan's profile limit, plan id and plan colour on the profile picker.
 */
public final class ProfileSelectSubscriptionCallback implements Callback {

    public final ProfileSelectActivity activity;

    public ProfileSelectSubscriptionCallback(ProfileSelectActivity activity) {
        this.activity = activity;
    }

    /**
     * Failures are ignored; the plan theme keeps whatever colour it had.
     */
    @Override
    public final void onFailure(Call call, Throwable th) {
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (response.isSuccessful() && response.body() != null) {
            final SubscriptionResponse subscriptionResponse = (SubscriptionResponse) response.body();
            int maxProfiles = subscriptionResponse.getMaxProfiles();
            final ProfileSelectActivity activity = this.activity;
            activity.lastFocusedIndex = maxProfiles;
            SubscriptionResponse.Subscription subscription = subscriptionResponse.subscription;
            SubscriptionResponse.Plan plan;
            int id;
            // Without a subscription or plan, the stored plan id becomes 0.
            if (subscription != null && (plan = subscription.plan) != null) {
                id = plan.id;
            } else {
                id = 0;
            }
            ApiClient.getInstance(activity).storage.setActivePlanId(id);
            final PlanTheme planTheme = PlanTheme.getInstance(activity);
            String planColor = subscriptionResponse.getPlanColor();
            // The plan colour is applied only when the user has a subscription and the colour is
            // non-empty. Otherwise the theme is reset, so a lapsed subscription does not keep its
            // old colour.
            if (subscriptionResponse.hasSubscription && planColor != null && !planColor.isEmpty()) {
                planTheme.applyPlanColor(planColor);
            } else {
                planTheme.resetPlanColor();
            }
            planTheme.applyTo(activity.loadingBar);
        }
    }
}
