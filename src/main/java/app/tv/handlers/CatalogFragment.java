/*
 * Shows a five-column grid of catalog titles, filtered by a type tab and a genre and loaded page
 * by page from the content API. onViewCreated binds the views and copies tab, genre and paging
 * state from an activity-scoped view model. It then either redraws the cached items or calls
 * resetAndLoad, which empties the grid and requests page 1. loadPage picks the endpoint from
 * selectedTab and enqueues a CatalogPageCallback. saveState writes state and items back to the
 * view model, and restoreFocus returns focus to a stored grid position.
 */
package app.tv.handlers;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.VerticalGridView;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.CatalogGenre;
import com.belbezo.apptv.ui.CatalogStateViewModel;

import java.util.ArrayList;

import retrofit2.Call;

import app.actions.ActionHandler;
import app.api.ApiClient;
import app.api.ApiService;
import app.dispatch2.TaggedWrapper;
import app.home.adapter.ClickHandler;
import app.home.adapter.FocusChangeHandler;
import app.home.adapter.MediaItemAdapter;
import app.util.PlanTheme;

public class CatalogFragment extends Fragment {

    public TextView emptyView;
    public LinearLayout filterContainer;
    public VerticalGridView gridView;
    public ProgressBar progressBar;

    public TextView tabMovie, tabSeries, tabAnime, tabAll;
    public final ArrayList<TextView> tabViews = new ArrayList<>();

    public MediaItemAdapter catalogAdapter;
    public CatalogStateViewModel viewModel;

    public final ArrayList<TextView> genreViews = new ArrayList<>();
    public final ArrayList<CatalogGenre> genres = new ArrayList<>();

    public ApiService contentApi;

    /**
     * One of "all", "movie", "series" or "anime"; loadPage sends any other value to the
     * all-catalog endpoint.
     */
    public String selectedTab = "all";
    /**
     * 0 means no genre filter, and loadPage then passes null as the genre id.
     */
    public int selectedGenreId = 0;
    public int currentPage = 1;
    public int lastPage = 1;
    public boolean loading = false;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_catalog, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity, so the state it holds outlives this fragment's view and is read
        // back below.
        viewModel = (CatalogStateViewModel) new androidx.lifecycle.ViewModelProvider(requireActivity()).get(CatalogStateViewModel.class);

        contentApi = ApiClient.getInstance(getActivity()).api;

        tabAll = view.findViewById(R.id.tab_all);
        tabMovie = view.findViewById(R.id.tab_movie);
        tabSeries = view.findViewById(R.id.tab_series);
        tabAnime = view.findViewById(R.id.tab_anime);

        filterContainer = view.findViewById(R.id.filter_container);
        gridView = view.findViewById(R.id.catalog_grid);
        progressBar = view.findViewById(R.id.catalog_progress);
        emptyView = view.findViewById(R.id.catalog_empty);

        PlanTheme.getInstance(requireContext()).applyTo(progressBar);

        tabViews.add(tabAll);
        tabViews.add(tabMovie);
        tabViews.add(tabSeries);
        tabViews.add(tabAnime);

        bindTabClick(tabAll, "all");
        bindTabClick(tabMovie, "movie");
        bindTabClick(tabSeries, "series");
        bindTabClick(tabAnime, "anime");

        updateTabStyles();

        // Spacing is given in dp, so at density 2.0 the 12 dp gap becomes 24 px.
        gridView.setNumColumns(5);
        gridView.setHorizontalSpacing(dpToPx(12));
        gridView.setVerticalSpacing(dpToPx(16));
        gridView.setWindowAlignment(BaseGridView.WINDOW_ALIGN_LOW_EDGE);
        gridView.setAnimateChildLayout(false);
        gridView.setHasFixedSize(true);
        gridView.setItemAnimator(null);

        catalogAdapter = new MediaItemAdapter(new ActionHandler(6, this));

        gridView.setAdapter(catalogAdapter);
        gridView.addOnScrollListener(new ScrollListener(0, this));

        // State is restored before the filters request and before the choice between the cached
        // and the fresh path below.
        selectedTab = viewModel.selectedTab;
        selectedGenreId = viewModel.selectedGenreId;
        currentPage = viewModel.currentPage;
        lastPage = viewModel.lastPage;
        // Filters are requested on both paths, because this runs before the cached-content early
        // return.
        contentApi.getCatalogFilters().enqueue(new TaggedWrapper(7, this));

        // Cached path: redraws the saved items without a network call and makes the grid fully
        // opaque, undoing the fade that resetAndLoad applies.
        if (viewModel.hasLoadedContent) {
            // A copy is passed, so clearing viewModel.cachedItems in saveState does not empty the
            // list handed to the adapter.
            catalogAdapter.setItems(new ArrayList<>(viewModel.cachedItems));
            emptyView.setVisibility(catalogAdapter.items.size() == 0 ? View.VISIBLE : View.GONE);
            gridView.setAlpha(1f);
            updateTabStyles();
            // Focus is requested through post, so it runs after the grid has laid out its items.
            gridView.post(new DeferredFocusTask(this, 0));
            return;
        }

        if (!selectedTab.equals(selectedTab)) {
            selectedTab = selectedTab;
            selectedGenreId = 0;
            updateGenreStyles();
        }
        updateTabStyles();

        resetAndLoad();

        tabAll.post(new DeferredFocusTask(this, 1));
    }

    public final void updateTabStyles() {
        styleTab(tabAll, "all", tabAll.hasFocus());
        styleTab(tabMovie, "movie", tabMovie.hasFocus());
        styleTab(tabSeries, "series", tabSeries.hasFocus());
        styleTab(tabAnime, "anime", tabAnime.hasFocus());
    }

    /**
     * Focus takes precedence over selection: a focused tab gets the focused background and black
     * text even when it is also the selected tab.
     */
    public final void styleTab(TextView tab, String type, boolean focused) {
        if (focused) {
            tab.setBackgroundResource(R.drawable.bg_btn_focused);
            tab.setTextColor(Color.BLACK);
        } else if (type.equals(selectedTab)) {
            tab.setBackgroundResource(R.drawable.bg_genre_selected);
            tab.setTextColor(Color.WHITE);
        } else {
            tab.setBackgroundResource(R.drawable.bg_genre_normal);
            tab.setTextColor(Color.WHITE);
        }
    }

    public final void bindTabClick(TextView tab, String type) {
        tab.setOnClickListener(new ClickHandler(this, 15, type));
        tab.setOnFocusChangeListener(new FocusChangeHandler(this, 8, type));
    }

    /**
     * genreViews and genres are index-aligned, and genres must hold at least as many entries as
     * genreViews or get(i) throws.
     */
    public final void updateGenreStyles() {
        for (int i = 0; i < genreViews.size(); i++) {
            TextView tv = genreViews.get(i);
            int gId = genres.get(i).id;
            styleGenreChip(tv, gId, tv.hasFocus());
        }
    }

    public final void styleGenreChip(TextView tv, int gId, boolean focused) {
        if (focused) {
            tv.setBackgroundResource(R.drawable.bg_btn_focused);
            tv.setTextColor(Color.BLACK);
        } else if (selectedGenreId == gId) {
            tv.setBackgroundResource(R.drawable.bg_genre_selected);
            tv.setTextColor(Color.WHITE);
        } else {
            tv.setBackgroundResource(R.drawable.bg_genre_normal);
            tv.setTextColor(Color.WHITE);
        }
    }

    /**
     * Example: tab "series", genre 0 and page 3 call getSeriesCatalog(null, 3, 24, kidsOnly), with
     * kidsOnly taken from the active profile in storage.
     */
    public final void loadPage(final int page, final boolean isAppend) {
        Call call;
        Integer gId = selectedGenreId == 0 ? null : selectedGenreId;
        boolean kidsOnly = ApiClient.getInstance(requireActivity()).storage.isProfileKids();

        switch (selectedTab) {
            case "movie":
                call = contentApi.getMovieCatalog(gId, page, 24, kidsOnly);
                break;
            case "series":
                call = contentApi.getSeriesCatalog(gId, page, 24, kidsOnly);
                break;
            case "anime":
                call = contentApi.getAnimeCatalog(gId, page, 24, kidsOnly);
                break;
            default:
                call = contentApi.getAllCatalog(gId, page, 24, kidsOnly);
                break;
        }

        loading = true;
        // Appends leave the grid as it is; only a fresh load fades the progress bar in over 200
        // ms.
        if (!isAppend) {
            progressBar.setAlpha(0f);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.animate().alpha(1f).setDuration(200).start();
        }

        call.enqueue(new CatalogPageCallback(this, isAppend));
    }

    /**
     * Resets paging to page 1 and drops any stored focus position, so restoreFocus does nothing.
     * It then empties the adapter and fades the grid out over 150 ms before requesting page 1.
     */
    public final void resetAndLoad() {
        currentPage = 1;
        lastPage = 1;
        viewModel.focusedItemPosition = -1;
        viewModel.pendingFocusRestore = false;
        catalogAdapter.setItems(new ArrayList<>());
        emptyView.setVisibility(View.GONE);
        gridView.animate().alpha(0f).setDuration(150).start();
        loadPage(1, false);
    }


    /**
     * Marks the content as loaded, so the next onViewCreated takes the cached path instead of
     * reloading.
     */
    public final void saveState() {
        viewModel.selectedTab = selectedTab;
        viewModel.selectedGenreId = selectedGenreId;
        viewModel.currentPage = currentPage;
        viewModel.lastPage = lastPage;
        viewModel.hasLoadedContent = true;
        // The list is cleared and refilled in place, keeping the same list object inside the view
        // model.
        viewModel.cachedItems.clear();
        viewModel.cachedItems.addAll(new ArrayList<>(catalogAdapter.items));
    }

    /**
     * Does nothing unless a restore is pending, the grid has items and a position was stored (-1
     * means none).
     */
    public final void restoreFocus() {
        if (!viewModel.pendingFocusRestore || catalogAdapter.items.size() == 0) {
            return;
        }

        final int position = viewModel.focusedItemPosition;
        if (position == -1) {
            return;
        }

        // Clamps into the item range: with 24 items a stored 30 becomes 23, and a negative value
        // other than -1, such as -5, becomes 0.
        final int finalPos = Math.max(0, Math.min(position, catalogAdapter.items.size() - 1));

        gridView.post(new ScrollFocusTask(this, finalPos, 0));
    }

    /**
     * Truncates toward zero, so 5 dp at density 1.5 is 7.5 and is returned as 7.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }


}
