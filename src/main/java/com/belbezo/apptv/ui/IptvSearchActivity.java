/*
 * Provides a D-pad search keypad for IPTV channels. onCreate takes any results handed over through
 * the static pendingResults. It builds a 6-column grid of 36 letter and digit keys, wires the
 * backspace, clear and space keys, and sets up an initially empty one-column result list.
 * scheduleSearch refreshes the query label and runs a search task after a 200 ms pause.
 * dispatchKeyEvent moves focus from the bottom keypad row to those three keys and turns Back into
 * a cancel result.
 */
package com.belbezo.apptv.ui;

import callbacks.ResultItemCallback;

import app.home.adapter.ChannelListAdapter;
import app.home.adapter.DpadKeyListener;
import app.home.adapter.StringPair;
import app.home.adapter.MediaItemAdapter;

import ui.DispatchRunnable;

import app.tv.handlers.SearchKeypadListener;
import app.tv.handlers.SearchResultListener;
import app.tv.handlers.KeypadKeyFocusListener;

import app.util.PlanTheme;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.apptv.R;

import java.util.ArrayList;

public class IptvSearchActivity extends FragmentActivity {

    /**
     * One-shot hand-off: onCreate copies this list into searchResults and resets it to null, so a
     * later launch does not reuse it.
     */
    public static ArrayList pendingResults = null;

    public final StringBuilder queryBuilder = new StringBuilder();
    public final Handler searchHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the last posted search task so scheduleSearch can cancel it before posting a new one.
     */
    public DispatchRunnable pendingSearchTask;

    public VerticalGridView letterGrid;
    public VerticalGridView resultGrid;
    public TextView queryText;
    public TextView hintText;
    public TextView statusText;
    public ChannelListAdapter channelAdapter;
    public ArrayList searchResults = new ArrayList<>();
    public PlanTheme planTheme;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iptv_search);

        planTheme = PlanTheme.getInstance(this);
        if (pendingResults != null) {
            searchResults = new ArrayList(pendingResults);
            pendingResults = null;
        }

        letterGrid = findViewById(R.id.letterGrid);
        resultGrid = findViewById(R.id.resultGrid);
        queryText = findViewById(R.id.searchQuery);
        hintText = findViewById(R.id.searchHint);
        statusText = findViewById(R.id.searchStatus);

        // 6 rows of 6 keys, 5 gap
        letterGrid.setNumColumns(6);
        // Converts the 5 dp gap to pixels. At density 2.0 that is Math.round(10.0) = 10 px; at
        // 1.5, 7.5 rounds up to 8 px.
        float density = getResources().getDisplayMetrics().density;
        int gap = Math.round(5 * density);
        letterGrid.setHorizontalSpacing(gap);
        letterGrid.setVerticalSpacing(gap);
        letterGrid.setWindowAlignment(VerticalGridView.WINDOW_ALIGN_NO_EDGE);
        letterGrid.setFocusScrollStrategy(VerticalGridView.FOCUS_SCROLL_ITEM);
        letterGrid.setAnimateChildLayout(false);
        letterGrid.setHasFixedSize(true);
        letterGrid.setItemAnimator(null);
        letterGrid.setOverScrollMode(View.OVER_SCROLL_NEVER);

        ArrayList keys = new ArrayList();
        // A–Z then 0–9 gives 36 keys: positions 0–25 are letters and 26–35 are digits, filling
        // exactly 6 rows of 6.
        for (char c = 'A'; c <= 'Z'; c++) keys.add(new StringPair(String.valueOf(c), String.valueOf(c)));
        for (char c = '0'; c <= '9'; c++) keys.add(new StringPair(String.valueOf(c), String.valueOf(c)));
        MediaItemAdapter keyAdapter = new MediaItemAdapter(keys, new SearchResultListener(this));
        letterGrid.setAdapter(keyAdapter);

        // Static key wiring
        View backspace = findViewById(R.id.keyBackspace);
        View clear     = findViewById(R.id.keyClear);
        View space     = findViewById(R.id.keySpace);
        android.widget.ImageView backspaceBg = findViewById(R.id.keyBackspaceBg);
        android.widget.ImageView clearBg     = findViewById(R.id.keyClearBg);
        android.widget.ImageView spaceBg     = findViewById(R.id.keySpaceBg);
        backspace.setOnFocusChangeListener(new KeypadKeyFocusListener(backspace, backspaceBg, 0));
        clear.setOnFocusChangeListener(new KeypadKeyFocusListener(clear, clearBg, 0));
        space.setOnFocusChangeListener(new KeypadKeyFocusListener(space, spaceBg, 0));
        backspace.setOnKeyListener(new DpadKeyListener(this, 30, 1));
        clear.setOnKeyListener(new DpadKeyListener(this, 32, 1));
        space.setOnKeyListener(new DpadKeyListener(this, 35, 1));
        backspace.setOnClickListener(new SearchKeypadListener(this, 0));
        clear.setOnClickListener(new SearchKeypadListener(this, 2));
        space.setOnClickListener(new SearchKeypadListener(this, 1));

        // Result list
        resultGrid.setNumColumns(1);
        resultGrid.setWindowAlignment(VerticalGridView.WINDOW_ALIGN_LOW_EDGE);
        resultGrid.setAnimateChildLayout(false);
        resultGrid.setHasFixedSize(true);
        resultGrid.setItemAnimator(null);
        // The result adapter starts with its own empty list, not with searchResults.
        channelAdapter = new ChannelListAdapter(new ArrayList(), new SearchResultListener(this),
            new ResultItemCallback(15), planTheme);
        resultGrid.setAdapter(channelAdapter);

        updateQueryText();
        // Posted to the grid's message queue, so it runs after onCreate returns rather than during
        // setup.
        letterGrid.post(new DispatchRunnable(3, letterGrid));
    }


    public final void scheduleSearch() {
        updateQueryText();
        // Cancelling the previous task means rapid calls lead to only one search, 200 ms after the
        // last call. For example, calls at 0, 100 and 250 ms each post a task, but only the one
        // due at 450 ms runs.
        if (pendingSearchTask != null) searchHandler.removeCallbacks(pendingSearchTask);
        pendingSearchTask = new DispatchRunnable(9, this);
        searchHandler.postDelayed(pendingSearchTask, 200);
    }

    public final void updateQueryText() {
        // An empty query shows the hint string dimmed to 45% opacity; any typed text is shown at
        // full opacity.
        if (queryBuilder.length() == 0) {
            queryText.setText(R.string.iptv_search_query_hint);
            queryText.setAlpha(0.45f);
        } else {
            queryText.setText(queryBuilder.toString());
            queryText.setAlpha(1f);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // DOWN from the last keypad row moves to the matching bottom bar key
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            View focused = getCurrentFocus();
            // indexOfChild confirms that the focused view is a direct child of the keypad grid,
            // not a bottom key or a result row.
            if (focused != null && letterGrid.indexOfChild(focused) != -1) {
                RecyclerView.ViewHolder h =
                    letterGrid.findContainingViewHolder(focused);
                if (h != null) {
                    int pos = h.getAdapterPosition();
                    int total = letterGrid.getAdapter() != null ? letterGrid.getAdapter().getItemCount() : 0;
                    // With 36 keys the last row is positions 30–35. A holder with NO_POSITION (-1)
                    // never passes this test.
                    if (pos >= total - 6) {
                        // Columns 0–1 map to backspace, 2–3 to clear and 4–5 to space. For
                        // example, position 33 gives column 3, so DOWN goes to clear.
                        int col = pos % 6;
                        View target;
                        if (col <= 1)       target = findViewById(R.id.keyBackspace);
                        else if (col <= 3)  target = findViewById(R.id.keyClear);
                        else                target = findViewById(R.id.keySpace);
                        // Returning true stops the grid from also moving focus. If the target view
                        // is missing, the event falls through to the default handling.
                        if (target != null) { target.requestFocus(); return true; }
                    }
                }
            }
        }
        // Back is acted on at key-down: the screen ends with RESULT_CANCELED and the event is
        // consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}
