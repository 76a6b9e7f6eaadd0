/*
 * Routes clicks on a series detail screen's buttons to SeriesDetailFragment, with the action
 * picked by the code fixed at construction. Every branch reads the fragment's fields at click
 * time. It therefore acts on whatever trailer, series detail, season and content ids the fragment
 * holds then, and does nothing, silently, when what it needs is missing.
 */
package app.tv.handlers;

import android.content.Intent;
import android.view.View;

import app.api.ApiClient;
import app.dispatch2.TaggedWrapper;

import com.belbezo.apptv.model.SeriesDetail;
import com.belbezo.apptv.ui.TrailerPlayerActivity;

import java.util.HashMap;
import java.util.List;

/**
 * Action codes: 0 trailer, 1 save progress, 2 comments panel, 3 and any other value open the first
 * episode of the selected season.
 */
public final class SeriesDetailClickListener implements View.OnClickListener {
    public final int action;
    public final SeriesDetailFragment fragment;

    public SeriesDetailClickListener(SeriesDetailFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SeriesDetailFragment target;
        switch (this.action) {
            case 0:
                target = this.fragment;
                // getContext() is null once the fragment is detached, and starting an activity
                // then would throw. Without a trailer URL nothing is started.
                if (target.trailerUrl != null && target.getContext() != null) {
                    Intent intent = new Intent(target.getContext(), TrailerPlayerActivity.class);
                    // The URL and title travel as the trailer_url and trailer_title extras of the
                    // TrailerPlayerActivity intent. trailerTitle is passed even when it is null.
                    intent.putExtra("trailer_url", target.trailerUrl);
                    intent.putExtra("trailer_title", target.trailerTitle);
                    target.startActivity(intent);
                }
                break;
            case 1:
                target = this.fragment;
                // The profile id comes from the shared ApiClient's storage, not from the fragment.
                int profileId = ApiClient.getInstance(target.getActivity()).storage.getProfileId();
                // A profile id of -1 sends no request and gives no feedback. The response goes to
                // a TaggedWrapper tagged 11 that holds this fragment.
                if (profileId != -1) {
                    // The body names the profile, the content type and the content id. The same
                    // toggleFavorite request is sent on every click, so repeated clicks send
                    // repeated toggles.
                    HashMap<String, Object> body = new HashMap<String, Object>();
                    body.put("profile_id", profileId);
                    body.put("content_type", target.contentType);
                    body.put("content_id", target.contentId);
                    target.contentApi.toggleFavorite(body).enqueue(new TaggedWrapper(11, target));
                }
                break;
            case 2:
                target = this.fragment;
                SeriesDetail detail = target.seriesDetail;
                if (detail != null) {
                    // This needs the loaded seriesDetail for the title. The tag "comments_panel"
                    // names the dialog in the parent fragment manager.
                    CommentsFragment.newInstance(target.contentType, target.contentId, detail.title).show(target.getParentFragmentManager(), "comments_panel");
                }
                break;
            case 3:
                target = this.fragment;
                // Both the loaded series detail and a selected season are needed before the
                // episode list is read.
                if (target.seriesDetail != null && target.selectedSeason != null) {
                    List<SeriesDetail.Episode> episodes = target.selectedSeason.episodes;
                    // A null or empty episode list does nothing. Otherwise episode 0 is opened
                    // with index 0.
                    if (episodes != null && !episodes.isEmpty()) {
                        target.openEpisode(target.selectedSeason.episodes.get(0), 0);
                    }
                }
                break;
            default:
                // The checks and the call are the same as in case 3, so any unknown code also
                // opens the first episode.
                target = this.fragment;
                if (target.seriesDetail != null && target.selectedSeason != null && target.selectedSeason.episodes != null && !target.selectedSeason.episodes.isEmpty()) {
                    target.openEpisode(target.selectedSeason.episodes.get(0), 0);
                }
        }

    }
}
