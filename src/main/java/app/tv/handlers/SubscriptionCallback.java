/*
 * Applies the fetched subscription state to the home screen and to stored preferences. It saves
 * the new subscription flag, plan id and state signature. If a previously stored signature differs
 * from the new one, it resets the whole app. Otherwise it clears the plan logo when the plan is
 * gone or has changed, sets button visibility and drops cached free channels for paid accounts.
 */
package app.tv.handlers;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import app.api.ApiClient;
import app.dispatch2.ActionDispatcher;
import app.util.AppConfig;

import com.belbezo.apptv.model.SubscriptionResponse;
import com.belbezo.apptv.ui.HomeStateViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SubscriptionCallback implements Callback {

    public final HomeFragment fragment;

    public SubscriptionCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        final HomeFragment fragment = this.fragment;
        // The loading flag is cleared before the activity check, so a detached fragment is not
        // left marked as loading.
        fragment.isLoadingHome = false;
        if (fragment.getActivity() != null) {
            // The subscribe button stays reachable when the subscription status cannot be fetched.
            fragment.subscribeButton.setVisibility(0);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int id;
        final HomeFragment fragment = this.fragment;
        fragment.isLoadingHome = false;
        if (fragment.getActivity() == null) {
            return;
        }
        // Unsuccessful responses and empty bodies count as no subscription with plan id 0.
        boolean z2 = response.isSuccessful() && response.body() != null && ((SubscriptionResponse) response.body()).hasSubscription;
        SubscriptionResponse subscriptionResponse2 = (SubscriptionResponse) response.body();
        if (response.isSuccessful() && response.body() != null && ((SubscriptionResponse) response.body()).subscription != null && ((SubscriptionResponse) response.body()).subscription.plan != null) {
            id = ((SubscriptionResponse) response.body()).subscription.plan.id;
        } else {
            id = 0;
        }
        ActionDispatcher actionDispatcher = ApiClient.getInstance(fragment.requireContext()).storage;
        // The previous plan id and signature are read before the writes below, so the comparisons
        // see the old values.
        int i = ((SharedPreferences) actionDispatcher.target).getInt("active_plan_id", 0);
        SharedPreferences sharedPreferences = (SharedPreferences) actionDispatcher.target;
        String string = sharedPreferences.getString("subscription_state_signature", null);
        // When the body is null the subscription flag is false, so the fallback always yields
        // "0|0||".
        String buildStateSignature = subscriptionResponse2 != null ? subscriptionResponse2.buildStateSignature() : z2 ? "1|" + id + "||" : "0|0||";
        actionDispatcher.setHasSubscription(z2);
        actionDispatcher.setActivePlanId(id);
        actionDispatcher.setSubscriptionStateSignature(buildStateSignature);
        // A first run with no stored signature never resets. Any later change of signature resets
        // the app state and skips the rest of the UI updates.
        if (!TextUtils.isEmpty(string) && !TextUtils.equals(string, buildStateSignature)) {
            AppConfig.resetAppState(fragment.requireActivity());
            return;
        }
        // The logo is dropped when there is no subscription, no plan id, or a different stored
        // positive plan id. For example, stored 3 and new 5 clears it, while stored 0 and new 5
        // does not.
        if (!z2 || id == 0 || (i > 0 && i != id)) {
            fragment.planLogoUrl = null;
            sharedPreferences.edit().putString("active_plan_logo_url", null).apply();
            fragment.loadPlanLogo();
        }
        View view = fragment.subscribeButton;
        int i2 = 0;
        // 8 is GONE: subscribers lose the subscribe button; everyone else sees it (0, VISIBLE).
        if (z2) {
            i2 = 8;
        }
        view.setVisibility(i2);
        View view2 = fragment.menuLiveTvButton;
        if (view2 != null) {
            view2.setVisibility(0);
        }
        if (!fragment.isFreeAccount()) {
            HomeStateViewModel homeStateViewModel = fragment.viewModel;
            if (homeStateViewModel.cachedFreeChannels != null) {
                homeStateViewModel.cachedFreeChannels = null;
                fragment.bindSections();
            }
        }
    }
}
