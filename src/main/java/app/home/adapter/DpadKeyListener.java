/*
 * Handles D-pad key presses for three hosts, chosen by kind: kind 0 serves a six-column
 * MediaItemAdapter grid, kind 1 an IptvSearchActivity and any other kind a SearchFragment. Each
 * branch acts only on key-down events (action 0). Kind 0 reacts to DPAD_DOWN (key code 20) and the
 * others to DPAD_UP (key code 19). position is the adapter position fixed when the listener is
 * built.
 */
package app.home.adapter;

import app.tv.handlers.DeferredFocusRunnable;
import app.tv.handlers.DeferredSearchFocusRunnable;
import app.tv.handlers.SearchFragment;

import android.view.KeyEvent;
import android.view.View;

import com.belbezo.apptv.R;
import com.belbezo.apptv.ui.IptvSearchActivity;

import java.util.ArrayList;

/**
 * Key listener whose behaviour is chosen by {@code kind}; {@code target} is the host it acts on.
 */
public final class DpadKeyListener implements View.OnKeyListener {
    public final int kind;
    public final Object target;
    public final int position;

    public DpadKeyListener(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        int position = this.position;
        Object target = this.target;
        View focusTarget;
        switch (this.kind) {
            case 0:
                MediaItemAdapter gridAdapter = (MediaItemAdapter) target;
                gridAdapter.getClass();
                // DOWN on the last row of the six-column grid moves focus to a view picked by column.
                if (event.getAction() != 0 || keyCode != 20 || position < gridAdapter.items.size() - 6) {
                    return false;
                }
                // Example: with 20 items, only positions 14 to 19 get here. Position 16 gives
                // column 4 and targets the clear key, position 14 gives column 2 and the space
                // key, and position 19 gives column 1 and backspace.
                int column = position % 6;
                if (column <= 1) {
                    focusTarget = view.getRootView().findViewById(R.id.key_backspace);
                } else if (column <= 3) {
                    focusTarget = view.getRootView().findViewById(R.id.key_space);
                } else {
                    focusTarget = view.getRootView().findViewById(R.id.key_clear);
                }
                // The key views are searched from the root view, so they may be absent from the
                // current layout; in that case the event is left unhandled.
                if (focusTarget != null) {
                    // The result of requestFocus doubles as the handled flag, so a failed focus
                    // move lets the system process the key.
                    return focusTarget.requestFocus();
                }
                return false;
            case 1:
                IptvSearchActivity iptvSearchActivity = (IptvSearchActivity) target;
                iptvSearchActivity.getClass();
                if (event.getAction() != 0 || keyCode != 19) {
                    return false;
                }
                // The grid is told which position to select first; focus is requested in a posted
                // runnable so it happens on a later pass of the UI thread.
                iptvSearchActivity.letterGrid.setSelectedPosition(position);
                iptvSearchActivity.letterGrid.post(new DeferredSearchFocusRunnable(iptvSearchActivity, position, 1));
                // Returning true consumes the UP press, so the default focus search does not also
                // move focus.
                return true;
            default:
                SearchFragment searchFragment = (SearchFragment) target;
                searchFragment.getClass();
                if (event.getAction() != 0 || keyCode != 19) {
                    return false;
                }
                // Same steps as kind 1, using the fragment's grid and a runnable of kind 0.
                searchFragment.letterGrid.setSelectedPosition(position);
                searchFragment.letterGrid.post(new DeferredFocusRunnable(searchFragment, position, 0));
                return true;
        }
    }
}
