/*
 * Shows the profile's name and avatar, takes a typed PIN and compares it with the one passed in
 * the intent, and finishes with a result only when the check passes. onCreate reads the extras
 * into expectedPin and action, which verifyPin uses later. The confirm button calls verifyPin,
 * which either reports a wrong PIN and keeps the screen open, or returns the unlock result and
 * closes.
 */
package com.belbezo.apptv.ui;

import app.home.adapter.FocusStyleListener;
import app.home.adapter.RoundOutlineProvider;

import app.tv.handlers.EditorActionHandler;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belbezo.apptv.R;

import com.bumptech.glide.Glide;

/**
 * Asks for the PIN of a protected profile before the picker enters or edits it. The extras name the
 * profile (profile_id, profile_name, profile_avatar_url), its PIN ("pin") and what is asked for
 * ("action": "enter" or "edit"). The right PIN returns RESULT_OK with result_unlocked=true and the
 * action echoed back (ProfileSelectResultListener reads both); Back returns RESULT_CANCELED.
 */
public class UnlockPinActivity extends FragmentActivity {

    public EditText pinInput;
    public TextView errorText;
    public TextView confirmButton;
    public String expectedPin;
    public String action;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_pin);

        Intent intent = getIntent();
        expectedPin = intent.getStringExtra("pin");
        action = intent.getStringExtra("action");
        // A missing action defaults to entering, so the result always carries a non-null action.
        if (action == null) action = "enter";

        TextView nameText = findViewById(R.id.unlock_profile_name);
        ImageView avatarImage = findViewById(R.id.unlock_avatar_image);
        pinInput = findViewById(R.id.unlock_pin_input);
        errorText = findViewById(R.id.unlock_pin_error);
        confirmButton = findViewById(R.id.unlock_confirm_button);

        String name = intent.getStringExtra("profile_name");
        if (name != null) nameText.setText(name);
        // The cast expects the avatar's parent in the layout to be a FrameLayout; that frame is
        // clipped to the outline from RoundOutlineProvider, so the image and its placeholder are
        // cut to that shape.
        FrameLayout avatarFrame = (FrameLayout) avatarImage.getParent();
        avatarFrame.setOutlineProvider(new RoundOutlineProvider(1));
        avatarFrame.setClipToOutline(true);
        String avatarUrl = intent.getStringExtra("profile_avatar_url");
        // With a URL, Glide shows the placeholder while loading; with no URL the placeholder is
        // set directly.
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            Glide.with(this).load(avatarUrl).placeholder(R.drawable.avatar_placeholder).into(avatarImage);
        } else {
            avatarImage.setImageResource(R.drawable.avatar_placeholder);
        }

        confirmButton.setOnClickListener(v -> verifyPin());
        confirmButton.setOnFocusChangeListener(new FocusStyleListener(3));
        pinInput.setOnEditorActionListener(new EditorActionHandler(this, 5));
        // Focus starts on the field, so typing can begin without moving focus first.
        pinInput.requestFocus();
    }

    /**
     * A wrong PIN clears the field and shows the error; the screen stays open for another try.
     */
    public final void verifyPin() {
        // Surrounding spaces are dropped before comparing, so " 1234 " matches an expected PIN of
        // 1234.
        String typed = pinInput.getText().toString().trim();
        // A missing or empty expected PIN never fails this check, so any input, even an empty one,
        // reaches the success path.
        if (expectedPin != null && !expectedPin.isEmpty() && !typed.equals(expectedPin)) {
            errorText.setText("PIN incorreto");
            errorText.setVisibility(View.VISIBLE);
            // Clearing the field makes the next try start empty; nothing here limits the number of
            // tries.
            pinInput.setText("");
            pinInput.requestFocus();
            return;
        }
        Intent result = new Intent();
        result.putExtra("result_unlocked", true);
        // Echoing the action lets the caller tell an unlock for entering from one for editing.
        result.putExtra("action", action);
        setResult(RESULT_OK, result);
        finish();
    }
}
