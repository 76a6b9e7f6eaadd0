package app.tv.handlers;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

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
                activity.lastFocusedOption = activity.subscriptionOption;
                activity.titleText.setText(2131886386);
                activity.subtitleText.setText(2131886388);
                activity.actionContainer.removeAllViews();
                activity.infoContainer.removeAllViews();
                UserMeResponse response = activity.user;
                if (response == null || response.activeSubscription == null) {
                    activity.emptyText.setText(2131886384);
                    activity.addActionButton(2131886382, new MoreOptionsClickListener(activity, 7));
                    return;
                }

                UserMeResponse.ActiveSubscription subscription = response.activeSubscription;
                StringBuilder name2 = new StringBuilder().append(subscription.plan != null ? activity.valueOrDefault(subscription.plan.name) : activity.getString(2131886385));
                String fmtText;
                if (subscription.plan != null) {
                    fmtText = activity.valueOrDefault(subscription.plan.description);
                } else {
                    fmtText = activity.getString(2131886385);
                }

                String planName = activity.getString(2131886387, name2);
                activity.emptyText.setText(planName);
                if (subscription.plan != null) {
                    activity.addInfoRow(
                            activity.getString(2131886370),
                            new StringBuilder().append("R$ ").append(activity.valueOrDefault(subscription.plan.price)).toString()
                    );
                    activity.addInfoRow(
                            activity.getString(2131886362),
                            String.valueOf(subscription.plan.maxProfiles)
                    );
                    String title = activity.getString(2131886358);
                    UserMeResponse.Plan plan2 = subscription.plan;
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
                        fmtText2 = activity.getString(2131886385);
                    } else {
                        fmtText2 = TextUtils.join(" • ", plans);
                    }

                    activity.addInfoRow(title, fmtText2);
                }

                activity.addInfoRow(
                        activity.getString(2131886356),
                        activity.formatDate(subscription.endsAt)
                );
                activity.addInfoRow(
                        activity.getString(2131886366),
                        activity.valueOrDefault(subscription.paymentMethod)
                );
                activity.addInfoRow(
                        (activity).getString(2131886372),
                        activity.getString(subscription.recurring ? 2131886389
                                : 2131886383)
                );
                activity.addInfoRow(
                        (activity).getString(2131886374),
                        activity.valueOrDefault(subscription.status.replace("active", "Ativado"))
                );
                activity.addActionButton(2131886382, new MoreOptionsClickListener(activity, 8));
                return;
            case 2:
                activity.lastFocusedOption = activity.storageOption;
                activity.titleText.setText(2131886339);
                activity.subtitleText.setText(2131886341);
                activity.emptyText.setText(2131886340);
                activity.infoContainer.removeAllViews();
                activity.actionContainer.removeAllViews();
                activity.addActionButton(2131886343, new MoreOptionsClickListener(activity, 5));
                activity.addActionButton(2131886344, new MoreOptionsClickListener(activity, 6));
                return;
            case 3:
                activity.lastFocusedOption = activity.accountOption;
                activity.titleText.setText(2131886378);
                activity.subtitleText.setText(2131886381);
                activity.emptyText.setText(2131886379);
                activity.infoContainer.removeAllViews();
                activity.actionContainer.removeAllViews();
                activity.addActionButton(2131886380, new MoreOptionsClickListener(activity, 4));
                return;
            case 4:
                activity.api.logout().enqueue(new MultiTypeHandler(7, activity));
                return;
            case 5:
                Glide glide = Glide.get(activity);
                glide.getClass();
                glide.clearMemory();
                (new Thread(new CacheClearTask(activity, 0))).start();
                return;
            case 6:
                (new AlertDialog.Builder(activity).setTitle(2131886344)
                        .setMessage(2131886345)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(2131886346, new DialogClickListener(activity, 0)))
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
