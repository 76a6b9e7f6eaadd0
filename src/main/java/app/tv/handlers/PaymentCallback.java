/*
 * Retrofit callback for SubscriptionActivity with two modes. Action 0 handles the gateway list: it
 * builds one focusable TextView per gateway in extraLayout and preselects one, either the only
 * gateway or the server's default. If the request fails, it shows a single "sigilopay" option and
 * turns on the CPF step instead. Action 1 handles a payment status response: the first one
 * reporting paid while the activity's finished flag is set moves the screen to step 5, cancels
 * restartRunnable, applies the plan color and records the subscription in ActionDispatcher
 * storage.
 */
package app.tv.handlers;

import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.GatewaysResponse;
import com.belbezo.apptv.model.PaymentStatusResponse;
import com.belbezo.apptv.model.PlanItem;
import com.belbezo.apptv.ui.SubscriptionActivity;

import app.api.ApiClient;
import app.dispatch2.ActionDispatcher;
import app.home.adapter.FocusChangeHandler;
import app.home.adapter.OptionClickListener;
import app.tasks.TaskRunnable;
import app.util.PlanTheme;
import ui.BackClickListener;
import ui.DispatchRunnable;

import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callbacks de pagamento: (0) carrega gateways; (1) verifica "pagamento concluído".
 */
public final class PaymentCallback implements Callback {
    public final SubscriptionActivity activity;
    /**
     * 0 handles the gateway list; any other value handles the payment status.
     */
    public final int action;

    public PaymentCallback(SubscriptionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    private final void ignoreFailure(Call call, Throwable throwable) {
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        // Only the gateway request reacts to a failure; a failed status request is dropped without
        // any change.
        switch (action) {
            case 0:
                SubscriptionActivity activity = this.activity;
                // Fallback when gateways cannot be loaded: "sigilopay" is preselected and
                // hasCpfStep is set, and a single fixed option is drawn so the user can still
                // continue.
                activity.selectedGatewayId = "sigilopay";
                activity.hasCpfStep = true;
                TextView textView = new TextView(activity);
                textView.setText("PIX (SigiloPay)");
                textView.setTextColor(0xFFCCCCCC);
                textView.setTextSize(13.0F);
                textView.setPadding(activity.dp(12), activity.dp(10), activity.dp(12), activity.dp(10));
                GradientDrawable bg = new GradientDrawable();
                bg.setCornerRadius(activity.dp(8));
                bg.setColor(0xFF222222);
                bg.setStroke(activity.dp(2), 0xFF4CAF50);
                textView.setBackground(bg);
                textView.setFocusable(true);
                textView.setFocusableInTouchMode(true);
                // Pressing left on the D-pad moves focus to the back button, as with the regular
                // gateway rows.
                textView.setNextFocusLeftId(R.id.btn_back);
                // Click goes to BackClickListener with code 9 wrapping this callback; focus
                // changes use FocusChangeHandler code 13 with the fallback id, as the normal rows
                // do.
                textView.setOnClickListener(new BackClickListener(9, this));
                textView.setOnFocusChangeListener(new FocusChangeHandler(activity, 13, "sigilopay"));
                activity.extraLayout.addView(textView);
            default:
        }

    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (action) {
            case 0:
                SubscriptionActivity activity = this.activity;
                // No views are built for a closing screen. An unsuccessful or empty response
                // leaves extraLayout as it was and does not take the "sigilopay" fallback.
                if (!activity.isFinishing() && response.isSuccessful() && response.body() != null) {
                    activity.gateways = ((GatewaysResponse) response.body()).gateways;
                    String defaultGateway = ((GatewaysResponse) response.body()).defaultGateway;
                    List<GatewaysResponse.Gateway> gateways = activity.gateways;
                    // Old rows are removed first, so a repeated request replaces the list instead
                    // of appending to it.
                    activity.extraLayout.removeAllViews();
                    if (gateways != null && !gateways.isEmpty()) {
                        for (int i = 0; i < gateways.size(); ++i) {
                            GatewaysResponse.Gateway gateway = (GatewaysResponse.Gateway) gateways.get(i);
                            TextView textView = new TextView(activity);
                            // The label is the name, or the id when the name is null, plus the
                            // upper-cased method; name "Gateway" with paymentMethod "pix" gives
                            // "Gateway (PIX)".
                            String label = gateway.name != null ? gateway.name : gateway.id;
                            if (gateway.paymentMethod != null) {
                                StringBuilder labelBuilder = new StringBuilder().append(label).append(" (");
                                label = labelBuilder.append(gateway.paymentMethod.toUpperCase()).append(")").toString();
                            }

                            textView.setText(label);
                            textView.setTextColor(0xFFCCCCCC);
                            textView.setTextSize(13.0F);
                            textView.setPadding(activity.dp(14), activity.dp(12), activity.dp(14), activity.dp(12));
                            textView.setFocusable(true);
                            textView.setFocusableInTouchMode(true);
                            textView.setNextFocusLeftId(R.id.btn_back);

                            GradientDrawable bg = new GradientDrawable();
                            bg.setCornerRadius(activity.dp(8));
                            bg.setColor(0xFF222222);
                            bg.setStroke(activity.dp(1), 0xFF444444);
                            textView.setBackground(bg);

                            // Each row's listeners get that row's own gateway id and object, which
                            // are used when the row is clicked or focused.
                            final String gatewayId = gateway.id;
                            textView.setOnClickListener(new OptionClickListener(activity, gatewayId, gateway));
                            textView.setOnFocusChangeListener(new FocusChangeHandler(activity, 13, gatewayId));

                            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; each row
                            // gets an 8dp gap below it.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                            params.bottomMargin = activity.dp(8);
                            textView.setLayoutParams(params);
                            activity.extraLayout.addView(textView);
                        }

                        // A single gateway is always selected. Otherwise the one whose id equals
                        // defaultGateway is selected. If nothing matches, selectedGatewayId keeps
                        // its previous value.
                        if (gateways.size() == 1) {
                            activity.selectedGatewayId = gateways.get(0).id;
                            activity.updatePayButton(gateways.get(0));
                        } else if (defaultGateway != null) {
                            Iterator iterator = gateways.iterator();

                            while (iterator.hasNext()) {
                                GatewaysResponse.Gateway candidate = (GatewaysResponse.Gateway) iterator.next();
                                if (defaultGateway.equals(candidate.id)) {
                                    activity.selectedGatewayId = candidate.id;
                                    activity.updatePayButton(candidate);
                                    break;
                                }
                            }
                        }

                        // Posted through mainHandler 100 ms later, and only when step 1 is showing
                        // and at least one row was added.
                        if (activity.currentStep == 1 && activity.extraLayout.getChildCount() > 0) {
                            activity.mainHandler.postDelayed(new DispatchRunnable(12, activity), 100L);
                        }
                    } else {
                        // A null or empty list only sets the id to "sigilopay"; unlike onFailure,
                        // no row is drawn and hasCpfStep is not changed.
                        activity.selectedGatewayId = "sigilopay";
                    }
                }

                return;
            default:
                SubscriptionActivity paymentActivity = this.activity;
                // finished works as a one-shot flag: it is cleared immediately, so further paid
                // responses arriving later do nothing.
                if (!paymentActivity.isFinishing() && paymentActivity.finished && response.isSuccessful() && response.body() != null && ((PaymentStatusResponse) response.body()).paid) {
                    paymentActivity.finished = false;
                    TaskRunnable restart = paymentActivity.restartRunnable;
                    if (restart != null) {
                        // Cancels the pending restartRunnable on mainHandler, if one was set.
                        paymentActivity.mainHandler.removeCallbacks(restart);
                    }

                    paymentActivity.showStep(5);
                    if (paymentActivity.currentPlan != null && paymentActivity.currentPlan.color != null) {
                        PlanTheme.getInstance(paymentActivity).applyPlanColor(paymentActivity.currentPlan.color);
                    }

                    ActionDispatcher dispatcher = ApiClient.getInstance(paymentActivity).storage;
                    dispatcher.setHasSubscription(true);
                    PlanItem plan = paymentActivity.currentPlan;
                    // The dispatcher's target is cast to SharedPreferences to read the stored plan
                    // id.
                    SharedPreferences storage = (SharedPreferences) dispatcher.target;
                    // Uses the current plan's id, or falls back to the stored "active_plan_id" (0
                    // if absent) when currentPlan is null.
                    int activePlanId = plan != null ? plan.id : storage.getInt("active_plan_id", 0);
                    dispatcher.setActivePlanId(activePlanId);
                    StringBuilder signature = new StringBuilder().append("1|");
                    PlanItem signaturePlan = paymentActivity.currentPlan;
                    int signaturePlanId = signaturePlan != null ? signaturePlan.id : storage.getInt("active_plan_id", 0);
                    // Builds "1|<planId>|active|pending_restart"; for plan id 3 the signature is
                    // "1|3|active|pending_restart".
                    dispatcher.setSubscriptionStateSignature(signature.append(signaturePlanId).append("|active|pending_restart").toString());
                }
        }

    }
}
