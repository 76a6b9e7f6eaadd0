/*
 * Lets the user type a profile name and returns it to the caller. The field is filled from the
 * "current_name" extra, except when that is null or "Novo Perfil". saveName sends the trimmed name
 * back as "result_name" with RESULT_OK; the save button uses BackClickListener mode 8 and the
 * keyboard action uses EditorActionHandler mode 3.
 */
package com.belbezo.apptv.ui;

import app.home.adapter.FocusStyleListener;

import app.tv.handlers.EditorActionHandler;

import com.belbezo.apptv.R;
import ui.BackClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

public class NameEditActivity extends FragmentActivity {

    public EditText nameInput;
    public TextView saveButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_edit);
        nameInput = findViewById(R.id.name_input);
        saveButton = findViewById(R.id.btn_save_name);

        String currentName = getIntent().getStringExtra("current_name");
        if (currentName != null && !"Novo Perfil".equals(currentName)) {
            nameInput.setText(currentName);
            // The cursor goes to the end so that typing adds to the existing name.
            nameInput.setSelection(currentName.length());
        }

        saveButton.setOnClickListener(new BackClickListener(8, this));
        saveButton.setOnFocusChangeListener(new FocusStyleListener(2));
        nameInput.setOnEditorActionListener(new EditorActionHandler(this, 3));
        nameInput.requestFocus();
    }

    public final void saveName() {
        String name = nameInput.getText().toString().trim();
        // A blank name sets no result and leaves the screen open.
        if (name.isEmpty()) {
            return;
        }
        Intent result = new Intent();
        result.putExtra("result_name", name);
        setResult(RESULT_OK, result);
        finish();
    }

}
