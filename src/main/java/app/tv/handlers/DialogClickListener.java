/*
 * Handles the positive button of two confirmation dialogs, chosen by action. Action 0 is the
 * clear-history confirmation built by MoreOptionsClickListener: it reads the current profile from
 * the activity's dispatcher and starts a getHome request whose result goes to a PlanTheme
 * callback. Any other action dismisses the dialog and finishes every activity in the task.
 */
package app.tv.handlers;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.belbezo.apptv.R;
import com.belbezo.apptv.ui.MoreOptionsActivity;

import app.util.PlanTheme;

/**
 * Ações dos diálogos: confirmação em "Mais Opções" e confirmação de saída do app.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Typed as Activity because the exit dialog can belong to any screen; action 0 casts it to
     * MoreOptionsActivity and throws ClassCastException for any other host.
     */
    public final Activity activity;
    public final int action;

    public DialogClickListener(Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                MoreOptionsActivity activity = (MoreOptionsActivity) this.activity;
                int pid = activity.dispatcher.getProfileId();
                boolean profileFlag = activity.dispatcher.isProfileKids();
                // A profile id of -1 means no usable profile: a connection error is shown and no
                // request is sent.
                if (pid == -1) {
                    Toast.makeText(activity, R.string.connection_error, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The progress bar is made visible before the asynchronous call; the response is
                // handed to the PlanTheme callback built with the activity, the profile id and 7.
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.api.getHome(pid, 200, profileFlag)
                        .enqueue(new PlanTheme(activity, pid, 7));
                return;
            default:
                // Confirma saída do app: encerra todas as telas.
                dialog.dismiss();
                this.activity.finishAffinity();
        }
    }
}
