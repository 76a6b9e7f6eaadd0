package app.tv.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.F_2;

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

    public final int action;
    public final F_2 host;

    public EditorActionHandler(F_2 host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        F_2 host = this.host;
        boolean retorno = false; // Valor padrão

        switch (action) {
            case 0:
                int defaultValue = CpfInputActivity.DEFAULT_VALUE;
                ((CpfInputActivity) host).submitCpf();
                return true;
            case 1:
                LiveTvActivity activity = (LiveTvActivity) host;
                long[] epgRetryDelays = LiveTvActivity.epgRetryDelays;
                activity.submitSearch();
                return true;
            case 2:
                int defaultValue0 = LoginActivity.DEFAULT_VALUE;
                LoginActivity activity1 = (LoginActivity) host;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    activity1.attemptLogin(); // Executa o método se o botão for Concluído
                    retorno = true; // Confirma que tratamos o evento
                } else {
                    activity1.getClass();
                    retorno = false;
                }
                return retorno;

            case 3:
                int defaultValue1 = NameEditActivity.DEFAULT_VALUE;
                NameEditActivity activity2 = (NameEditActivity) host;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    activity2.saveName(); // Executa o método se o botão for Concluído
                    retorno = true; // Confirma que tratamos o evento
                } else {
                    activity2.getClass();
                    retorno = false;
                }
                return retorno;

            case 4:
                int defaultValue2 = PinEditActivity.DEFAULT_VALUE;
                PinEditActivity activity3 = (PinEditActivity) host;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    activity3.submitPin(); // Executa o método se o botão for Concluído
                    retorno = true; // Confirma que tratamos o evento
                } else {
                    activity3.getClass();
                    retorno = false;
                }
                return retorno;

            case 5:
                int defaultValue3 = UnlockPinActivity.DEFAULT_INDEX;
                UnlockPinActivity activity4 = (UnlockPinActivity) host;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    activity4.verifyPin(); // Executa o método se o botão for Concluído
                    retorno = true; // Confirma que tratamos o evento
                } else {
                    activity4.getClass();
                    retorno = false;
                }
                return retorno;

            default:
                int defaultValue4 = UsernameEditActivity.DEFAULT_VALUE;
                UsernameEditActivity activity5 = (UsernameEditActivity) host;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    activity5.submit(); // Executa o método se o botão for Concluído
                    retorno = true; // Confirma que tratamos o evento
                } else {
                    activity5.getClass();
                    retorno = false;
                }
                return retorno;
        }
    }
}
