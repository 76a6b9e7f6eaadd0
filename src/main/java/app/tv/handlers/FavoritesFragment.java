/*
 * Shows favorites in a five-column grid filtered by content type, with three tabs that select the
 * type. onViewCreated binds the views, sets up the grid and wires each tab to focus and click
 * handlers that carry that tab's type key. If a profile exists, it shows the loading indicator and
 * starts an asynchronous favorites request whose callback holds this fragment. applyTypeFilter
 * rebuilds the adapter list from the favorites and selectedType fields. These fields are public,
 * and this class never refills favorites after creating it.
 */
package app.tv.handlers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;

import app.api.ApiClient;
import app.api.ApiService;
import app.dispatch2.ActionDispatcher;
import app.home.adapter.ClickHandler;
import app.home.adapter.FavoriteAdapter;
import app.home.adapter.FocusChangeHandler;
import app.util.PlanTheme;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.FavoriteItem;

import app.actions.ActionHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays the user's saved favorites in a grid, grouped by movies,
 * series or anime via tab buttons.
 */
public class FavoritesFragment extends Fragment {

    /**
     * Unfiltered source list. applyTypeFilter casts each element to FavoriteItem, so storing
     * anything else makes that loop throw ClassCastException.
     */
    public List
            favorites = new ArrayList<>();
    public FavoriteAdapter gridAdapter;

    public ApiService contentApi;
    public ActionDispatcher profileStore;

    public TextView emptyMessage;
    public View contentContainer;
    public ProgressBar loadingIndicator;

    public TextView movieTab, seriesTab, animeTab;
    public VerticalGridView gridView;
    public TextView[] categoryTabs;
    /**
     * Starts as "movie", the first entry of contentTypes, so a filter pass before any tab is used
     * keeps movies.
     */
    public String selectedType = "movie";
    /**
     * Index-aligned with categoryTabs: the type key at position i is the one wired to tab i. Both
     * arrays need the same length for the wiring loop.
     */
    public final String[] contentTypes = {"movie", "series", "anime"};

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle state) {
        return inflater.inflate(R.layout.fragment_favorites, group, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);

        contentContainer = view.findViewById(R.id.contentContainer);
        loadingIndicator = view.findViewById(R.id.loadingIndicator);
        gridView = view.findViewById(R.id.gridFavorites);
        emptyMessage = view.findViewById(R.id.emptyMessage);
        movieTab = view.findViewById(R.id.tabMovies);
        seriesTab = view.findViewById(R.id.tabSeries);
        animeTab = view.findViewById(R.id.tabAnime);

        PlanTheme.getInstance(requireContext()).applyTo(loadingIndicator);

        categoryTabs = new TextView[]{movieTab, seriesTab, animeTab};

        // Both the request interface and the profile storage come from the same ApiClient instance
        // obtained for this activity.
        contentApi = ApiClient.getInstance(getActivity()).api;
        profileStore = ApiClient.getInstance(getActivity()).storage;

        gridView.setNumColumns(5);

        // Spacing is given in dp and converted to pixels. At density 2.0, 12 dp becomes 24 px
        // between columns and 16 dp becomes 32 px between rows.
        float density = getResources().getDisplayMetrics().density;
        gridView.setHorizontalSpacing(Math.round(12 * density));
        gridView.setVerticalSpacing(Math.round(16 * density));
        gridView.setWindowAlignment(VerticalGridView.WINDOW_ALIGN_LOW_EDGE);
        gridView.setAnimateChildLayout(false);
        gridView.setHasFixedSize(true);
        gridView.setItemAnimator(null);

        gridAdapter = new FavoriteAdapter(
                new ActionHandler(
                        7, this));
        gridView.setAdapter(gridAdapter);

        for (int i = 0; i < categoryTabs.length; i++) {
            final String typeKey = contentTypes[i];
            categoryTabs[i].setOnFocusChangeListener(
                    new FocusChangeHandler(this, 10, typeKey));
            categoryTabs[i].setOnClickListener(
                    new ClickHandler(this, 17, typeKey));
        }

        // Pointing the top tab's up focus and the bottom tab's down focus at the tabs themselves
        // keeps D-pad focus from leaving the tab column at either end.
        movieTab.setNextFocusUpId(R.id.tabMovies);
        animeTab.setNextFocusDownId(R.id.tabAnime);

        for (TextView tab : categoryTabs) {
            tab.setNextFocusRightId(R.id.gridFavorites);
        }

        // A profile id of -1 means there is no profile. In that case the grid is hidden, the empty
        // message is shown, no request is sent, and the loading indicator is left untouched.
        int userId = profileStore.getProfileId();
        if (userId == -1) {
            showEmptyState();
            return;
        }

        // Content stays hidden behind the loading indicator until the request's callback changes
        // them.
        loadingIndicator.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.GONE);

        contentApi.getFavorites(userId).enqueue(new ActionDispatcher(6, this));
    }

    /**
     * Hides the grid but never shows it again. applyTypeFilter is what restores it when items
     * match.
     */
    public final void showEmptyState() {
        emptyMessage.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
    }

    /**
     * Keeps favorites whose resolved type equals selectedType. With types movie, anime, movie and
     * "movie" selected, two items remain. With "series" selected, none remain, so the message is
     * shown and the grid hidden. An item whose resolved type is null never matches.
     */
    public final void applyTypeFilter() {
        List filtered =
                new ArrayList<>();
        for (FavoriteItem fav : (List<FavoriteItem>) favorites) {
            String type = fav.getResolvedType();
            if (selectedType.equals(type)) {
                filtered.add(fav);
            }
        }

        // The adapter's list is replaced, not edited, so a full refresh is needed to redraw every
        // cell.
        gridAdapter.items = filtered;
        gridAdapter.notifyDataSetChanged();

        if (filtered.isEmpty()) {
            emptyMessage.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        } else {
            emptyMessage.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }
    }
}
