/*
 * One click listener class serves every row of the profile editor, and the action number picks the
 * behaviour. Actions 0-3 open the username, name, avatar and PIN editors through the activity's
 * result launchers, passing current values. Actions 4 and 5 toggle the kids and adult flags, 6
 * validates and saves, and any other number deletes. A profileId of -1 marks an unsaved profile:
 * it changes username handling, chooses create over update, and turns delete into a no-op.
 */
package app.tv.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.dispatch2.ActionDispatcher;
import app.dispatch2.TaggedWrapper;

import com.belbezo.apptv.ui.AvatarSelectActivity;
import com.belbezo.apptv.ui.NameEditActivity;
import com.belbezo.apptv.ui.PinEditActivity;
import com.belbezo.apptv.ui.ProfileEditActivity;
import com.belbezo.apptv.ui.UsernameEditActivity;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class ProfileEditClickListener implements View.OnClickListener {
    public final int            action;
    public final ProfileEditActivity activity;

    public ProfileEditClickListener(ProfileEditActivity activity, int action) {
        this.action   = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                Intent edit = new Intent(activity, UsernameEditActivity.class);
                edit.putExtra("current_username", activity.username);
                // An unsaved profile opens the username editor without a profile id.
                if (activity.profileId != -1) {
                    edit.putExtra("profile_id", activity.profileId);
                }
                activity.usernameLauncher.launch(edit);
                break;
            }
            case 1: {
                Intent edit = new Intent(activity, NameEditActivity.class);
                edit.putExtra("current_name", activity.profileName);
                activity.nameLauncher.launch(edit);
                break;
            }
            case 2: {
                Intent edit = new Intent(activity, AvatarSelectActivity.class);
                edit.putExtra("selected_avatar_id", activity.avatarId);
                edit.putExtra("extra_profile_name", activity.profileName);
                edit.putExtra("extra_profile_avatar_url", activity.avatarUrl);
                activity.avatarLauncher.launch(edit);
                break;
            }
            case 3: {
                Intent edit = new Intent(activity, PinEditActivity.class);
                edit.putExtra("current_pin", activity.pin);
                activity.pinLauncher.launch(edit);
                break;
            }
            // Toggling kids always clears adult, whichever way kids flips, so these clicks never
            // leave both flags true. For example, kids off with adult on becomes kids on with
            // adult off.
            case 4:
                activity.isKids = !activity.isKids;
                if (activity.allowAdult) {
                    activity.allowAdult = false;
                }
                activity.refreshLabels();
                break;
            // Mirrors the kids toggle: adult flips and kids is cleared.
            case 5:
                activity.allowAdult = !activity.allowAdult;
                if (activity.isKids) {
                    activity.isKids = false;
                }
                activity.refreshLabels();
                break;
            case 6: {
                // Checks run in order and stop at the first failure, which shows a toast, moves
                // focus to that row and sends nothing.
                if (activity.profileName == null || activity.profileName.trim().isEmpty()) {
                    Toast.makeText(activity, "Defina um nome para o perfil", Toast.LENGTH_SHORT).show();
                    activity.nameRow.requestFocus();
                    break;
                }
                // A username is required only for an unsaved profile.
                if (activity.profileId == -1 && (activity.username == null || activity.username.trim().isEmpty())) {
                    Toast.makeText(activity, "Defina um nome de usuário para o perfil", Toast.LENGTH_SHORT).show();
                    activity.usernameRow.requestFocus();
                    break;
                }
                // An avatar counts as chosen with either a positive id or a non-empty URL; unlike
                // the name, the URL is not trimmed.
                if (activity.avatarId <= 0 && (activity.avatarUrl == null || activity.avatarUrl.isEmpty())) {
                    Toast.makeText(activity, "Escolha um avatar para o perfil", Toast.LENGTH_SHORT).show();
                    activity.avatarRow.requestFocus();
                    break;
                }

                // Shown before the request is built and enqueued.
                activity.loadingContainer.setVisibility(View.VISIBLE);

                Map<String, Object> body = new HashMap<>();
                body.put("name",        activity.profileName);
                body.put("is_kids",     activity.isKids);
                body.put("allow_adult", activity.allowAdult);
                // Username and avatar_id are sent only when set, so an avatar known only by URL
                // adds no avatar key.
                if (activity.username != null && !activity.username.isEmpty()) {
                    body.put("username", activity.username);
                }
                if (activity.avatarId > 0) {
                    body.put("avatar_id", activity.avatarId);
                }
                // The pin key is always present, as an empty string when unset, rather than left
                // out.
                if (activity.pin != null && !activity.pin.isEmpty()) {
                    body.put("pin", activity.pin);
                } else {
                    body.put("pin", "");
                }

                // The same callback receives both create and update results.
                TaggedWrapper callback = new TaggedWrapper(9, activity);
                if (activity.profileId != -1) {
                    // The update sends the same keys as the create map, built as a JsonObject
                    // instead.
                    JsonObject bodyJson = new JsonObject();
                    bodyJson.addProperty("name",    activity.profileName);
                    bodyJson.addProperty("is_kids", activity.isKids);
                    bodyJson.addProperty("allow_adult", activity.allowAdult);
                    if (activity.username != null && !activity.username.isEmpty()) {
                        bodyJson.addProperty("username", activity.username);
                    }
                    if (activity.avatarId > 0) {
                        bodyJson.addProperty("avatar_id", activity.avatarId);
                    }
                    if (activity.pin != null && !activity.pin.isEmpty()) {
                        bodyJson.addProperty("pin", activity.pin);
                    } else {
                        bodyJson.addProperty("pin", "");
                    }
                    activity.profileService.updateProfile(activity.profileId, bodyJson).enqueue(callback);
                } else {
                    activity.profileService.createProfile(body).enqueue(callback);
                }
                break;
            }
            default: {
                // Delete does nothing for an unsaved profile and shows no loading.
                if (activity.profileId == -1) break;
                activity.loadingContainer.setVisibility(View.VISIBLE);
                activity.profileService.deleteProfile(activity.profileId)
                        .enqueue(new ActionDispatcher(12, activity));
                break;
            }
        }
    }
}
