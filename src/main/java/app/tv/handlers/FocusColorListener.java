package app.tv.handlers;

import android.view.View;
import android.widget.TextView;

public final class FocusColorListener implements View.OnFocusChangeListener {
    public final int kind;
    public final HomeFragment owner;
    public final TextView label;

    public FocusColorListener(HomeFragment fragment, TextView label, int kind) {
        this.kind = kind;
        this.owner = fragment;
        this.label = label;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        // Both branches are identical, so kind has no effect. A focused label turns opaque black
        // (-16777216 is 0xFF000000) and an unfocused one white (-1 is 0xFFFFFFFF).
        int color;
        switch (this.kind) {
            case 0:
                if (hasFocus) {
                    color = -16777216;
                } else {
                    color = -1;
                }
                this.label.setTextColor(color);
                break;
            default:
                if (hasFocus) {
                    color = -16777216;
                } else {
                    color = -1;
                }
                this.label.setTextColor(color);
                break;
        }
    }
}
