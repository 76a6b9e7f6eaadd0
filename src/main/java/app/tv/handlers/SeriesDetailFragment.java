/*
 * Detail screen for a series or anime. onViewCreated binds views and listeners and requests the
 * detail, plus the favorites when a profile is set. It also registers a global focus listener,
 * which onDestroyView removes. Once seriesDetail is set, refreshContinueWatching looks up this
 * title in the cached home response. A match becomes currentEpisodeItem and drives the play label,
 * the shown season and the episode progress markers; otherwise setupPlayFallback points play at
 * the first episode. showSeason builds or refills the episode list, and openEpisode opens a video
 * selection dialog for the chosen episode.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.ContentItem;
import com.belbezo.apptv.model.HomeResponse;
import com.belbezo.apptv.model.SeriesDetail;
import com.belbezo.apptv.ui.HomeStateViewModel;

import java.util.Locale;

import retrofit2.Call;

import app.api.ApiClient;
import app.api.ApiService;
import app.dispatch2.ActionDispatcher;
import app.home.adapter.ClickHandler;
import app.home.adapter.EpisodeAdapter;
import app.home.adapter.SeasonAdapter;
import app.playback.DispatchingCallback;
import app.util.PlanTheme;

public class SeriesDetailFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_ID = "content_id";
    private static final String ARG_TYPE = "content_type";

    public int contentId;
    public String contentType;

    public ImageView heroImage;
    public ImageView heroBackground;
    public View heroOverlay;
    public View detailPanel;
    public View episodePanel;
    public TextView heroTitle;
    public TextView titleText, genreText, ratingText, yearText, durationText, synopsisText;

    public LinearLayout playButton, continueButton;
    public ImageView playIcon, continueIcon;
    public TextView playLabel, continueLabel;

    public FrameLayout trailerContainer, downloadContainer;
    public ImageView trailerIcon, downloadIcon;

    public LinearLayout seasonsSection;
    public RecyclerView seasonsList;
    public LinearLayout episodesSection;
    public RecyclerView episodesList;
    public LinearLayout castSection;
    public RecyclerView castList;

    public ScrollView scrollView;
    public ProgressBar progressBar;

    public EpisodeAdapter episodeAdapter;
    public SeriesDetail seriesDetail;
    public SeriesDetail.Season selectedSeason;
    /**
     * Adapter position of the last episode passed to openEpisode.
     */
    public int selectedEpisodeIndex;
    public boolean detailLoaded = false;
    /**
     * Continue-watching entry that matches this title's id and type; it is null after
     * setupPlayFallback.
     */
    public ContentItem currentEpisodeItem;

    public GlobalFocusListener focusListener;
    public ApiService contentApi;
    /**
     * Cancelled and cleared by resetFocusAnimation.
     */
    public ObjectAnimator focusAnimator;

    public String savedTitle;
    public String savedSubtitle;
    public String trailerUrl;
    public String trailerTitle;

    /**
     * The arguments go into the Bundle, so onCreate can read them back, including after the system
     * recreates the fragment.
     */
    public static SeriesDetailFragment newInstance(int id, String type) {
        SeriesDetailFragment fragment = new SeriesDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ID, id);
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            contentId = getArguments().getInt(ARG_ID);
            // A missing type defaults to "series", which later also selects the series endpoint.
            contentType = getArguments().getString(ARG_TYPE, "series");
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_series_detail, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Unregisters the same listener instance that onViewCreated added.
        if (getView() != null && focusListener != null) {
            getView().getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
        }
        // Nulled so that the next showSeason after the view is recreated builds a fresh layout
        // manager and adapter for the new episode list.
        episodeAdapter = null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        heroImage = view.findViewById(R.id.hero_image);
        heroOverlay = view.findViewById(R.id.hero_overlay);
        detailPanel = view.findViewById(R.id.detail_panel);
        episodePanel = view.findViewById(R.id.episode_panel);
        heroBackground = view.findViewById(R.id.hero_background);
        heroTitle = view.findViewById(R.id.hero_title);

        titleText = view.findViewById(R.id.series_title);
        genreText = view.findViewById(R.id.series_genre);
        ratingText = view.findViewById(R.id.series_rating);
        yearText = view.findViewById(R.id.series_year);
        durationText = view.findViewById(R.id.series_duration);
        synopsisText = view.findViewById(R.id.series_synopsis);

        playButton = view.findViewById(R.id.btn_play);
        playIcon = view.findViewById(R.id.btn_play_icon);
        playLabel = view.findViewById(R.id.btn_play_label);

        continueButton = view.findViewById(R.id.btn_continue);
        continueIcon = view.findViewById(R.id.btn_continue_icon);
        continueLabel = view.findViewById(R.id.btn_continue_label);

        trailerContainer = view.findViewById(R.id.btn_trailer_container);
        trailerIcon = view.findViewById(R.id.btn_trailer_icon);

        downloadContainer = view.findViewById(R.id.btn_download_container);
        downloadIcon = view.findViewById(R.id.btn_download_icon);

        seasonsSection = view.findViewById(R.id.seasons_section);
        seasonsList = view.findViewById(R.id.seasons_list);
        episodesSection = view.findViewById(R.id.episodes_section);
        episodesList = view.findViewById(R.id.episodes_list);
        castSection = view.findViewById(R.id.cast_section);
        castList = view.findViewById(R.id.cast_list);

        scrollView = view.findViewById(R.id.detail_scroll);
        progressBar = view.findViewById(R.id.series_progress);

        PlanTheme planTheme = PlanTheme.getInstance(requireContext());
        planTheme.applyTo(progressBar);
        ViewGroup contentFadeRoot = (ViewGroup) titleText.getParent();
        planTheme.applyTo(contentFadeRoot);

        heroImage.post(new DetailLayoutTask(this, view, 1));

        playButton.setOnFocusChangeListener(new DetailFocusListener(this, 3));
        playButton.setOnClickListener(new SeriesDetailClickListener(this, 4));

        continueButton.setOnFocusChangeListener(new DetailFocusListener(this, 0));
        continueButton.setOnClickListener(new SeriesDetailClickListener(this, 0));

        trailerContainer.setOnFocusChangeListener(new DetailFocusListener(this, 1));
        trailerContainer.setOnClickListener(new SeriesDetailClickListener(this, 1));

        downloadContainer.setOnFocusChangeListener(new DetailFocusListener(this, 2));
        downloadContainer.setOnClickListener(new SeriesDetailClickListener(this, 2));

        // Pointing right focus at itself stops a D-pad right press from leaving the download
        // button.
        downloadContainer.setNextFocusRightId(R.id.btn_download_container);

        contentApi = ApiClient.getInstance(getActivity()).api;

        // Only "anime" uses the anime detail endpoint; every other type, including the "series"
        // default, uses the series one.
        boolean isAnime = "anime".equals(contentType);
        boolean kidsOnly = ApiClient.getInstance(requireActivity()).storage.isProfileKids();
        Call call = isAnime
                ? contentApi.getAnimeDetail(contentId, Boolean.valueOf(kidsOnly))
                : contentApi.getSeriesDetail(contentId, Boolean.valueOf(kidsOnly));
        call.enqueue(new SeriesDetailCallback(this, 1));

        int profileId = ApiClient.getInstance(getActivity()).storage.getProfileId();
        // -1 is the no-profile value, so favorites are fetched only for a selected profile.
        if (profileId != -1) {
            contentApi.getFavorites(profileId).enqueue(new ActionDispatcher(14, this));
        }

        focusListener = new GlobalFocusListener(this);
        view.getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs only once the detail has loaded, and sends a null profile id when none is set.
        if (contentApi != null && seriesDetail != null) {
            ActionDispatcher storage = ApiClient.getInstance(requireActivity()).storage;
            int pid = storage.getProfileId();
            Integer profileId = pid != -1 ? Integer.valueOf(pid) : null;
            boolean kidsOnly = storage.isProfileKids();
            contentApi.getHome(profileId, 50, kidsOnly)
                    .enqueue(new SeriesDetailCallback(this, 0));
        }
    }

    /**
     * Static and takes the fragment explicitly. It reads the home response cached in the
     * activity-scoped HomeStateViewModel instead of calling the network.
     */
    public static void refreshContinueWatching(SeriesDetailFragment frag) {
        if (frag.seriesDetail == null) return;

        HomeStateViewModel homeVM = (HomeStateViewModel) new androidx.lifecycle.ViewModelProvider(frag.requireActivity())
                .get(HomeStateViewModel.class);
        HomeResponse cached = homeVM.cachedHomeResponse;
        if (cached == null || cached.continueWatching == null) {
            frag.setupPlayFallback();
            return;
        }

        ContentItem continueItem = null;
        // Takes the first continue-watching item whose resolved id and type both match this title.
        for (ContentItem item : cached.continueWatching) {
            if (item.getResolvedContentId() == frag.contentId
                    && frag.contentType.equals(item.getResolvedType())) {
                continueItem = item;
                break;
            }
        }

        if (continueItem == null) {
            frag.setupPlayFallback();
            return;
        }

        // Stored even when the item has no episode; in that case the method returns below without
        // changing the label.
        frag.currentEpisodeItem = continueItem;

        if (frag.seriesDetail == null || continueItem.episode == null) return;

        SeriesDetail.Season targetSeason = frag.findCurrentSeason();
        if (targetSeason == null) return;

        // Locale.US keeps ASCII digits, so season 2 with episode 5 gives "Continuar T2-E5".
        frag.playLabel.setText(String.format(Locale.US, "Continuar T%d-E%d",
                targetSeason.number, frag.currentEpisodeItem.episode.number));

        // Seasons are compared by id. If the target season is already shown, only the progress
        // markers are refreshed; otherwise the target season is shown and the season adapter's
        // highlight moves to it.
        boolean sameSeason = frag.selectedSeason != null
                && frag.selectedSeason.id == targetSeason.id;
        if (sameSeason) {
            frag.updateProgressUi();
        } else {
            frag.showSeason(targetSeason);
            // The highlight moves only when the list uses a SeasonAdapter and the index is within
            // its item count.
            if (frag.seasonsList.getAdapter() instanceof SeasonAdapter) {
                SeasonAdapter sa = (SeasonAdapter) frag.seasonsList.getAdapter();
                int idx = frag.seriesDetail.seasons.indexOf(targetSeason);
                if (idx >= 0 && idx < sa.getItemCount()) {
                    int previous = sa.selectedIndex;
                    // Both the old and the new index are notified so only those two rows rebind;
                    // moving from 0 to 2 redraws rows 0 and 2.
                    if (idx != previous) {
                        sa.selectedIndex = idx;
                        sa.notifyItemChanged(previous);
                        sa.notifyItemChanged(sa.selectedIndex);
                    }
                }
            }
        }
        if (frag.currentEpisodeItem != null && frag.currentEpisodeItem.episode != null) {
            // Replaces the play click handler set earlier with one bound to the target season.
            frag.playButton.setOnClickListener(new ClickHandler(frag, 20, targetSeason));
        }
    }

    /**
     * Labels play with the first episode of the first season, so season number 1 and episode
     * number 1 give "Assistir T1-E1". The label is left unchanged when there are no seasons or
     * that season has no episodes. It then clears every progress marker on the episode adapter.
     */
    public final void setupPlayFallback() {
        currentEpisodeItem = null;
        if (seriesDetail != null && seriesDetail.seasons != null && !seriesDetail.seasons.isEmpty()) {
            SeriesDetail.Season s1 = seriesDetail.seasons.get(0);
            if (s1.episodes != null && !s1.episodes.isEmpty()) {
                playLabel.setText(String.format(Locale.US, "Assistir T%d-E%d", s1.number, s1.episodes.get(0).number));
            }
        }
        playButton.setOnClickListener(new SeriesDetailClickListener(this, 3));

        if (episodeAdapter != null) {
            episodeAdapter.playingEpisodeId = -1;
            episodeAdapter.downloadProgress = 0;
            episodeAdapter.playingIndex = 0;
            episodeAdapter.lastIndex = 0;
            episodeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs an adapter and a continue item with an episode. The adapter gets the episode id, its
     * watch percentage, the shown season's number and the continue season's number. For example,
     * viewing season 1 while the item is in season 3 sets playingIndex 1 and lastIndex 3.
     */
    public final void updateProgressUi() {
        if (episodeAdapter == null || currentEpisodeItem == null || currentEpisodeItem.episode == null) return;

        SeriesDetail.Season newSeason = findCurrentSeason();

        if (selectedSeason != null && newSeason != null) {
            int playingEpId = currentEpisodeItem.episode.id;
            int progress = currentEpisodeItem.getWatchPercentage();
            int sIdx = selectedSeason.number;
            int lIdx = newSeason.number;
            episodeAdapter.playingEpisodeId = playingEpId;
            episodeAdapter.downloadProgress = progress;
            episodeAdapter.playingIndex = sIdx;
            episodeAdapter.lastIndex = lIdx;
            episodeAdapter.notifyDataSetChanged();
        } else {
            episodeAdapter.playingEpisodeId = -1;
            episodeAdapter.downloadProgress = 0;
            episodeAdapter.playingIndex = 0;
            episodeAdapter.lastIndex = 0;
            episodeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Matches by season id first and falls back to season number, and a value of 0 or less skips
     * that pass. For example, seasonId 0 with seasonNumber 2 returns the season numbered 2, or
     * null if there is none.
     */
    public final SeriesDetail.Season findCurrentSeason() {
        if (seriesDetail == null || seriesDetail.seasons == null || currentEpisodeItem == null || currentEpisodeItem.episode == null)
            return null;
        int seasonId = currentEpisodeItem.episode.seasonId;
        if (seasonId > 0) {
            for (SeriesDetail.Season s : seriesDetail.seasons) {
                if (s.id == seasonId) return s;
            }
        }
        int sNum = currentEpisodeItem.episode.seasonNumber;
        if (sNum > 0) {
            for (SeriesDetail.Season s : seriesDetail.seasons) {
                if (s.number == sNum) return s;
            }
        }
        return null;
    }

    /**
     * Cancels any running focus animator, then hides both panels and shrinks the hero overlay to
     * wrap its content.
     */
    public final void resetFocusAnimation() {
        if (focusAnimator != null) {
            focusAnimator.cancel();
            focusAnimator = null;
        }
        detailPanel.setVisibility(View.GONE);
        episodePanel.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = heroOverlay.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        heroOverlay.setLayoutParams(params);
    }

    /**
     * A season without episodes only hides the section, leaving selectedSeason and the adapter on
     * the previous season.
     */
    public final void showSeason(SeriesDetail.Season season) {
        if (season.episodes == null || season.episodes.isEmpty()) {
            episodesSection.setVisibility(View.GONE);
            return;
        }

        selectedSeason = season;
        episodesSection.setVisibility(View.VISIBLE);

        // The first call builds the list. Later calls swap the adapter's episode list in place,
        // keeping the layout manager, the listeners and the callback bound to the first season
        // shown.
        if (episodeAdapter == null) {
            getContext();
            episodesList.setLayoutManager(new FocusLinearLayoutManager(this));
            episodesList.setHasFixedSize(true);
            episodeAdapter = new EpisodeAdapter(season.episodes, new DispatchingCallback(this, 2, season));
            episodesList.setAdapter(episodeAdapter);

            int nextFocusUpId;
            // Assumes seriesDetail is set. Up from the episodes goes to the season list only when
            // there is more than one season, and otherwise to the play button.
            if (seriesDetail.seasons != null && seriesDetail.seasons.size() > 1) {
                nextFocusUpId = R.id.seasons_list;
            } else {
                nextFocusUpId = R.id.btn_play;
            }
            episodesList.setNextFocusUpId(nextFocusUpId);
            // Children receive focus before the list itself does.
            episodesList.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            episodesList.addOnChildAttachStateChangeListener(new FocusBindingCallback(this));
        } else {
            episodeAdapter.episodes = season.episodes;
            episodeAdapter.notifyDataSetChanged();
        }

        // Refreshes the progress markers for the newly shown season.
        updateProgressUi();
    }

    public final void openEpisode(SeriesDetail.Episode episode, int position) {
        // Needs an attached context and a shown season; an upcoming episode only gets a toast.
        if (getContext() == null || selectedSeason == null) return;
        if (episode.isUpcoming) {
            Toast.makeText(getContext(), "Este episódio ainda não foi lançado", Toast.LENGTH_SHORT).show();
            return;
        }

        selectedEpisodeIndex = position;
        // Season 1, episode 3 titled X gives "T1-E3 X".
        String episodeLabel = "T" + selectedSeason.number + "-E" + episode.number + " " + episode.title;
        VideoSelectionFragment selection = VideoSelectionFragment.newInstance("episode", episode.id, episodeLabel);
        // The listener is attached before show and carries the chosen episode.
        selection.listener = new DispatchingCallback(this, 1, episode);
        selection.show(getParentFragmentManager(), "video_selection");
    }
}
