/*
 * Shows a PIN text field prefilled from the "current_pin" extra and returns the entry to the
 * caller as "result_pin". The result is sent with RESULT_OK only when the trimmed text is exactly
 * four characters long; otherwise a toast is shown and the screen stays open. Button clicks and
 * the keyboard action go to listener objects built with this activity and an integer selector.
 */
package com.belbezo.apptv.ui;

import app.home.adapter.FocusStyleListener;

import app.tv.handlers.EditorActionHandler;
import app.tv.handlers.PinEditClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.belbezo.apptv.R;

public class PinEditActivity extends FragmentActivity {

    public EditText pinInput;
    public TextView confirmButton, cancelButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_pin);

        pinInput = findViewById(R.id.pin_input);
        confirmButton = findViewById(R.id.pin_confirm_button);
        cancelButton = findViewById(R.id.pin_cancel_button);

        // Preenche o PIN atual se tiver
        String currentPin = getIntent().getStringExtra("current_pin");
        if (currentPin != null) {
            pinInput.setText(currentPin);
            // Moves the cursor to the end of the prefilled PIN so new input appends to it rather
            // than being inserted at the start.
            pinInput.setSelection(currentPin.length());
        }

        confirmButton.setOnClickListener(new PinEditClickListener(this, 0));
        confirmButton.setOnFocusChangeListener(new FocusStyleListener(3));

        cancelButton.setOnClickListener(new PinEditClickListener(this, 1));
        cancelButton.setOnFocusChangeListener(new FocusStyleListener(4));

        pinInput.setOnEditorActionListener(new EditorActionHandler(this, 4));

        // Gives the field focus on open, so remote or keyboard input goes straight into it.
        pinInput.requestFocus();
    }

    public final void submitPin() {
        String pin = pinInput.getText().toString().trim();

        // Only the length is checked, after trimming: " 1234 " passes as "1234", and "123" or
        // "12345" shows the toast.
        if (pin.length() == 4) {
            // Devolve o PIN para a activity anterior
            Intent result = new Intent();
            result.putExtra("result_pin", pin);
            setResult(RESULT_OK, result);
            finish();
        } else {
            Toast.makeText(this, "O PIN deve ter 4 dígitos", Toast.LENGTH_SHORT).show();
        }
    }
}
