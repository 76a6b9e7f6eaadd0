/*
 * Clears the HomeFragment's profileMenu reference when the popup is dismissed, so the owner keeps
 * no closed popup.
 */
package app.tv.handlers;

import android.widget.PopupWindow;

/**
 * Represents a popup dismiss listener.
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final HomeFragment owner;

    public PopupDismissListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        owner.profileMenu = null;
    }
}
