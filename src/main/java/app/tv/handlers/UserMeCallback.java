/*
 * Takes the user profile response and records the active plan's logo URL in both the home fragment
 * and stored preferences, then reloads the logo. Failures are ignored. A detached fragment or an
 * empty body leaves both the fragment and preferences untouched.
 */
package app.tv.handlers;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.api.ApiClient;
import app.dispatch2.ActionDispatcher;

import com.belbezo.apptv.model.UserMeResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UserMeCallback implements Callback {

    public final HomeFragment fragment;

    public UserMeCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
    }

    @Override
    public final void onResponse(Call call, Response response) {
        HomeFragment fragment = this.fragment;
        if (fragment.getActivity() == null || response.body() == null) {
            return;
        }
        UserMeResponse userMeResponse = (UserMeResponse) response.body();
        ActionDispatcher actionDispatcher = ApiClient.getInstance(fragment.requireContext()).storage;
        UserMeResponse.ActiveSubscription activeSubscription = userMeResponse.activeSubscription;
        String planLogoUrl = null;
        UserMeResponse.Plan plan;
        // An absent subscription, an absent plan and an empty URL all become null, which clears
        // the stored logo rather than keeping an old one.
        String logoUrl = (activeSubscription == null || (plan = activeSubscription.plan) == null) ? null : plan.logoUrl;
        if (!TextUtils.isEmpty(logoUrl)) {
            planLogoUrl = logoUrl;
        }
        fragment.planLogoUrl = planLogoUrl;
        ((SharedPreferences) actionDispatcher.target).edit().putString("active_plan_logo_url", planLogoUrl).apply();
        fragment.loadPlanLogo();
    }
}
