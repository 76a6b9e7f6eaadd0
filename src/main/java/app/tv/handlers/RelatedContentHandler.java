package app.tv.handlers;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import app.home.adapter.RelatedItemListener;
import com.belbezo.apptv.R;
import com.belbezo.apptv.model.MovieDetail;
import com.belbezo.apptv.ui.PlayerActivity;

/** Handles related content interactions */
public final class RelatedContentHandler implements VideoSelectionListener, RelatedItemListener {
    public final MovieDetailFragment owner;

    public RelatedContentHandler(MovieDetailFragment owner) {
        this.owner = owner;
    }

    /**
     * Only "movie", "series" and "anime" items navigate. Any other type, including null, is
     * ignored because equals is called on the literal.
     */
    @Override
    public void onItemClick(MovieDetail.RelatedItem item) {
        MovieDetailFragment fragment = owner;
        if ("movie".equals(item.type)) {
            // Replace the current screen with the movie detail and keep it on the back stack
            FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = parentFragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, MovieDetailFragment.newInstance(item.id), null);
            transaction.addToBackStack(null);
            transaction.commit();
        } else if ("series".equals(item.type) || "anime".equals(item.type)) {
            // Series and anime both open the series detail screen, which receives the item type as
            // well as the id.
            FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = parentFragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, SeriesDetailFragment.newInstance(item.id, item.type), null);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * The video id and audio type come from the caller. Title, ids, logo, description and resume
     * position are read from the fragment at call time, so movieDetail must be non-null here.
     */
    @Override
    public void playVideo(int videoId, String audioType) {
        MovieDetailFragment fragment = owner;
        Intent intent = new Intent(fragment.getContext(), PlayerActivity.class);
        intent.putExtra("video_id", videoId);
        intent.putExtra("title", fragment.movieDetail.title);
        intent.putExtra("content_type", "movie");
        intent.putExtra("content_id", fragment.movieDetail.id);
        intent.putExtra("audio_type", audioType);
        intent.putExtra("resume_position", fragment.savedProgress);
        intent.putExtra("logo_url", fragment.movieDetail.logo);
        intent.putExtra("description", fragment.movieDetail.description);
        fragment.startActivity(intent);
    }
}
