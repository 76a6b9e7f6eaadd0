/*
 * One click listener class serves every button of MoreOptionsActivity, with the behaviour chosen
 * by action. Actions 1 to 3 redraw the shared panel (titleText, subtitleText, emptyText,
 * infoContainer, actionContainer) for the subscription, storage and account sections and record
 * the option in lastFocusedOption. The buttons they add are new instances with actions 4 to 8,
 * which do the actual work: the logout request, clearing caches via CacheClearTask, the
 * clear-history dialog that leads to DialogClickListener, and opening SubscriptionActivity. Action
 * 0 only asks the activity to refresh its content.
 */
package app.tv.handlers;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belbezo.apptv.R;
import com.bumptech.glide.Glide;
import com.belbezo.apptv.model.UserMeResponse;
import com.belbezo.apptv.ui.MoreOptionsActivity;
import com.belbezo.apptv.ui.SubscriptionActivity;

import app.dispatch.MultiTypeHandler;

import java.util.ArrayList;

/**
 * Tratamento dos cliques da tela "Mais Opções".
 */
public final class MoreOptionsClickListener implements View.OnClickListener {
    public final MoreOptionsActivity activity;
    /**
     * 0 refresh, 1 to 3 show a section, 4 logout, 5 clear cache, 6 confirm clearing history, 7 and
     * any higher value open SubscriptionActivity.
     */
    public final int action;

    public MoreOptionsClickListener(MoreOptionsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MoreOptionsActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.refreshContent();
                return;
            case 1:
                // Both containers are emptied before the panel is rebuilt, so clicking the same
                // option again replaces rows and buttons instead of adding duplicates.
                activity.lastFocusedOption = activity.subscriptionOption;
                activity.titleText.setText(R.string.more_subscription_title);
                activity.subtitleText.setText(R.string.more_subscription_subtitle);
                activity.actionContainer.removeAllViews();
                activity.infoContainer.removeAllViews();
                UserMeResponse response = activity.user;
                // No user loaded yet, or a user without an active subscription: only the message
                // and a "see plans" button with action 7 are shown.
                if (response == null || response.activeSubscription == null) {
                    activity.emptyText.setText(R.string.more_no_subscription);
                    activity.addActionButton(R.string.more_see_plans, new MoreOptionsClickListener(activity, 7));
                    return;
                }

                UserMeResponse.ActiveSubscription subscription = response.activeSubscription;
                // When plan is null the placeholder string is used instead of a name; the result
                // is formatted into more_subscription_plan below.
                StringBuilder name2 = new StringBuilder().append(subscription.plan != null ? activity.valueOrDefault(subscription.plan.name) : activity.getString(R.string.more_placeholder));
                String fmtText;
                if (subscription.plan != null) {
                    fmtText = activity.valueOrDefault(subscription.plan.description);
                } else {
                    fmtText = activity.getString(R.string.more_placeholder);
                }

                String planName = activity.getString(R.string.more_subscription_plan, name2);
                activity.emptyText.setText(planName);
                // Price, profile limit and features need the plan object; the end date, payment
                // method, recurring flag and status rows are always added.
                if (subscription.plan != null) {
                    activity.addInfoRow(
                            activity.getString(R.string.more_label_price),
                            new StringBuilder().append("R$ ").append(activity.valueOrDefault(subscription.plan.price)).toString()
                    );
                    activity.addInfoRow(
                            activity.getString(R.string.more_label_max_profiles),
                            String.valueOf(subscription.plan.maxProfiles)
                    );
                    String title = activity.getString(R.string.more_label_features);
                    UserMeResponse.Plan plan2 = subscription.plan;
                    // Features are collected in a fixed order and joined with " • "; for example
                    // has4k and hasSupport give "4K • Suporte", and an empty list shows the
                    // placeholder.
                    ArrayList<String> plans = new ArrayList<String>();
                    if (plan2.hasIptvPlus) {
                        plans.add("IPTV Plus");
                    }
                    if (plan2.has4k) {
                        plans.add("4K");
                    }
                    if (plan2.allowDownloads) {
                        plans.add(("Downloads"));
                    }
                    if (plan2.hasSupport) {
                        plans.add(("Suporte"));
                    }

                    String fmtText2;
                    if (plans.isEmpty()) {
                        fmtText2 = activity.getString(R.string.more_placeholder);
                    } else {
                        fmtText2 = TextUtils.join(" • ", plans);
                    }

                    activity.addInfoRow(title, fmtText2);
                }

                activity.addInfoRow(
                        activity.getString(R.string.more_label_ends_at),
                        activity.formatDate(subscription.endsAt)
                );
                activity.addInfoRow(
                        activity.getString(R.string.more_label_payment_method),
                        activity.valueOrDefault(subscription.paymentMethod)
                );
                activity.addInfoRow(
                        (activity).getString(R.string.more_label_recurring),
                        activity.getString(subscription.recurring ? R.string.more_yes
                                : R.string.more_no)
                );
                // Only the text "active" is replaced by "Ativado"; other statuses, such as
                // "pending", are shown as they are.
                activity.addInfoRow(
                        (activity).getString(R.string.more_label_status),
                        activity.valueOrDefault(subscription.status.replace("active", "Ativado"))
                );
                // Action 8 opens SubscriptionActivity, the same screen as action 7.
                activity.addActionButton(R.string.more_see_plans, new MoreOptionsClickListener(activity, 8));
                return;
            case 2:
                activity.lastFocusedOption = activity.storageOption;
                activity.titleText.setText(R.string.more_storage_title);
                activity.subtitleText.setText(R.string.more_storage_subtitle);
                activity.emptyText.setText(R.string.more_storage_description);
                activity.infoContainer.removeAllViews();
                activity.actionContainer.removeAllViews();
                activity.addActionButton(R.string.more_clear_cache, new MoreOptionsClickListener(activity, 5));
                activity.addActionButton(R.string.more_clear_history, new MoreOptionsClickListener(activity, 6));
                return;
            case 3:
                activity.lastFocusedOption = activity.accountOption;
                activity.titleText.setText(R.string.more_account_title);
                activity.subtitleText.setText(R.string.more_account_subtitle);
                activity.emptyText.setText(R.string.more_account_description);
                activity.infoContainer.removeAllViews();
                activity.actionContainer.removeAllViews();
                activity.addActionButton(R.string.more_logout, new MoreOptionsClickListener(activity, 4));
                return;
            case 4:
                // The logout request is asynchronous; its result is handled by MultiTypeHandler
                // with code 7.
                activity.api.logout().enqueue(new MultiTypeHandler(7, activity));
                return;
            case 5:
                // Glide's memory cache is cleared here on the main thread, while the disk work
                // runs on a new thread, since CacheClearTask action 0 throws when run on the main
                // thread.
                Glide glide = Glide.get(activity);
                glide.getClass();
                glide.clearMemory();
                (new Thread(new CacheClearTask(activity, 0))).start();
                return;
            // History is cleared only after confirmation: cancel has no listener and just closes
            // the dialog, while the positive button runs DialogClickListener action 0.
            case 6:
                (new AlertDialog.Builder(activity).setTitle(R.string.more_clear_history)
                        .setMessage(R.string.more_clear_history_message)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(R.string.more_clear_history_confirm, new DialogClickListener(activity, 0)))
                        .show();
                return;
            case 7:
                activity.startActivity(new Intent(activity, SubscriptionActivity.class));
                return;
            default:
                activity.startActivity(new Intent(activity, SubscriptionActivity.class));
        }
    }
}
