/*
 * One click handler for several LiveTvActivity buttons. The action code chooses the effect:
 * opening search, closing the screen, opening subscriptions, closing the menu or PIN dialog, or
 * checking the entered parental PIN.
 */
package app.tv.handlers;

import android.content.Intent;
import android.view.View;

import com.belbezo.apptv.ui.IptvSearchActivity;
import com.belbezo.apptv.ui.LiveTvActivity;
import com.belbezo.apptv.ui.SubscriptionActivity;

public final class LiveTvClickListener implements View.OnClickListener {
    /**
     * Codes 1 and 4 both finish the activity; any value from 6 up runs the PIN check.
     */
    public final int action;
    public final LiveTvActivity activity;


    public LiveTvClickListener(LiveTvActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LiveTvActivity target;
        long[] retryDelays = LiveTvActivity.epgRetryDelays;
        target = this.activity;
        switch (this.action) {
            case 0:
                // the search screen reads the channel list from a static field
                IptvSearchActivity.pendingResults = target.allChannels;
                // Request code 9001 identifies this launch when its result comes back to the
                // activity.
                target.startActivityForResult(new Intent(target, IptvSearchActivity.class), 9001);
                break;
            case 1:
                target.finish();
                break;
            case 2:
                target.startActivity(new Intent(target, SubscriptionActivity.class));
                break;
            case 3:
                target.hideMenu();
                break;
            case 4:
                target.finish();
                break;
            case 5:
                target.hidePinDialog();
                break;
            default:
                target.verifyParentalPin();
        }

    }
}
