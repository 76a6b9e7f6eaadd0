/*
 * Holds the editable state of one profile (name, username, avatar, PIN, kids and adult flags) and
 * shows it as a form of focusable rows with save and delete buttons. On first creation the state
 * comes from the launching intent's "profile_*" extras; after recreation it comes from the bundle
 * that onSaveInstanceState fills with the same keys. Row and button clicks go to
 * ProfileEditClickListener objects built with this activity and a selector, and four result
 * launchers pass child activity results to ProfileEditResultListener objects. refreshLabels and
 * bindHeader render the fields into the row texts and the header.
 */
package com.belbezo.apptv.ui;

import app.home.adapter.FocusChangeHandler;
import app.home.adapter.FocusStyleListener;
import app.home.adapter.RoundOutlineProvider;

import app.api.ApiClient;
import app.api.ApiService;

import app.tv.handlers.ProfileEditClickListener;
import app.tv.handlers.ProfileEditResultListener;

import app.util.PlanTheme;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import com.belbezo.apptv.R;

public class ProfileEditActivity extends FragmentActivity {

    /**
     * The "Novo Perfil" initial value is always overwritten in onCreate, becoming "" when no name
     * is supplied; the header shows "Novo Perfil" for an empty name instead.
     */
    public String profileName = "Novo Perfil", username, avatarUrl, pin;
    /**
     * A profileId of -1 means a new profile: the title reads "Criar Perfil" and the delete button
     * is hidden. An avatarId of -1 means no avatar id was given.
     */
    public int profileId = -1, avatarId = -1;
    public boolean isKids = false, allowAdult = false;

    public TextView headerName, titleView, saveButton, deleteButton, nameValue, usernameValue,
            pinValue, kidsValue, adultValue;
    public ImageView avatarImage;
    public ApiService profileService;
    public LinearLayout nameRow, usernameRow, avatarRow, kidsRow, adultRow, pinRow, deleteRow;
    public FrameLayout loadingContainer;

    /**
     * Launchers are registered in field initializers, so registration happens before the activity
     * starts, which registerForActivityResult requires. Each launcher passes its own selector to
     * the shared result listener type.
     */
    public final ActivityResultLauncher<Intent> avatarLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ProfileEditResultListener(this, 0)
    );

    public final ActivityResultLauncher<Intent> pinLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ProfileEditResultListener(this, 3)
    );

    public final ActivityResultLauncher<Intent> nameLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ProfileEditResultListener(this, 1)
    );

    public final ActivityResultLauncher<Intent> usernameLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ProfileEditResultListener(this, 2)
    );

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        // Takes the API interface from the ApiClient singleton built for this context; this
        // activity only stores it in a field.
        profileService = ApiClient.getInstance(this).api;

        titleView = findViewById(R.id.profile_edit_title);
        nameRow = findViewById(R.id.profile_name_row);
        usernameRow = findViewById(R.id.profile_username_row);
        avatarRow = findViewById(R.id.profile_avatar_row);
        kidsRow = findViewById(R.id.profile_kids_row);
        adultRow = findViewById(R.id.profile_adult_row);
        pinRow = findViewById(R.id.profile_pin_row);
        deleteRow = findViewById(R.id.profile_delete_row);
        nameValue = findViewById(R.id.profile_name_value);
        usernameValue = findViewById(R.id.profile_username_value);
        pinValue = findViewById(R.id.profile_pin_value);
        kidsValue = findViewById(R.id.profile_kids_value);
        adultValue = findViewById(R.id.profile_adult_value);
        avatarImage = findViewById(R.id.profile_avatar_image);
        headerName = findViewById(R.id.profile_name);
        saveButton = findViewById(R.id.profile_save_button);
        deleteButton = findViewById(R.id.profile_delete_button);
        loadingContainer = findViewById(R.id.profile_edit_loading);

        // Procura a ProgressBar pelo id padrão ou, em alternativa, como primeiro filho
        ProgressBar loadingSpinner = loadingContainer.findViewById(android.R.id.progress);
        // Falls back to the container's first child when no view has android.R.id.progress, and
        // only when that child really is a ProgressBar.
        if (loadingSpinner == null && loadingContainer.getChildCount() > 0 && loadingContainer.getChildAt(0) instanceof ProgressBar) {
            loadingSpinner = (ProgressBar) loadingContainer.getChildAt(0);
        }
        // If neither lookup finds a spinner, theming is skipped and the container is still used as
        // is.
        if (loadingSpinner != null)
            PlanTheme.getInstance(this).applyTo(loadingSpinner);

        // After recreation, state comes from the bundle so edits made before a rotation are kept.
        // Bundle.getString with a default returns "" for a missing or null name, so profileName is
        // never null here. Example: profileId 7 gives "Editar Perfil" with delete visible; -1
        // gives "Criar Perfil" with delete gone.
        if (savedInstanceState != null) {
            profileId = savedInstanceState.getInt("profile_id", -1);
            profileName = savedInstanceState.getString("profile_name", "");
            username = savedInstanceState.getString("profile_username");
            avatarUrl = savedInstanceState.getString("profile_avatar_url");
            avatarId = savedInstanceState.getInt("profile_avatar_id", -1);
            pin = savedInstanceState.getString("profile_pin");
            isKids = savedInstanceState.getBoolean("profile_is_kids", false);
            allowAdult = savedInstanceState.getBoolean("profile_allow_adult", false);
            titleView.setText(profileId != -1 ? "Editar Perfil" : "Criar Perfil");
            deleteButton.setVisibility(profileId != -1 ? View.VISIBLE : View.GONE);
        } else {
            Intent intent = getIntent();
            profileId = intent.getIntExtra("profile_id", -1);
            profileName = intent.getStringExtra("profile_name");
            // The intent extra can be absent, so null becomes "" to match the restore branch.
            if (profileName == null)
                profileName = "";
            username = intent.getStringExtra("profile_username");
            avatarUrl = intent.getStringExtra("profile_avatar_url");
            avatarId = intent.getIntExtra("profile_avatar_id", -1);
            pin = intent.getStringExtra("profile_pin");
            isKids = intent.getBooleanExtra("profile_is_kids", false);
            allowAdult = intent.getBooleanExtra("profile_allow_adult", false);
            titleView.setText(profileId != -1 ? "Editar Perfil" : "Criar Perfil");
            deleteButton.setVisibility(profileId != -1 ? View.VISIBLE : View.GONE);
        }

        // The name, avatar, kids and adult rows highlight an underline child on focus; the
        // username, PIN and delete rows below use a style listener instead.
        bindFocusHighlight(R.id.profile_name_underline, nameRow);
        bindFocusHighlight(R.id.profile_avatar_underline, avatarRow);
        bindFocusHighlight(R.id.profile_kids_underline, kidsRow);
        bindFocusHighlight(R.id.profile_adult_underline, adultRow);
        usernameRow.setOnFocusChangeListener(new FocusStyleListener(8));
        pinRow.setOnFocusChangeListener(new FocusStyleListener(8));
        deleteRow.setOnFocusChangeListener(new FocusStyleListener(9));

        usernameRow.setOnClickListener(new ProfileEditClickListener(this, 0));
        nameRow.setOnClickListener(new ProfileEditClickListener(this, 1));
        avatarRow.setOnClickListener(new ProfileEditClickListener(this, 2));
        pinRow.setOnClickListener(new ProfileEditClickListener(this, 3));
        kidsRow.setOnClickListener(new ProfileEditClickListener(this, 4));
        adultRow.setOnClickListener(new ProfileEditClickListener(this, 5));
        // The delete row and the delete button share selector 7, so both trigger the same action;
        // the save button uses 6.
        deleteRow.setOnClickListener(new ProfileEditClickListener(this, 7));

        saveButton.setOnClickListener(new ProfileEditClickListener(this, 6));
        saveButton.setOnFocusChangeListener(new FocusStyleListener(10));

        deleteButton.setOnClickListener(new ProfileEditClickListener(this, 7));
        deleteButton.setOnFocusChangeListener(new FocusStyleListener(11));

        // Must run after the fields are loaded above, since both methods only read them. Focus
        // then starts on the name row.
        bindHeader();
        refreshLabels();
        nameRow.requestFocus();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("profile_id", profileId);
        outState.putString("profile_name", profileName);
        outState.putString("profile_username", username);
        outState.putString("profile_avatar_url", avatarUrl);
        outState.putInt("profile_avatar_id", avatarId);
        outState.putString("profile_pin", pin);
        outState.putBoolean("profile_is_kids", isKids);
        outState.putBoolean("profile_allow_adult", allowAdult);
    }

    /**
     * The underline is looked up inside the row, so underlineId must belong to a descendant of
     * that row; otherwise the handler receives null.
     */
    public final void bindFocusHighlight(int underlineId, View row) {
        ImageView underline = row.findViewById(underlineId);
        row.setOnFocusChangeListener(new FocusChangeHandler(this, 12, underline));
    }

    public final void refreshLabels() {
        // Shows the name as is, or an empty text when it is null or empty.
        nameValue.setText(profileName != null && !profileName.isEmpty() ? profileName : "");
        // Prefixes a non-empty username with "@": "ana" becomes "@ana"; null or "" shows nothing.
        usernameValue.setText(username != null && !username.isEmpty() ? "@" + username : "");
        // The PIN itself is never displayed: any non-empty PIN shows four bullets whatever its
        // length, and a missing one shows "Não definido".
        pinValue.setText(pin != null && !pin.isEmpty() ? "PIN \u00B7 \u2022\u2022\u2022\u2022" : "PIN \u00B7 N\u00E3o definido");
        kidsValue.setText(isKids ? "Ativado" : "Desativado");
        adultValue.setText(allowAdult ? "Ativado" : "Desativado");
    }

    public final void bindHeader() {
        // The header, unlike the name row, falls back to "Novo Perfil" for an empty name.
        headerName.setText(profileName != null && !profileName.isEmpty() ? profileName : "Novo Perfil");
        // Requires the avatar image's direct parent to be a FrameLayout, or the cast throws. The
        // container is clipped to its outline so the image follows the provider's shape.
        FrameLayout avatarContainer = (FrameLayout) avatarImage.getParent();
        avatarContainer.setOutlineProvider(new RoundOutlineProvider(2));
        avatarContainer.setClipToOutline(true);
        // Glide shows the placeholder while the URL loads; a null or empty URL sets the
        // placeholder directly without a request.
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            Glide.with(this).load(avatarUrl).placeholder(R.drawable.avatar_placeholder).into(avatarImage);
        } else {
            avatarImage.setImageResource(R.drawable.avatar_placeholder);
        }
    }
}
