/*
 * Lets the user edit a username, prefilled from the "current_username" extra, and returns the
 * chosen name to the caller as "result_username" with RESULT_OK. submit trims and lower-cases the
 * input and rejects short or badly formed names locally. Other names go to the server through
 * checkUsername, with a TaskCallback receiving the reply. lastValidatedUsername and usernameValid
 * hold the outcome of a check, so submitting the same name again after a positive result returns
 * at once without another request.
 */
package com.belbezo.apptv.ui;

import app.api.ApiClient;
import app.api.ApiService;

import app.home.adapter.FocusStyleListener;

import app.tasks.TaskCallback;

import app.tv.handlers.EditorActionHandler;
import app.tv.handlers.UsernameTextWatcher;

import ui.BackClickListener;

import com.belbezo.apptv.R;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

public class UsernameEditActivity extends FragmentActivity {

    public EditText usernameInput;
    public TextView errorText;
    public TextView submitButton;
    public LinearLayout statusLayout;
    public LinearLayout formLayout;
    public ApiService api;


    /**
     * submit short-circuits only when this equals the normalised input and usernameValid is also
     * true.
     */
    public String lastValidatedUsername = null;
    public boolean usernameValid = false;

    public UsernameEditActivity() {
        new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_username);

        // submit depends on api being set here from the shared ApiClient instance.
        api = ApiClient.getInstance(this).api;

        usernameInput = findViewById(R.id.input_username);
        errorText = findViewById(R.id.label_username_error);
        statusLayout = findViewById(R.id.layout_username_status);
        formLayout = findViewById(R.id.layout_username_form);
        submitButton = findViewById(R.id.btn_submit_username);

        // Pre-fill with current username
        String currentUsername = getIntent().getStringExtra("current_username");
        if (currentUsername != null && !currentUsername.isEmpty()) {
            usernameInput.setText(currentUsername);
            // Puts the cursor after the prefilled text so typing appends to it.
            usernameInput.setSelection(currentUsername.length());
        }

        // Submit button
        submitButton.setOnClickListener(new BackClickListener(12, this));
        submitButton.setOnFocusChangeListener(new FocusStyleListener(14));

        // Watch text changes
        usernameInput.addTextChangedListener(new app.tv.handlers.UsernameTextWatcher(this));

        // Submit on IME action
        usernameInput.setOnEditorActionListener(new EditorActionHandler(
                this, 6
        ));

        // The screen opens with focus in the input field.
        usernameInput.requestFocus();
    }

    public final void submit() {
        // Input is normalised before every check, so "  Foo_1 " is validated and sent as "foo_1".
        String username = usernameInput.getText().toString().trim().toLowerCase();

        // Empty input gets a toast instead of the inline error label.
        if (username.isEmpty()) {
            Toast.makeText(this, "Digite um nome de usuário", Toast.LENGTH_SHORT).show();
            return;
        }
        if (username.length() < 3) {
            showError("Mínimo de 3 caracteres");
            return;
        }
        // After lowercasing, only a-z, 0-9 and underscore pass; "joão" fails here because of "ã".
        if (!username.matches("^[a-z0-9_]+$")) {
            showError("Use apenas letras, números e _");
            return;
        }

        // Skips the network round trip when this exact name was already confirmed valid.
        if (username.equals(lastValidatedUsername) && usernameValid) {
            returnResult(username);
            return;
        }


        // Disables the button and shows a waiting label so the name is not submitted again while
        // the request is in flight.
        submitButton.setEnabled(false);
        submitButton.setText("Verificando...");

        HashMap<String, Object> params = new HashMap<>();
        params.put("username", username);
        // -1 marks a missing extra, so profile_id is only sent when the caller supplied one.
        int profileId = getIntent().getIntExtra("profile_id", -1);
        if (profileId != -1) params.put("profile_id", profileId);

        // The callback is handed this activity and the normalised name that was sent.
        api.checkUsername(params).enqueue(new TaskCallback(
                this, username, 12, false
        ));
    }

    /**
     * Passes the name back to the starting activity and closes this one.
     */
    public final void returnResult(String username) {
        Intent result = new Intent();
        result.putExtra("result_username", username);
        setResult(RESULT_OK, result);
        finish();
    }

    public final void showError(String msg) {
        errorText.setText(msg);
        // showError only shows the message; nothing in this class hides errorText again.
        errorText.setTextColor(Color.parseColor("#FFCF6679"));
        errorText.setVisibility(View.VISIBLE);
    }
}
