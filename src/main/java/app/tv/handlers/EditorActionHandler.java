/*
 * Routes the keyboard's editor action on text fields in seven screens to that screen's submit
 * method. The action number chosen at construction decides which activity the host is cast to and
 * which method runs. Actions 0 and 1 submit on any editor action and always report the event
 * consumed. Actions 2 to 5 and the default submit only on IME_ACTION_DONE and otherwise return
 * false, so the system's default handling of actions such as "Next" still runs.
 */
package app.tv.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belbezo.apptv.ui.CpfInputActivity;
import com.belbezo.apptv.ui.LiveTvActivity;
import com.belbezo.apptv.ui.LoginActivity;
import com.belbezo.apptv.ui.NameEditActivity;
import com.belbezo.apptv.ui.PinEditActivity;
import com.belbezo.apptv.ui.UnlockPinActivity;
import com.belbezo.apptv.ui.UsernameEditActivity;

/**
 * Dispara a ação principal (confirmar/submit) dos campos de texto quando o
 * usuário aciona o teclado; nas telas de login e edição, somente com a ação
 * "Concluído".
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {

    /**
     * Mapping used by onEditorAction: 0 CpfInputActivity, 1 LiveTvActivity, 2 LoginActivity, 3
     * NameEditActivity, 4 PinEditActivity, 5 UnlockPinActivity, any other value
     * UsernameEditActivity. If the host does not match, the first editor action throws
     * ClassCastException.
     */
    public final int action;
    public final FragmentActivity host;

    public EditorActionHandler(FragmentActivity host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        FragmentActivity host = this.host;
        // Used only by the branches gated on IME_ACTION_DONE; actions 0 and 1 return true
        // directly.
        boolean retorno = false; // Valor padrão

        switch (action) {
            // actionId is not checked here, so any editor action on the CPF field, including one
            // from a hardware Enter key, triggers submit.
            case 0:
                ((CpfInputActivity) host).submit();
                return true;
            case 1:
                LiveTvActivity activity = (LiveTvActivity) host;
                activity.verifyParentalPin();
                return true;
            case 2:
                LoginActivity loginActivity = (LoginActivity) host;
                // For example, IME_ACTION_NEXT returns false and the code is not submitted,
                // leaving focus movement to the system.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loginActivity.submitCode(); // Executa o método se o botão for Concluído
                    retorno = true; // Confirma que tratamos o evento
                } else {
                    loginActivity.getClass();
                    retorno = false;
                }
                return retorno;

            case 3:
                NameEditActivity nameEditActivity = (NameEditActivity) host;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    nameEditActivity.saveName(); // Executa o método se o botão for Concluído
                    retorno = true; // Confirma que tratamos o evento
                } else {
                    nameEditActivity.getClass();
                    retorno = false;
                }
                return retorno;

            case 4:
                PinEditActivity pinEditActivity = (PinEditActivity) host;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    pinEditActivity.submitPin(); // Executa o método se o botão for Concluído
                    retorno = true; // Confirma que tratamos o evento
                } else {
                    pinEditActivity.getClass();
                    retorno = false;
                }
                return retorno;

            case 5:
                UnlockPinActivity unlockPinActivity = (UnlockPinActivity) host;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    unlockPinActivity.verifyPin(); // Executa o método se o botão for Concluído
                    retorno = true; // Confirma que tratamos o evento
                } else {
                    unlockPinActivity.getClass();
                    retorno = false;
                }
                return retorno;

            // Catches every action value other than 0 to 5, so an unknown number is treated as the
            // username screen.
            default:
                UsernameEditActivity usernameEditActivity = (UsernameEditActivity) host;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    usernameEditActivity.submit(); // Executa o método se o botão for Concluído
                    retorno = true; // Confirma que tratamos o evento
                } else {
                    usernameEditActivity.getClass();
                    retorno = false;
                }
                return retorno;
        }
    }
}
