/*
 * Turns the result of an avatar list request into screen state for AvatarSelectActivity. On a
 * successful reply with a body, it fills the activity's avatar list with an AvatarSectionAdapter
 * that marks the current selection. On a network failure or an unsuccessful reply, it hides the
 * loading bar and shows a short network error toast. Both callbacks return at once if the activity
 * is finishing, so no view is touched while it closes.
 */
package app.tv.handlers;

import android.view.View;
import android.widget.Toast;

import app.actions.ActionHandler;
import app.home.adapter.AvatarSectionAdapter;

import com.belbezo.apptv.R;
import com.belbezo.apptv.ui.AvatarSelectActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AvatarCallback implements Callback {
  public final AvatarSelectActivity activity;

  public AvatarCallback(AvatarSelectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onFailure(Call call, Throwable t) {
    AvatarSelectActivity activity = this.activity;
    if (activity.isFinishing()) return;
    activity.loadingBar.setVisibility(View.GONE);
    Toast.makeText(activity, R.string.err_network, Toast.LENGTH_SHORT).show();
  }

  @Override
  public final void onResponse(Call call, Response response) {
    AvatarSelectActivity activity = this.activity;
    if (activity.isFinishing()) return;
    activity.loadingBar.setVisibility(View.GONE);
    // The list is made visible before the body is checked, so it also shows on the error path.
    activity.avatarList.setVisibility(View.VISIBLE);
    if (response.isSuccessful() && response.body() != null) {
      // The adapter gets a new ActionHandler that wraps this callback.
      AvatarSectionAdapter adapter = new AvatarSectionAdapter((List) response.body(), activity.selectedAvatarId, new ActionHandler(5, this));
      activity.avatarList.setAdapter(adapter);
    } else {
      Toast.makeText(activity, R.string.err_network, Toast.LENGTH_SHORT).show();
    }
  }
}
