/*
 * Shows one movie's detail screen. newInstance stores the movie id in the arguments, and onCreate
 * reads it back. onViewCreated binds the views and wires the four action buttons. It then enqueues
 * the movie-detail request and, when a profile is set, a favorites request; each callback receives
 * this fragment. The fragment and its helper objects share state through the public fields, such
 * as movieDetail, isFavorite, savedProgress and posterAnimator. onResume refetches home data only
 * after movieDetail has been set. updateContinueButton derives the main button's label and the
 * resume position from the home response cached in the activity's view model.
 */
package app.tv.handlers;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.api.ApiService;
import app.dispatch.MultiTypeHandler;
import app.dispatch2.ActionDispatcher;
import app.playback.DispatchRunnable;
import app.util.PlanTheme;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.ContentItem;
import com.belbezo.apptv.model.HomeResponse;
import com.belbezo.apptv.model.MovieDetail;
import com.belbezo.apptv.ui.HomeStateViewModel;

import java.util.List;

import androidx.lifecycle.ViewModelProvider;

/**
 * Views and state are public so that the separate listener, callback and runnable classes given
 * this fragment can read and change them directly.
 */
public class MovieDetailFragment extends Fragment {

    /**
     * One key shared by newInstance, which writes it, and onCreate, which reads it; both must use
     * the same constant.
     */
    private static final String ARG_MOVIE_ID = "movie_id";
    /**
     * Stays 0 when the fragment was created without arguments, and the detail request is then sent
     * for id 0.
     */
    public int movieId;

    // Views
    public ImageView posterView, backdropView;
    public TextView titleView, subtitleView, yearView, ratingView;
    public TextView titleText, genreText, durationText, continueLabel, watchLabel;
    public LinearLayout continueButton, watchButton;
    public FrameLayout favoriteButton, shareButton;
    public ImageView continueIcon, watchIcon, favoriteIcon, shareIcon;
    public RecyclerView relatedList;
    public LinearLayout relatedContainer;
    public ScrollView scrollContainer;
    public ProgressBar loadingBar;
    /**
     * resetPosterLayout hides infoArea and actionArea and shrinks progressArea back to
     * wrap-content on both axes.
     */
    public android.view.View progressArea, infoArea, actionArea;

    /**
     * Null until onViewCreated runs; onResume checks it before sending any request.
     */
    public ApiService homeService;

    /**
     * Filled outside this file; while it is null, onResume sends no home refresh.
     */
    public MovieDetail movieDetail;
    public String posterUrl, backdropUrl;
    /**
     * Cancelled and set to null both in onDestroyView and in resetPosterLayout, so a later call
     * skips the cancel.
     */
    public ObjectAnimator posterAnimator;
    public boolean isFavorite = false;
    /**
     * 0 when the movie is not in the cached continue-watching list, otherwise the progress of the
     * matching entry.
     */
    public int savedProgress = 0;
    public String trailerUrl;
    public String trailerTitle;

    // Shows "Continuar" with the saved progress when the movie is in the cached continue-watching list
    public static void updateContinueButton(MovieDetailFragment fragment) {
        // The provider is scoped to the activity, so this reads the same HomeStateViewModel
        // instance that other fragments of that activity get from it. A null cachedHomeResponse
        // falls through to the "Assistir" default.
        HomeResponse cachedHomeResponse = ((HomeStateViewModel) new ViewModelProvider(fragment.requireActivity())
                .get(HomeStateViewModel.class)).cachedHomeResponse;
        if (cachedHomeResponse != null) {
            List<ContentItem> continueWatching = cachedHomeResponse.continueWatching;
            if (continueWatching != null) {
                for (ContentItem item : continueWatching) {
                    // An entry matches only when both the resolved type is "movie" and the
                    // resolved id equals movieId; the first match wins, so later duplicates are
                    // ignored.
                    if ("movie".equals(item.getResolvedType()) && item.getResolvedContentId() == fragment.movieId) {
                        fragment.continueLabel.setText("Continuar");
                        fragment.savedProgress = item.progress;
                        return;
                    }
                }
            }
        }
        // Reached when the cache or its list is null or no entry matches. For example, a cached
        // movie entry with this id and progress 1200 gives "Continuar" and 1200; without one, the
        // label is "Assistir" and the progress 0.
        fragment.continueLabel.setText("Assistir");
        fragment.savedProgress = 0;
    }

    /**
     * Carries the id in the arguments Bundle, which the fragment framework keeps when it recreates
     * the fragment, rather than in a constructor parameter.
     */
    public static MovieDetailFragment newInstance(int movieId) {
        MovieDetailFragment fragment = new MovieDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MOVIE_ID, movieId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // movieId is left at its default of 0 when no arguments were set.
        if (getArguments() != null) {
            movieId = getArguments().getInt(ARG_MOVIE_ID);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_details, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Later code in this method calls methods on these views without null checks, so each id
        // must exist in fragment_details.
        posterView = view.findViewById(R.id.poster_view);
        progressArea = view.findViewById(R.id.progress_area);
        infoArea = view.findViewById(R.id.info_area);
        actionArea = view.findViewById(R.id.action_area);
        backdropView = view.findViewById(R.id.backdrop_view);
        titleView = view.findViewById(R.id.title_view);
        subtitleView = view.findViewById(R.id.subtitle_view);
        yearView = view.findViewById(R.id.year_view);
        ratingView = view.findViewById(R.id.rating_view);
        titleText = view.findViewById(R.id.title_text);
        genreText = view.findViewById(R.id.genre_text);
        durationText = view.findViewById(R.id.duration_text);
        continueButton = view.findViewById(R.id.continue_button);
        continueIcon = view.findViewById(R.id.continue_icon);
        continueLabel = view.findViewById(R.id.continue_label);
        watchButton = view.findViewById(R.id.watch_button);
        watchIcon = view.findViewById(R.id.watch_icon);
        watchLabel = view.findViewById(R.id.watch_label);
        favoriteButton = view.findViewById(R.id.favorite_button);
        favoriteIcon = view.findViewById(R.id.favorite_icon);
        shareButton = view.findViewById(R.id.share_button);
        shareIcon = view.findViewById(R.id.share_icon);
        relatedContainer = view.findViewById(R.id.related_container);
        relatedList = view.findViewById(R.id.related_list);
        scrollContainer = view.findViewById(R.id.scroll_container);
        loadingBar = view.findViewById(R.id.loading_bar);

        // PlanTheme is obtained per context through getInstance and then applied to the views
        // below.
        PlanTheme planTheme = PlanTheme.getInstance(requireContext());
        planTheme.applyTo(loadingBar);
        // The plan theme gets this screen's loading bar and the subtitle's parent as its
        // container.
        planTheme.applyTo((ViewGroup) subtitleView.getParent());

        // Posting defers this DispatchRunnable (kind 13) until after onViewCreated returns. It
        // receives both the fragment and the root view.
        posterView.post(new DispatchRunnable(this, 13, view));

        // Focus and click listeners
        continueButton.setOnFocusChangeListener(new MovieDetailButtonFocusListener(this, 0));
        // Each button's focus and click listeners get the same index, 0 to 3 in the order
        // continue, watch, favorite, share. The index chooses the behaviour inside those listener
        // classes.
        continueButton.setOnClickListener(new MovieDetailClickListener(this, 0));
        watchButton.setOnFocusChangeListener(new MovieDetailButtonFocusListener(this, 1));
        watchButton.setOnClickListener(new MovieDetailClickListener(this, 1));
        favoriteButton.setOnFocusChangeListener(new MovieDetailButtonFocusListener(this, 2));
        favoriteButton.setOnClickListener(new MovieDetailClickListener(this, 2));
        shareButton.setOnFocusChangeListener(new MovieDetailButtonFocusListener(this, 3));
        shareButton.setOnClickListener(new MovieDetailClickListener(this, 3));

        // Right from the share button stays on it
        shareButton.setNextFocusRightId(R.id.share_button);

        // The same ApiClient instance also supplies the profile storage read below.
        homeService = ApiClient.getInstance(getActivity()).api;

        // Kids profile flag for the API
        boolean isKid = ApiClient.getInstance(requireActivity()).storage.isProfileKids();

        // Fetch movie detail
        homeService.getMovieDetail(movieId, isKid).enqueue(new MultiTypeHandler(8, this));

        // -1 means no profile is selected, and in that case the favorites request is skipped
        // entirely.
        int profileId = ApiClient.getInstance(getActivity()).storage.getProfileId();
        if (profileId != -1) {
            homeService.getFavorites(profileId)
                    .enqueue(new ActionDispatcher(10, this));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Both checks must pass: the service is set in onViewCreated and movieDetail is filled
        // after the detail response.
        if (homeService != null && movieDetail != null) {
            ActionDispatcher storage =
                    ApiClient.getInstance(requireActivity()).storage;
            int profileId = storage.getProfileId();
            // -1 is turned into null so that the home request is sent without a profile id instead
            // of with -1.
            Integer profileIdInt = (profileId != -1) ? profileId : null;
            boolean isKid = storage.isProfileKids();
            // The response goes to MovieDetailCallback with index 1, which selects its handling
            // there.
            homeService.getHome(profileIdInt, 50, isKid)
                    .enqueue(new MovieDetailCallback(this, 1));
        }
    }

    @Override
    public final void onDestroyView() {
        // The animator is cancelled before super.onDestroyView so it does not keep updating views
        // of a layout that is being torn down.
        if (posterAnimator != null) {
            posterAnimator.cancel();
            posterAnimator = null;
        }
        super.onDestroyView();
    }

    /**
     * Stops any poster animation first, so it cannot overwrite the sizes set below.
     */
    public final void resetPosterLayout() {
        if (posterAnimator != null) {
            posterAnimator.cancel();
            posterAnimator = null;
        }
        infoArea.setVisibility(android.view.View.GONE);
        actionArea.setVisibility(android.view.View.GONE);
        // The existing LayoutParams are changed in place and then passed back to setLayoutParams,
        // which makes the view lay out again with wrap-content on both axes.
        ViewGroup.LayoutParams lp = progressArea.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        progressArea.setLayoutParams(lp);
    }

}
