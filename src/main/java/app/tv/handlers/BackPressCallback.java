/*
 * Registered enabled, so it takes every back press while attached. Each press that finds no dialog
 * showing builds a fresh one from dialog_first_layout, wires its three views and shows it.
 * firstDialog stays the single handle the other listeners use.
 */
package app.tv.handlers;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.belbezo.apptv.R;

/**
 * Back key on the home screen. Instead of leaving at once it opens the exit dialog, held in
 * HomeFragment.firstDialog: the backdrop dismisses it (ActionClickListener 6), "stay" dismisses it
 * and focuses the Home entry (7), and "exit" closes the app (8).
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final HomeFragment fragment;

    public BackPressCallback(HomeFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        HomeFragment fragment = this.fragment;
        // A dialog already on screen is left as is, so repeated presses never stack dialogs.
        if (fragment.firstDialog != null && fragment.firstDialog.isShowing()) {
            return;
        }
        // Replaces any earlier, dismissed dialog in firstDialog, so the listeners that read the
        // field see this one.
        fragment.firstDialog = new Dialog(fragment.requireContext());
        fragment.firstDialog.setContentView(R.layout.dialog_first_layout);
        // Back inside the dialog closes it; DialogDismissListener(0) then clears firstDialog.
        fragment.firstDialog.setCancelable(true);
        // A tap outside also cancels, which runs the same dismiss listener.
        fragment.firstDialog.setCanceledOnTouchOutside(true);

        // The window is null-checked first; its transparent background lets the layout's own
        // backdrop show instead of the default dialog frame.
        if (fragment.firstDialog.getWindow() != null) {
            fragment.firstDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT)
            );
        }

        // The layout must define all three ids, because each result below is used without a null
        // check.
        View backdrop = fragment.firstDialog.findViewById(R.id.firstDialogRoot);
        TextView stay = (TextView) fragment.firstDialog.findViewById(R.id.firstDialogStay);
        TextView exit = (TextView) fragment.firstDialog.findViewById(R.id.firstDialogExit);

        backdrop.setOnClickListener(new ActionClickListener(fragment, 6));
        // The two buttons share FocusColorListener and differ only in the index passed.
        stay.setOnFocusChangeListener(new FocusColorListener(fragment, stay, 0));
        exit.setOnFocusChangeListener(new FocusColorListener(fragment, exit, 1));
        stay.setOnClickListener(new ActionClickListener(fragment, 7));
        exit.setOnClickListener(new ActionClickListener(fragment, 8));
        fragment.firstDialog.setOnDismissListener(new DialogDismissListener(fragment, 0));
        fragment.firstDialog.show();
        // Focus starts on "stay", so a second press of select never closes the app by accident.
        stay.requestFocus();
    }
}
