/*
 * Connects CpfInputActivity's cpfField and errorText. Every edit is rebuilt from its digits into
 * the punctuated form, written back into the same field and the cursor is moved to the end.
 * Because writing the text fires this watcher again, the isUpdating flag turns that nested call
 * into a no-op.
 */
package app.tv.handlers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belbezo.apptv.ui.CpfInputActivity;

/**
 * Aplica a máscara de CPF (xxx.xxx.xxx-xx) enquanto o usuário digita.
 * <p>
 * Mantém apenas os dígitos do texto, limitados a 11, e insere os
 * separadores nos índices 3, 6 e 9. A flag {@code isUpdating} ignora os
 * callbacks disparados pelo próprio setText; ao final esconde o erro de
 * validação.
 * </p>
 */
public final class CpfTextWatcher implements TextWatcher {
    public final CpfInputActivity activity;
    /**
     * True only while afterTextChanged is writing its own result; the callback fired by setText
     * sees it and returns at once.
     */
    public boolean isUpdating;

    public CpfTextWatcher(CpfInputActivity activity) {
        this.activity = activity;
        this.isUpdating = false;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (isUpdating) {
            return;
        } else {
            isUpdating = true;

            // Throws away every non-digit, including the dots and dash this watcher inserted
            // earlier, so formatting always starts from raw digits; for example "123.45a" becomes
            // "12345".
            String digits = editable.toString().replaceAll("\\D", "");
            int max = 11;
            if (digits.length() > max) {
                digits = digits.substring(0, max);
            }

            StringBuilder builder = new StringBuilder();

            // A separator is added before the digit at index 3, 6 or 9, never at the end;
            // "12345678901" becomes "123.456.789-01" and "12345" becomes "123.45".
            for (int i = 0; i < digits.length(); ++i) {
                if (i == 3 || i == 6) {
                    builder.append('.');
                }

                if (i == 9) {
                    builder.append('-');
                }

                builder.append(digits.charAt(i));
            }

            CpfInputActivity activity = this.activity;
            activity.cpfField.setText(builder.toString());
            // The rebuilt text usually differs in length from what was typed, so the cursor is
            // placed explicitly after the last character.
            activity.cpfField.setSelection(builder.length());
            // Cleared only after setText has returned, so the next keystroke by the user is
            // formatted again; the validation error is hidden on every edit.
            isUpdating = false;
            activity.errorText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
}
