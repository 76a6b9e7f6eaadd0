/*
 * Clears the HomeFragment's reference to a dialog once that dialog is dismissed: index 0 clears
 * firstDialog, and any other index clears secondDialog.
 */
package app.tv.handlers;

import android.content.DialogInterface;

/**
 * Represents a dialog dismiss listener.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int index;
    public final HomeFragment owner;

    public DialogDismissListener(HomeFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (index) {
            case 0:
                owner.firstDialog = null;
                return;
            default:
                owner.secondDialog = null;
                return;
        }
    }
}
