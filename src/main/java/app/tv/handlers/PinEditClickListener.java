/*
 * Handles clicks on the PIN edit screen. Kind 0 submits the PIN through the activity. Any other
 * kind finishes the activity with RESULT_OK and the extra "result_pin_cleared" set to true, so the
 * caller can tell a cleared PIN apart from a submitted one.
 */
package app.tv.handlers;

import android.content.Intent;
import android.view.View;

import com.belbezo.apptv.ui.PinEditActivity;

public final class PinEditClickListener implements View.OnClickListener {

    public final int kind;
    public final PinEditActivity activity;

    public PinEditClickListener(PinEditActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                activity.submitPin();
                return;
            }
            default: {
                PinEditActivity pinEditActivity = activity;
                Intent result = new Intent();
                result.putExtra("result_pin_cleared", true);
                pinEditActivity.setResult(PinEditActivity.RESULT_OK, result);
                pinEditActivity.finish();
                return;
            }
        }
    }
}
