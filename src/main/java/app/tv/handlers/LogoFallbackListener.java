/*
 * Switches a movie or series detail page from its logo image to a text title when Glide cannot
 * load the logo. onLoadFailed calls run, which casts fragment and detail by kind and resets the
 * poster layout or the focus animation. While the fragment is still added, run also hides two
 * header views and shows the title taken from the detail object. A successful load changes nothing
 * here.
 */
package app.tv.handlers;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.belbezo.apptv.model.MovieDetail;
import com.belbezo.apptv.model.SeriesDetail;

/**
 * Glide listener of a detail page's logo: a failed logo gives way to the text title
 */
public final class LogoFallbackListener implements RequestListener<Drawable> {
    /**
     * This is not a Runnable; run() is called directly. fragment and detail must match kind:
     * MovieDetailFragment with MovieDetail for 0, SeriesDetailFragment with SeriesDetail
     * otherwise.
     */
    public final Fragment fragment;
    public final Object detail;
    /**
     * kind 0 selects the movie branch, and every other value takes the series branch.
     */
    public final int kind;

    public LogoFallbackListener(Fragment fragment, Object detail, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.detail = detail;
    }

    // Glide listener of the logo request: a failed logo falls back to the text title; false lets
    // Glide go on with its own handling in both cases.
    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        run();
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    public final void run() {
        switch (kind) {
            case 0: // movie (MovieDetailFragment)
            {
                MovieDetailFragment mf = (MovieDetailFragment) fragment;
                // The layout reset runs even when the fragment is detached. The view changes below
                // run only while it is added.
                mf.resetPosterLayout();
                if (mf.isAdded()) {
                    mf.backdropView.setVisibility(View.GONE);
                    mf.progressArea.setVisibility(View.GONE);
                    mf.titleView.setVisibility(View.VISIBLE);
                    // The title comes from the MovieDetail captured when the listener was built.
                    mf.titleView.setText(((MovieDetail) detail).title);
                }
            }
            break;

            default: // series (SeriesDetailFragment)
            {
                SeriesDetailFragment sf = (SeriesDetailFragment) fragment;
                // As in the movie branch, this reset runs whether or not the fragment is still
                // added.
                sf.resetFocusAnimation();
                if (sf.isAdded()) {
                    sf.heroBackground.setVisibility(View.GONE);
                    sf.heroOverlay.setVisibility(View.GONE);
                    sf.heroTitle.setVisibility(View.VISIBLE);
                    sf.heroTitle.setText(((SeriesDetail) detail).title);
                }
            }
            break;
        }
    }
}
