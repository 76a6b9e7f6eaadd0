/*
 * Runs one deferred step chosen by action on owner. Action 0 focuses a season item for
 * FocusLinearLayoutManager. Action 1 moves focus within SubscriptionActivity according to index.
 * Action 2 sets UpdateActivity's progress bar to index. Any other action does nothing.
 */
package app.tv.handlers;

import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.apptv.ui.SubscriptionActivity;
import com.belbezo.apptv.ui.UpdateActivity;

import java.util.Locale;

/**
 * Tarefa adiada cujo efeito (foco ou progresso) depende de {@code action}.
 */
public final class FocusRunnable implements Runnable {
    public final int action;
    public final Object owner;
    /**
     * A position, section number or progress value, depending on action.
     */
    public final int index;

    public FocusRunnable(Object owner, int index, int action) {
        this.action = action;
        this.owner = owner;
        this.index = index;
    }
    public void run() {
        int i = this.index;
        Object obj = owner;
        switch (action) {
            case 0:
                FocusLinearLayoutManager focusLinearLayoutManager = (FocusLinearLayoutManager) obj;
                RecyclerView.ViewHolder findViewHolderForAdapterPosition = focusLinearLayoutManager.host.seasonsList.findViewHolderForAdapterPosition(i);
                // The holder can still be missing if layout has not reached that position; focus
                // then stays where it was.
                if (findViewHolderForAdapterPosition != null) {
                    findViewHolderForAdapterPosition.itemView.requestFocus();
                }
                return;
            case 1:
                SubscriptionActivity subscriptionActivity = (SubscriptionActivity) obj;
                // Index picks which section's control gets focus.
                if (i == 1) {
                    if (subscriptionActivity.extraLayout.getChildCount() > 0) {
                        subscriptionActivity.extraLayout.getChildAt(0).requestFocus();
                        return;
                    }
                    return;
                } else if (i == 2) {
                    String str = subscriptionActivity.cpf;
                    // Non-digits are stripped before the length check, so "111.222.333-44" counts
                    // as 11 digits. The edit button gets focus only when it is also visible (0 is
                    // View.VISIBLE); otherwise the gateway layout does.
                    if ((str != null ? str.replaceAll("\\D", "") : "").length() == 11 && subscriptionActivity.cpfEditButton.getVisibility() == 0) {
                        subscriptionActivity.cpfEditButton.requestFocus();
                        return;
                    } else {
                        subscriptionActivity.gatewayLayout.requestFocus();
                        return;
                    }
                } else if (i == 3) {
                    // Falls back to the pay button when no plan option is visible.
                    if (subscriptionActivity.planOptionsContainer.getVisibility() == 0 && subscriptionActivity.planOptionsContainer.getChildCount() > 0) {
                        subscriptionActivity.planOptionsContainer.getChildAt(0).requestFocus();
                        return;
                    } else {
                        subscriptionActivity.payButton.requestFocus();
                        return;
                    }
                } else {
                    // Any other index does nothing.
                    Locale locale = SubscriptionActivity.PT_BR_LOCALE;
                    subscriptionActivity.getClass();
                    return;
                }
            case 2:
                ((UpdateActivity) obj).progressBar.setProgress(i);
                return;
        }
    }
}
