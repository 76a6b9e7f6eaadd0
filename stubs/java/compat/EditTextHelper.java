// Stand-in for a library internal: emoji2 EmojiEditTextHelper.
// Only the members the remaining leftover code calls.
package compat;

import android.widget.EditText;

public class EditTextHelper {
    public final EditText editText;

    public EditTextHelper(EditText editText) {
        this.editText = editText;
    }
}
