/*
 * Dispatches an avatar click by kind, so one class serves several lists through a single kind/host
 * pair. Only kinds 4 and 5 act on the pick; every other kind returns at once.
 */
package app.actions;

import android.app.Activity;
import android.content.Intent;

import app.home.adapter.AvatarSectionAdapter;
import app.tv.handlers.AvatarCallback;

import com.belbezo.apptv.model.AvatarSection;

/**
 * Carries a list's host to the click handlers of its items. kind tells what host is: 4 an
 * AvatarSectionAdapter (an avatar row forwards its pick to the section list), 5 the AvatarCallback
 * of the avatar picker, 6 a CatalogFragment, 7 a FavoritesFragment, 9 a VideoSelectionFragment.
 */
public final class ActionHandler {
    /**
     * Fixed at construction; any value other than 4 or 5 takes the default branch.
     */
    public final int kind;
    /**
     * For kinds 4 and 5 this is cast when an avatar is picked, so a host of the wrong type throws
     * ClassCastException at that point.
     */
    public final Object host;

    public ActionHandler(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    public final void onAvatarSelected(AvatarSection.Avatar avatar) {
        switch (this.kind) {
            case 4:
                // A row hands the pick on to the listener of the whole section list.
                AvatarSectionAdapter sectionAdapter = (AvatarSectionAdapter) this.host;
                // A section list with no listener drops the pick silently.
                if (sectionAdapter.listener != null) {
                    sectionAdapter.listener.onAvatarSelected(avatar);
                }
                return;
            case 5:
                // The picker returns the chosen avatar to the profile editor and closes.
                Activity activity = ((AvatarCallback) this.host).activity;
                Intent result = new Intent();
                // The id and the image URL travel as two extras on one Intent, so a reader of the
                // result must use these exact keys.
                result.putExtra("result_avatar_id", avatar.id);
                result.putExtra("result_avatar_url", avatar.imageUrl);
                // The result is set before finish, so it is delivered along with the closing
                // activity.
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
                return;
            default:
                // The other kinds only carry their host; the click handlers read it.
                return;
        }
    }
}
