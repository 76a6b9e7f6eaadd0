/*
 * Drives an on-screen keyboard search. The letter and edit-key listeners change the shared query
 * buffer and then call updateQueryText, updateSuggestions and runSearch, each of which reads that
 * buffer. runSearch shows the trending list while the trimmed query is shorter than two
 * characters. Each request kind keeps its latest call in its own field so the next request can
 * cancel it. onViewCreated must run before any of these methods, because they use the views and
 * repository it assigns.
 */
package app.tv.handlers;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;

import app.api.ApiClient;
import app.api.ApiService;
import app.dispatch2.ActionDispatcher;
import app.dispatch2.TaggedWrapper;
import app.home.adapter.DpadKeyListener;
import app.home.adapter.MediaItemAdapter;
import app.home.adapter.StringPair;
import app.tasks.TaskCallback;
import androidx.core.content.ContextCompat;
import app.util.PlanTheme;
import ui.DispatchRunnable;

import com.belbezo.apptv.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Content search fragment:
 * - A–Z & 0–9 key grid plus Backspace/Space/Clear actions
 * - Results grid below (posters/cards)
 * - Queries shorter than two characters fall back to "Trending Search ..." results
 */
public class SearchFragment extends Fragment {

    public VerticalGridView letterGrid;
    public VerticalGridView resultsGrid;
    public TextView queryText;
    public TextView emptyText;
    public TextView hintText;
    public TextView noResultsText;
    public ProgressBar progressBar;

    /**
     * The single query buffer written by the key listeners; every refresh method reads its trimmed
     * text.
     */
    public final StringBuilder query = new StringBuilder();
    /**
     * Only the latest call of each kind is kept so it can be cancelled. runSearch and
     * showDefaultResults cancel each other's calls, so at most one of the two result requests is
     * outstanding.
     */
    public Call searchCall;
    public Call defaultCall;
    public Call suggestCall;

    public ApiService repository;
    public MediaItemAdapter resultsAdapter;

    /**
     * Rounds dp times screen density to whole pixels. At density 1.5, dpToPx(18) gives 27 and
     * dpToPx(5) gives 8, since 7.5 rounds up.
     */
    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The repository must be set before the showDefaultResults call below, which sends a
        // request through it.
        repository = ApiClient.getInstance(requireActivity()).api;

        letterGrid       = view.findViewById(R.id.letter_grid);
        resultsGrid      = view.findViewById(R.id.results_grid);
        queryText        = view.findViewById(R.id.search_query_text);
        emptyText        = view.findViewById(R.id.empty_text);
        hintText         = view.findViewById(R.id.search_hint_text);
        noResultsText    = view.findViewById(R.id.no_results_text);
        progressBar      = view.findViewById(R.id.search_progress);

        PlanTheme.getInstance(requireContext()).applyTo(progressBar);

        // ── A–Z & 0–9 grid: 6 columns, 36 keys ───────────────────────────────
        letterGrid.setNumColumns(6);
        letterGrid.setHorizontalSpacing(dpToPx(5));
        letterGrid.setVerticalSpacing(dpToPx(5));
        letterGrid.setWindowAlignment(VerticalGridView.WINDOW_ALIGN_NO_EDGE);
        letterGrid.setFocusScrollStrategy(VerticalGridView.FOCUS_SCROLL_ITEM);
        letterGrid.setAnimateChildLayout(false);
        letterGrid.setHasFixedSize(true);
        letterGrid.setItemAnimator(null);
        // No overscroll stretch
        letterGrid.setOverScrollMode(VerticalGridView.OVER_SCROLL_NEVER);

        // Keys are built from A to Z and then 0 to 9, each with the same label and value. Adapter
        // positions 0 to 25 are therefore letters and 26 to 35 are digits.
        List<StringPair> letters = new ArrayList<>();
        for (char c = 'A'; c <= 'Z'; c++) letters.add(new StringPair(String.valueOf(c), String.valueOf(c)));
        for (char c = '0'; c <= '9'; c++) letters.add(new StringPair(String.valueOf(c), String.valueOf(c)));
        MediaItemAdapter letterAdapter = new MediaItemAdapter(letters, new LetterKeyListener(this));
        letterGrid.setAdapter(letterAdapter);

        // ── Action keys (Backspace · Space · Clear) ──────────────────────────
        View backspaceBtn = view.findViewById(R.id.key_backspace);
        View spaceBtn     = view.findViewById(R.id.key_space);
        View clearBtn     = view.findViewById(R.id.key_clear);
        ImageView backspaceIcon = view.findViewById(R.id.key_backspace_icon);
        ImageView spaceIcon     = view.findViewById(R.id.key_space_icon);
        ImageView clearIcon     = view.findViewById(R.id.key_clear_icon);

        backspaceBtn.setOnFocusChangeListener(new KeypadKeyFocusListener(backspaceBtn, backspaceIcon, 1));
        spaceBtn.setOnFocusChangeListener(new KeypadKeyFocusListener(spaceBtn,     spaceIcon, 1));
        clearBtn.setOnFocusChangeListener(new KeypadKeyFocusListener(clearBtn,     clearIcon, 1));

        backspaceBtn.setOnKeyListener(new DpadKeyListener(this, 30, 2));
        spaceBtn.setOnKeyListener(new DpadKeyListener(this, 32, 2));
        clearBtn.setOnKeyListener(new DpadKeyListener(this, 35, 2));

        // The three edit keys share one listener class; the second argument picks backspace (0),
        // space (1) or clear (2).
        backspaceBtn.setOnClickListener(new SearchEditListener(this, 0));
        spaceBtn.setOnClickListener(new SearchEditListener(this, 1));
        clearBtn.setOnClickListener(new SearchEditListener(this, 2));

        // ── Results grid: 4 columns ──────────────────────────────────────────
        resultsGrid.setNumColumns(4);
        resultsGrid.setHorizontalSpacing(dpToPx(12));
        resultsGrid.setVerticalSpacing(dpToPx(18));
        resultsGrid.setWindowAlignment(VerticalGridView.WINDOW_ALIGN_LOW_EDGE);
        resultsGrid.setAnimateChildLayout(false);
        resultsGrid.setHasFixedSize(true);
        resultsGrid.setItemAnimator(null);
        resultsAdapter = new MediaItemAdapter(new LetterKeyListener(this));
        resultsGrid.setAdapter(resultsAdapter);

        // The label is set before any key press, so an empty query shows the placeholder text.
        updateQueryText();
        // Show "Trending Search ..." instead of results until user enters ≥2 chars
        showDefaultResults();

        letterGrid.post(new DispatchRunnable(3,letterGrid));
    }

    /**
     * An empty buffer shows the dimmed placeholder at 45% opacity; any text is shown at full
     * opacity.
     */
    public final void updateQueryText() {
        if (query.length() == 0) {
            queryText.setText(R.string.pick_letters_or_space);
            queryText.setAlpha(0.45f);
        } else {
            queryText.setText(query.toString());
            queryText.setAlpha(1f);
        }
    }

    // ── Autocomplete suggestions ─────────────────────────────────────────────
    public final void updateSuggestions() {
        // Any previous autocomplete request is cancelled first, so only the newest query's request
        // stays outstanding.
        if (suggestCall != null) { suggestCall.cancel(); suggestCall = null; }
        String q = query.toString().trim();
        // Because the text is trimmed, a query of only spaces counts as empty: the empty-state
        // text is hidden and no request is sent.
        if (q.length() < 1) {
            emptyText.setVisibility(View.GONE);
            return;
        }
        // The kids flag is read from storage on every call, so a profile switch applies to the
        // next request.
        boolean isProfileKids = ApiClient.getInstance(requireActivity()).storage.isProfileKids();
        suggestCall = repository.searchAutocomplete(q, isProfileKids);
        suggestCall.enqueue(new TaggedWrapper(10, this));
    }

    // ── Execute search (on every keypress when query ≥2 chars) ───────────────
    public final void runSearch() {
        String q = query.toString().trim();
        // For example, "A " trims to "A", which has length 1, so the trending list is shown
        // instead; "AB" goes on to the search request.
        if (q.length() < 2) {
            showDefaultResults();
            return;
        }
        // Both result calls are cancelled before the new search, so the previous trending or
        // search request does not keep running alongside this one.
        if (searchCall != null) searchCall.cancel();
        if (defaultCall != null) defaultCall.cancel();
        setLoading(true);
        noResultsText.setVisibility(View.GONE);
        hintText.setText(getString(R.string.search_hint_result, q));
        // Removes the fire icon that showDefaultResults adds to the hint.
        hintText.setCompoundDrawables(null, null, null, null);
        boolean isProfileKids = ApiClient.getInstance(requireActivity()).storage.isProfileKids();
        searchCall = repository.search(q, 1, 24, isProfileKids);
        searchCall.enqueue(new TaskCallback(this, q, 11, false));
    }

    // ── Show "Trending Search ..." when no active query ──────────────────────
    public final void showDefaultResults() {
        // Cancels both result calls, as runSearch does, so going back to trending drops any
        // pending query search.
        if (defaultCall != null) defaultCall.cancel();
        if (searchCall != null) searchCall.cancel();
        setLoading(true);
        hintText.setText(R.string.trending_search_hint);
        // setCompoundDrawables draws with the drawable's own bounds, so the icon is sized here to
        // 18 dp square and tinted opaque red. The icon is skipped if the resource cannot be
        // loaded.
        Drawable fire = ContextCompat.getDrawable(requireContext(), R.drawable.ic_search_fire);
        if (fire != null) {
            int s = dpToPx(18);
            fire.setBounds(0, 0, s, s);
            fire.setTint(0xFFFF0000);
            hintText.setCompoundDrawablePadding(dpToPx(6));
            hintText.setCompoundDrawables(fire, null, null, null);
        }
        noResultsText.setVisibility(View.GONE);
        boolean isProfileKids = ApiClient.getInstance(requireActivity()).storage.isProfileKids();
        defaultCall = repository.getTrendingSearch(isProfileKids);
        defaultCall.enqueue(new ActionDispatcher(13, this));
    }

    public final void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    // ── Lifecycle ────────────────────────────────────────────────────────────
    @Override
    public final void onDestroyView() {
        // Cancels and forgets every pending request once the view is gone, so none keeps running
        // for views that no longer exist.
        super.onDestroyView();
        if (searchCall != null)  { searchCall.cancel();  searchCall = null;  }
        if (defaultCall != null) { defaultCall.cancel(); defaultCall = null; }
        if (suggestCall != null) { suggestCall.cancel(); suggestCall = null; }
    }
}
