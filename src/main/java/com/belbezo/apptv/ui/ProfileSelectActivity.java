/*
 * Lists the account's profiles for picking and switches between a picking mode and an edit mode.
 * onCreate asks the API for the current subscription and the profile list, and callback objects
 * built with this activity handle both responses. selectProfile stores the chosen profile in
 * shared preferences and replaces the task with MainActivity. openEditProfile and requestPin start
 * child activities through launchers whose results go to ProfileSelectResultListener, and the back
 * key leaves edit mode before it leaves the screen.
 */
package com.belbezo.apptv.ui;

import app.home.adapter.FocusStyleListener;

import app.api.ApiClient;
import app.api.ApiService;

import app.dispatch2.ActionDispatcher;

import app.tv.handlers.ProfileSelectClickListener;
import app.tv.handlers.ProfileSelectResultListener;
import app.tv.handlers.ProfileSelectSubscriptionCallback;

import app.util.PlanTheme;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.Profile;

import app.dispatch.MultiTypeHandler;

public class ProfileSelectActivity extends FragmentActivity {

    public LinearLayout profileContainer;
    public ProgressBar loadingBar;
    public TextView actionButton, subtitleView;
    public boolean editMode = false;
    /**
     * Set by requestPin just before the PIN screen opens, so the profile is still on hand when
     * that screen's result arrives.
     */
    public Profile pendingProfile;
    public ApiService profileService;
    public ActionDispatcher preferenceStore;
    public int lastFocusedIndex = Integer.MAX_VALUE;

    /**
     * Fades and scales a card in from 85% size, staggered by its index: i = 3 starts after 240 ms
     * and runs 300 ms.
     */
    public static void animateEntry(LinearLayout linearLayout, int i) {
        linearLayout.setAlpha(0.0f);
        linearLayout.setScaleX(0.85f);
        linearLayout.setScaleY(0.85f);
        linearLayout.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setStartDelay(i * 80L).setDuration(300L).start();
    }

    public final ActivityResultLauncher<Intent> editProfileLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ProfileSelectResultListener(this, 0)
    );

    public final ActivityResultLauncher<Intent> pinLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ProfileSelectResultListener(this, 1)
    );

    @Override
    public final void onBackPressed() {
        // In edit mode, back only switches edit mode off and reloads; otherwise it performs the
        // default back action.
        if (editMode) {
            toggleEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_profile);

        ApiClient appClient = ApiClient.getInstance(this);
        profileService = appClient.api;
        preferenceStore = appClient.storage;

        profileContainer = findViewById(R.id.profile_container);
        loadingBar = findViewById(R.id.profile_loading);
        PlanTheme.getInstance(this).applyTo(loadingBar);
        actionButton = findViewById(R.id.manage_profiles_button);
        subtitleView = findViewById(R.id.profile_subtitle);
        actionButton.setOnClickListener(new ProfileSelectClickListener(this, 0));
        actionButton.setOnFocusChangeListener(new FocusStyleListener(12));

        // Both requests are asynchronous, and the subscription and profile responses can arrive in
        // either order.
        profileService.getCurrentSubscription().enqueue(new ProfileSelectSubscriptionCallback(this));
        loadProfiles(true);
    }

    public final void loadProfiles(boolean showLoading) {
        // With showLoading false, as from toggleEditMode, existing cards stay on screen and no
        // spinner is shown while the list reloads.
        if (showLoading) {
            loadingBar.setVisibility(View.VISIBLE);
            profileContainer.removeAllViews();
        }
        profileService.getProfiles().enqueue(new MultiTypeHandler(10, this));
    }

    public final void openEditProfile(Profile profile) {
        Intent intent = new Intent(this, ProfileEditActivity.class);
        intent.putExtra("profile_id", profile.id);
        intent.putExtra("profile_name", profile.name);
        intent.putExtra("profile_username", profile.username);
        intent.putExtra("profile_avatar_url", profile.getAvatarUrl());
        // A null avatarId becomes -1, the same "none" value ProfileEditActivity uses as its
        // default.
        intent.putExtra("profile_avatar_id", profile.avatarId != null ? profile.avatarId : -1);
        intent.putExtra("profile_pin", profile.pin);
        intent.putExtra("profile_is_kids", profile.isKids);
        intent.putExtra("profile_allow_adult", profile.allowAdult);
        editProfileLauncher.launch(intent);
    }

    /**
     * The storage target is cast to SharedPreferences and throws if it holds any other type. Two
     * separate edits are applied: one records the last selected id, the other the profile fields
     * under "profile_*" keys.
     */
    public final void selectProfile(Profile profile) {
        ((SharedPreferences) preferenceStore.target).edit().putInt("last_selected_profile", profile.id).apply();
        ((SharedPreferences) preferenceStore.target).edit().putInt("profile_id", profile.id)
                .putString("profile_name", profile.name)
                .putString("profile_avatar_url", profile.getAvatarUrl())
                .putBoolean("profile_kids", profile.isKids)
                .putBoolean("profile_allow_adult", profile.allowAdult)
                .apply();

        Intent intent = new Intent(this, MainActivity.class);
        // MainActivity starts in a fresh task with earlier activities cleared, so back cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public final void toggleEditMode() {
        // Flips the mode and swaps the labels: entering edit mode shows "Concluído" and "Editar
        // Perfis", leaving it restores "Editar Perfis" and "Quem está assistindo?".
        editMode = !editMode;
        actionButton.setText(editMode ? "Concluído" : "Editar Perfis");
        subtitleView.setText(editMode ? "Editar Perfis" : "Quem está assistindo?");
        loadProfiles(false);
    }

    /**
     * Sends the profile's stored PIN and the caller's action string to the unlock screen along
     * with the id, name and avatar URL used for display.
     */
    public final void requestPin(Profile profile, String action) {
        pendingProfile = profile;
        Intent intent = new Intent(this, UnlockPinActivity.class);
        intent.putExtra("profile_id", profile.id);
        intent.putExtra("profile_name", profile.name);
        intent.putExtra("profile_avatar_url", profile.getAvatarUrl());
        intent.putExtra("action", action);
        intent.putExtra("pin", profile.pin);
        pinLauncher.launch(intent);
    }
}
