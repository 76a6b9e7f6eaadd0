/*
 * Handles clicks on MovieDetailFragment's buttons, with action choosing the button. 0 opens a
 * VideoSelectionFragment, 1 starts TrailerPlayerActivity, 2 sends a favourite toggle, and any
 * other value opens CommentsFragment. All data comes from fields on owner, and each branch checks
 * the values it needs before it acts.
 */
package app.tv.handlers;

import android.content.Intent;
import android.view.View;

import app.api.ApiClient;
import com.belbezo.apptv.model.MovieDetail;
import com.belbezo.apptv.ui.TrailerPlayerActivity;

import java.util.HashMap;

/**
 * Click listener of the movie detail page's buttons
 */
public final class MovieDetailClickListener implements View.OnClickListener {
    public final MovieDetailFragment owner;
    public final int action;

    public MovieDetailClickListener(MovieDetailFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        MovieDetailFragment mf = owner;
        switch (action) {
            // The selection dialog's listener plays the chosen video for this movie.
            case 0: // continue watching: pick a video
                if (mf.movieDetail != null && mf.getContext() != null) {
                    MovieDetail m = mf.movieDetail;
                    if (m != null) {
                        // The dialog gets the type "movie" with the loaded movie's id and title.
                        // Its listener, a RelatedContentHandler on owner, is set before show.
                        VideoSelectionFragment vsf = VideoSelectionFragment.newInstance("movie", m.id, m.title);
                        vsf.listener = new RelatedContentHandler(owner);
                        vsf.show(mf.getParentFragmentManager(), "video_selection");
                    }
                }
                break;

            case 1: // trailer
                // Without a trailer URL the button does nothing.
                if (mf.trailerUrl != null && mf.getContext() != null) {
                    Intent intent = new Intent(mf.getContext(), TrailerPlayerActivity.class);
                    intent.putExtra("trailer_url", mf.trailerUrl);
                    intent.putExtra("trailer_title", mf.trailerTitle);
                    // The trailer URL and title are passed to TrailerPlayerActivity as intent
                    // extras.
                    mf.startActivity(intent);
                }
                break;

            case 2: // toggle favorite
                // A profile id of -1 skips the request entirely, with no feedback to the user.
                int pid = ApiClient.getInstance(mf.getActivity()).storage.getProfileId();
                if (pid != -1) {
                    // The request body carries the profile id, the fixed type "movie" and
                    // mf.movieId.
                    HashMap<String, Object> b = new HashMap<>();
                    b.put("profile_id", pid);
                    b.put("content_type", "movie");
                    b.put("content_id", mf.movieId);

                    // The favorite state and icon change only in MovieDetailCallback action 0 after a
                    // successful reply, so a failed call leaves them as they were.
                    mf.homeService.toggleFavorite(b).enqueue(new MovieDetailCallback(owner, 0));
                }
                break;

            default: // comments panel
                MovieDetail m = mf.movieDetail;
                if (m != null) {
                    // The panel needs a loaded movieDetail for its title, so until one is loaded
                    // the click does nothing. The id passed is mf.movieId.
                    CommentsFragment.newInstance("movie", mf.movieId, m.title).show(mf.getParentFragmentManager(), "comments_panel");
                }
                break;
        }
    }
}
