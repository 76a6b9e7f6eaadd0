// Stand-in for a library internal: appcompat AppCompatTextHelper.
// Only the members the remaining leftover code calls.
package textview;

import android.widget.TextView;

public class TextViewHelper {
    public final TextView view;

    public TextViewHelper(TextView view) {
        this.view = view;
    }
}
