/*
 * Handles clicks on the profile picker. Action 0 switches edit mode on or off. Any other action
 * opens the profile editor through editProfileLauncher with an intent that carries no extras, so
 * the outcome arrives through that launcher's result callback.
 */
package app.tv.handlers;

import android.content.Intent;
import android.view.View;

import com.belbezo.apptv.ui.ProfileEditActivity;
import com.belbezo.apptv.ui.ProfileSelectActivity;

public final class ProfileSelectClickListener implements View.OnClickListener {

    public final int action;
    public final ProfileSelectActivity activity;

    public ProfileSelectClickListener(ProfileSelectActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ProfileSelectActivity activity = this.activity;
        int matchId = this.action;
        switch (matchId) {
            case 0:
                activity.toggleEditMode();
                return;
            default:
                activity.getClass();
                Intent intent = new Intent(activity, ProfileEditActivity.class);
                activity.editProfileLauncher.launch(intent);
                return;
        }
    }
}
