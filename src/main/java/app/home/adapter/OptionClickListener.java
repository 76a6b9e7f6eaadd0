/*
 * Handles two kinds of option click, chosen by constructor. Mode 0, from OptionAdapter rows, moves
 * the adapter's selection and redraws the old and new rows. It then selects the category on the
 * activity behind the ChannelFavoriteClickListener and posts a LiveTvTask with code 21 to the
 * channel grid 100 ms later. Mode 1, from SubscriptionActivity, records the chosen gateway id and
 * whether it needs a CPF step, restyles every gateway TextView to mark the chosen one, updates the
 * pay button and shows step 2.
 */
package app.home.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import app.tv.handlers.ChannelFavoriteClickListener;
import app.tv.handlers.LiveTvTask;

import com.belbezo.apptv.model.GatewaysResponse;
import com.belbezo.apptv.ui.SubscriptionActivity;

import java.util.List;

public final class OptionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object target;
    public final String id;

    /**
     * Mode 1: msg is the gateway id compared with each listed gateway's id. A null plan turns the
     * CPF step off.
     */
    public OptionClickListener(SubscriptionActivity CpfStep, String msg, GatewaysResponse.Gateway plan) {
        this.mode = 1;
        this.owner = CpfStep;
        this.id = msg;
        this.target = plan;
    }

    /**
     * Mode 0: itm is the option label passed to selectCategory.
     */
    public OptionClickListener(OptionAdapter opt, OptionViewHolder h, String itm) {
        this.mode = 0;
        this.owner = opt;
        this.target = h;
        this.id = itm;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0 -> {
                OptionAdapter o = (OptionAdapter) owner;
                // The old position is kept before it is overwritten so both rows rebind: the old
                // one loses its selected styling and the new one gains it.
                int old = o.selectedPosition;
                o.selectedPosition = ((OptionViewHolder) target).getAdapterPosition();
                o.notifyItemChanged(old);
                o.notifyItemChanged(o.selectedPosition);
                ChannelFavoriteClickListener l = (ChannelFavoriteClickListener) o.listener;
                l.activity.selectCategory(id);
                // The task runs on the channel grid's message queue at least 100 ms after the
                // category is selected.
                l.activity.channelGrid.postDelayed(new LiveTvTask(l.activity, 21), 100L);
            }
            default -> {
                SubscriptionActivity a = (SubscriptionActivity) owner;
                a.selectedGatewayId = id;
                GatewaysResponse.Gateway g = (GatewaysResponse.Gateway) target;
                a.hasCpfStep = (g != null && g.isCpfRequired());
                // Child index i is matched against gateways index i, so the TextView children must
                // follow plan order. Non-TextView children still use up an index.
                int i = 0;
                while (i < a.extraLayout.getChildCount()) {
                    View actual = a.extraLayout.getChildAt(i);
                    if (actual instanceof TextView) {
                        List toRead = a.gateways;
                        // A row is chosen only if its index is within gateways and that gateway's
                        // id equals the clicked one. A null list or a short list leaves the row
                        // unchosen.
                        boolean was = (toRead != null && i < toRead.size() && ((GatewaysResponse.Gateway) a.gateways.get(i)).id.equals(id));
                        // Each row gets a new drawable with 8dp corners. Chosen rows get a 2dp
                        // stroke and different fill and text colors; the others get a 1dp stroke.
                        GradientDrawable d = new GradientDrawable();
                        d.setCornerRadius(a.dp(8));
                        d.setColor(was ? -15066598 : -14540254);
                        if (was) {
                            d.setStroke(a.dp(2), -11751600);
                        } else {
                            d.setStroke(a.dp(1), -12303292);
                        }
                        actual.setBackground(d);
                        TextView viewD = (TextView) actual;
                        viewD.setTextColor(was ? -11751600 : -3355444);
                        a.setCheckIcon(viewD, was);
                    }
                    i++;
                }
                // The pay button is updated after every row is restyled, and then the flow moves
                // to step 2.
                a.updatePayButton(g);
                a.showStep(2);
            }
        }
    }
}
