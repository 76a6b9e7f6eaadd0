/*
 * Focus listener that switches a TextView's text between two fixed colours as a view gains or
 * loses focus. Kinds 0, 1 and any unlisted kind behave the same.
 */
package app.tv.handlers;

import android.view.View;
import android.widget.TextView;

import com.belbezo.apptv.R;
import com.belbezo.apptv.ui.MoreOptionsActivity;
import com.belbezo.apptv.ui.UsernameEditActivity;

public final class TextColorFocusListener implements View.OnFocusChangeListener {

    public final int kind;
    public final TextView targetView;

    public TextColorFocusListener(HomeFragment fragment, TextView targetView, int kind) {
        this.kind = kind;
        this.targetView = targetView;
    }

    public TextColorFocusListener(TextView targetView, int kind) {
        this.kind = kind;
        this.targetView = targetView;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (kind) {
            case 0: {
                targetView.setTextColor(hasFocus ? -16777216 : -1);
                return;
            }
            case 1: {
                targetView.setTextColor(hasFocus ? -16777216 : -1);
                return;
            }
            case 2: {
                // Kind 2 also swaps the background of v, the view whose focus changed, between
                // shape_option_focused and bg_option_row. The text colour still goes to
                // targetView, which can be a different view, such as a label inside that row.
                v.setBackgroundResource(hasFocus ? R.drawable.shape_option_focused : R.drawable.bg_option_row);
                targetView.setTextColor(hasFocus ? -16777216 : -1);
                return;
            }
            default: {
                targetView.setTextColor(hasFocus ? -16777216 : -1);
                return;
            }
        }
    }
}
