/*
 * Collects a CPF number and returns it to the caller as an activity result. onCreate attaches
 * text-watcher, editor-action, click and focus listeners, pre-fills any "current_cpf" extra and
 * focuses the field. submit checks the digit count and finishes with RESULT_OK and the entered
 * text. Back finishes with RESULT_CANCELED.
 */
package com.belbezo.apptv.ui;

import ui.BackClickListener;

import app.tv.handlers.EditorActionHandler;
import app.tv.handlers.CpfTextWatcher;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belbezo.apptv.R;

import app.home.adapter.FocusHighlightListener;

public class CpfInputActivity extends FragmentActivity {

    public EditText cpfField;
    public TextView submitButton;
    public TextView errorText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpf_input);

        cpfField    = findViewById(R.id.cpfField);
        submitButton = findViewById(R.id.submitButton);
        errorText   = findViewById(R.id.cpfErrorText);


        cpfField.addTextChangedListener(new CpfTextWatcher(this));

        submitButton.setOnClickListener(new BackClickListener(5, this));
        cpfField.setOnEditorActionListener(new EditorActionHandler(this, 0));
        submitButton.setOnFocusChangeListener(new FocusHighlightListener(5, this));


        String currentCpf = getIntent().getStringExtra("current_cpf");
        if (currentCpf != null && !currentCpf.isEmpty()) {
            cpfField.setText(currentCpf);
            // Places the cursor after the pre-filled text, so new input is appended to it.
            cpfField.setSelection(currentCpf.length());
        }

        cpfField.requestFocus();
    }

    public final void submit() {
        // Only digits are counted. "123.456.789-09" becomes "12345678909", which has 11 digits and
        // passes; "123.456" leaves 6 and shows the error.
        String raw = cpfField.getText().toString().replaceAll("\\D", "");
        if (raw.length() != 11) {
            errorText.setText("CPF deve ter 11 dígitos");
            errorText.setVisibility(View.VISIBLE);
            // Focus goes back to the field so the user can correct the input without navigating.
            cpfField.requestFocus();
            return;
        }
        android.content.Intent result = new android.content.Intent();
        // The extra holds the text as typed, punctuation included, not the stripped digits checked
        // above.
        result.putExtra("cpf", cpfField.getText().toString());
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public final boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Back is consumed here, so leaving with Back reports RESULT_CANCELED rather than the
        // default result.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
