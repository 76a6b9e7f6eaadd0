/*
 * Clears the dialog reference held by its target when a dialog is dismissed; kind 0 targets a
 * LoginActivity, any other kind an ActivityTracker.
 */
package app.tv.handlers;

import android.content.DialogInterface;

import com.belbezo.apptv.ui.LoginActivity;

import app.util.ActivityTracker;

public final class DismissClearListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissClearListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0:
                ((LoginActivity) target).dialog = null;
                break;
            default:
                ActivityTracker tracker = (ActivityTracker) target;
                // Locks on the tracker object itself while clearing its dialog field.
                synchronized (tracker) {
                    tracker.dialog = null;
                }
                break;
        }
    }
}
