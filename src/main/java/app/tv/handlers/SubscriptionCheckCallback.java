/*
 * Applies the result of a subscription check to stored state and to the plan colour theme, then
 * optionally shows the home screen. On success it records whether a subscription exists, the
 * active plan id and a state signature. The plan colour is applied only for an active subscription
 * with a non-empty colour and is reset otherwise. When showHome is set, the home fragment is
 * placed in the main container whether the check succeeded, returned an error or failed on the
 * network.
 */
package app.tv.handlers;

import app.api.ApiClient;
import app.dispatch2.ActionDispatcher;
import app.util.PlanTheme;

import com.belbezo.apptv.model.SubscriptionResponse;
import com.belbezo.apptv.ui.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SubscriptionCheckCallback implements Callback {
    public final MainActivity activity;
    /**
     * When false, the callback only updates state and never touches fragments.
     */
    public final boolean showHome;

    public SubscriptionCheckCallback(MainActivity mainActivity, boolean z) {
        this.activity = mainActivity;
        this.showHome = z;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        PlanTheme planTheme;
        MainActivity mainActivity = activity;
        if (!mainActivity.isFinishing()) {
            planTheme = PlanTheme.getInstance(mainActivity);
            // An HTTP error or an empty body leaves the stored subscription state and the theme
            // unchanged, but home still opens below.
            if (response.isSuccessful() && response.body() != null) {
                SubscriptionResponse subscriptionResponse = (SubscriptionResponse) response.body();
                ActionDispatcher dispatcher = ApiClient.getInstance(mainActivity).storage;
                dispatcher.setHasSubscription(subscriptionResponse.hasSubscription);
                // Defaults to 0 when the response has no subscription or no plan, so a plan id
                // left from an earlier check is overwritten.
                int planId = 0;
                if (subscriptionResponse.subscription != null && subscriptionResponse.subscription.plan != null) {
                    planId = subscriptionResponse.subscription.plan.id;
                }
                dispatcher.setActivePlanId(planId);
                dispatcher.setSubscriptionStateSignature(subscriptionResponse.buildStateSignature());
                String actualAppColor = subscriptionResponse.getPlanColor();
                if (!subscriptionResponse.hasSubscription || actualAppColor == null || actualAppColor.isEmpty()) {
                    planTheme.resetPlanColor();
                } else {
                    planTheme.applyPlanColor(actualAppColor);
                }
            }
            if (showHome) {
                // Abre a tela inicial no contêiner principal
                androidx.fragment.app.FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                // replace removes any fragment already in the container, so each check run with
                // showHome swaps in a fresh HomeFragment.
                transaction.replace(2131427883, new HomeFragment(), "home");
                transaction.commit();
            }
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        MainActivity mainActivity = activity;
        if (!mainActivity.isFinishing() && showHome) {
            androidx.fragment.app.FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(2131427883, new HomeFragment(), "home");
            transaction.commit();
        }
    }
}
