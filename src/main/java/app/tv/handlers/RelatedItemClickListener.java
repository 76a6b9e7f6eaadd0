/*
 * Opens the detail screen of a related title clicked in SeriesDetailFragment. It replaces the
 * content of R.id.fragment_container through the parent fragment manager. It adds the change to
 * the back stack, so Back returns to the current detail.
 */
package app.tv.handlers;

import androidx.fragment.app.FragmentManager;

import app.home.adapter.RelatedItemListener;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.MovieDetail;

public final class RelatedItemClickListener implements RelatedItemListener {
    public final SeriesDetailFragment fragment;

    public RelatedItemClickListener(SeriesDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(MovieDetail.RelatedItem related) {
        SeriesDetailFragment target = this.fragment;
        // The literal comes first, so a null type matches nothing instead of throwing; types other
        // than movie, series and anime are ignored.
        if ("movie".equals(related.type)) {
            FragmentManager manager = target.getParentFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.fragment_container, MovieDetailFragment.newInstance(related.id), null);
            transaction.addToBackStack(null);
            transaction.commit();
        } else if ("series".equals(related.type) || "anime".equals(related.type)) {
            FragmentManager manager = target.getParentFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            // Series and anime share SeriesDetailFragment, which also receives the type.
            transaction.replace(R.id.fragment_container, SeriesDetailFragment.newInstance(related.id, related.type), null);
            transaction.addToBackStack(null);
            transaction.commit();
        }

    }
}
