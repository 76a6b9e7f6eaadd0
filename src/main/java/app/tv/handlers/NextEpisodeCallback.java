/*
 * Handles the response to a request for the next episode's video list. It picks a playable video
 * and rewrites the player activity's episode state, then hands control to checkSubscription().
 * When nothing can be played or the call fails, it hides the loading bar and shows a short toast
 * instead. Both callbacks return early once the activity is finishing, so a closing screen's views
 * and fields are left untouched.
 */
package app.tv.handlers;

import android.view.View;
import android.widget.Toast;

import app.api.ApiClient;
import com.belbezo.apptv.model.StreamingVideosResponse;
import com.belbezo.apptv.ui.PlayerActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class NextEpisodeCallback implements Callback<StreamingVideosResponse> {
    public final PlayerActivity activity;
    public final int            episodeIndex;

    public NextEpisodeCallback(PlayerActivity activity, int episodeIndex) {
        this.activity     = activity;
        this.episodeIndex = episodeIndex;
    }

    @Override
    public void onResponse(Call<StreamingVideosResponse> call,
                           Response<StreamingVideosResponse> response) {
        if (activity.isFinishing()) return;
        if (response.isSuccessful() && response.body() != null
                && response.body().videos != null) {
            // The subscription flag is stored before selection, so it is saved even when no
            // unlocked video is found.
            ApiClient.getInstance(activity).storage.setHasSubscription(response.body().hasSubscription);
            StreamingVideosResponse.VideoItem selected = null;
            // Prefer an unlocked video with the current audio type, else the first unlocked one.
            for (StreamingVideosResponse.VideoItem v : response.body().videos) {
                if (!v.locked && activity.audioType != null
                        && activity.audioType.equals(v.audioType)) {
                    selected = v;
                    break;
                }
            }
            if (selected == null) {
                for (StreamingVideosResponse.VideoItem v : response.body().videos) {
                    if (!v.locked) {
                        selected = v;
                        break;
                    }
                }
            }
            if (selected != null) {
                // Both episode fields get the same index. A resume position of 0 starts the new
                // episode at its beginning, and the subscription flag is reset so
                // checkSubscription() starts from an unchecked state.
                activity.videoId = selected.id;
                activity.currentEpisodeId = episodeIndex;
                activity.episodeLookupId = episodeIndex;
                activity.resumePosition = 0;
                activity.subscriptionChecked = false;
                activity.checkSubscription();
            } else {
                activity.loadingBar.setVisibility(View.GONE);
                Toast.makeText(activity, "Nenhum vídeo disponível", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Covers an unsuccessful status, an empty body and a missing video list alike.
            activity.loadingBar.setVisibility(View.GONE);
            Toast.makeText(activity, "Erro ao carregar próximo episódio", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<StreamingVideosResponse> call, Throwable t) {
        if (activity.isFinishing()) return;
        activity.loadingBar.setVisibility(View.GONE);
        Toast.makeText(activity, "Erro de conexão", Toast.LENGTH_SHORT).show();
    }
}
