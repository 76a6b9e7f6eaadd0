/*
 * Handles the subscription screen's buttons, with the action chosen by mode. Modes 0 and 1 step
 * the extra-screen count down and up. Mode 2 opens CPF entry and mode 3 returns to step 3. Any
 * other mode moves to step 4 and sends the subscription request, built from the activity's chosen
 * plan, gateway, screen count, CPF digits and optional price.
 */
package app.tv.handlers;

import android.content.Intent;
import android.view.View;

import com.belbezo.apptv.ui.CpfInputActivity;
import com.belbezo.apptv.ui.SubscriptionActivity;

import java.util.HashMap;
import java.util.Locale;

public final class SubscriptionClickListener implements View.OnClickListener {
    public final int mode;
    public final SubscriptionActivity activity;

    public SubscriptionClickListener(SubscriptionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Locale locale;
        HashMap<String, Object> requestBody;
        switch (mode) {
            case 0:
                int i = activity.screensCount;
                // The count stays within 0 to 5: decrement stops at 0 and increment stops at 5,
                // and the summary refreshes only when the count changes.
                if (i > 0) {
                    activity.screensCount = i - 1;
                    activity.updatePlanSummary();
                }
                break;
            case 1:
                int i2 = activity.screensCount;
                if (i2 < 5) {
                    activity.screensCount = i2 + 1;
                    activity.updatePlanSummary();
                }
                break;
            case 2:
                locale = SubscriptionActivity.PT_BR_LOCALE;
                Intent intent = new Intent(activity, CpfInputActivity.class);
                if (activity.cpf != null && !activity.cpf.isEmpty()) {
                    // The current CPF is passed only when it is non-empty; request code 2001
                    // identifies this result when it comes back to the activity.
                    intent.putExtra("current_cpf", activity.cpf);
                }
                activity.startActivityForResult(intent, 2001);
                break;
            case 3:
                locale = SubscriptionActivity.PT_BR_LOCALE;
                activity.showStep(3);
                break;
            default:
                locale = SubscriptionActivity.PT_BR_LOCALE;
                activity.showStep(4);
                // Every non-digit is removed, so the dots and dash of a formatted CPF are not
                // sent.
                String replaceAll = activity.cpf.replaceAll("\\D", "");
                requestBody = new HashMap<>();
                requestBody.put("plan_id", activity.currentPlan.id);
                requestBody.put("gateway", activity.selectedGatewayId);
                requestBody.put("extra_screens", activity.screensCount);
                requestBody.put("cpf", replaceAll);
                // price_id is added only when a price was selected; otherwise the body carries
                // plan, gateway, extra screens and cpf alone.
                if (activity.selectedPrice != null) {
                    requestBody.put("price_id", activity.selectedPrice.id);
                }
                activity.subscribeCall = activity.services.subscribe(requestBody);
                // The new call replaces subscribeCall, and the Pix response is handled by PixCallback.
                activity.subscribeCall.enqueue(new PixCallback(activity));
                break;
        }
    }
}
