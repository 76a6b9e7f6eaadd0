/*
 * Routes a button click to one of several screens: kind is fixed when the listener is built and,
 * in onClick, chooses which type target is cast to and which method is called on it. Each kind
 * must be paired with a target of the matching type, because a mismatch throws ClassCastException
 * only at the click; a kind not listed does nothing.
 */
package ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.tv.handlers.PaymentCallback;

import com.belbezo.apptv.ui.CpfInputActivity;
import com.belbezo.apptv.ui.NameEditActivity;
import com.belbezo.apptv.ui.SubscriptionActivity;
import com.belbezo.apptv.ui.UpdateActivity;
import com.belbezo.apptv.ui.UsernameEditActivity;

/**
 * Click listener for the submit, save, retry and close buttons of several screens; kind picks the
 * action and the type of target: 5 submits the CPF (CpfInputActivity), 6 leaves the free channel
 * player (its activity), 7 closes the app from the login server dialog (the dialog's root view), 8
 * saves the name (NameEditActivity), 9 picks the fallback Pix gateway offered when the gateway list
 * failed to load (PaymentCallback), 11 retries the update download (UpdateActivity), 12 submits the
 * username (UsernameEditActivity) and 13 closes the video choice dialog (its DialogFragment).
 */
public final class BackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public BackClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 5:
                ((CpfInputActivity) target).submit();
                return;
            case 6:
                ((Activity) target).finish();
                return;
            case 7: {
                // The dialog's views carry a context that wraps the activity which showed it.
                Context context = ((View) target).getContext();
                // Unwraps context wrappers until an Activity is found; a chain with no Activity
                // ends at a plain context, and then nothing is closed.
                while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                // finishAffinity closes this activity and the ones below it in the same task, so
                // the app's screens close rather than only the dialog.
                if (context instanceof Activity) {
                    ((Activity) context).finishAffinity();
                }
                return;
            }
            case 8:
                ((NameEditActivity) target).saveName();
                return;
            case 9: {
                // The only option offered is the fallback gateway, which asks for the CPF.
                SubscriptionActivity activity = ((PaymentCallback) target).activity;
                // Both fields are set before the two calls that follow, so those calls run with
                // the fallback gateway already chosen and the CPF step enabled.
                activity.selectedGatewayId = "sigilopay";
                activity.hasCpfStep = true;
                activity.updatePayButton(null);
                activity.showStep(2);
                return;
            }
            case 11:
                ((UpdateActivity) target).startDownload();
                return;
            case 12:
                ((UsernameEditActivity) target).submit();
                return;
            case 13:
                ((DialogFragment) target).dismiss();
                return;
            // Kind 10 and any other value land here, and the click is ignored.
            default:
        }
    }
}
