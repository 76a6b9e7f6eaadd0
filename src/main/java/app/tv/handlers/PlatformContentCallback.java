/*
 * Handles the response to one platform-content page request for PlatformContentFragment; append
 * and page record which request this instance belongs to. Both outcomes first clear the fragment's
 * loading flag, so loadPage accepts the next request, then stop if the fragment has no activity.
 * On success, a first load rebinds the header, replaces the grid items and schedules a follow-up
 * runnable; an append load adds items at the end. Both kinds of success update currentPage and
 * lastPage. Errors show the empty view only for a first load.
 */
package app.tv.handlers;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.leanback.widget.VerticalGridView;

import app.home.adapter.MediaItemAdapter;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.PlatformContentItem;
import com.belbezo.apptv.model.PlatformDetailResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.DispatchRunnable;

/**
 * Callback for loading a page of platform content: fills or appends to the adapter
 * and updates pagination state. Also serves as the visibility animation listener
 * of an ActionBarContextView.
 */
public final class PlatformContentCallback implements Callback {

    /**
     * Typed as Object because of the second constructor, but both callback methods cast it to
     * PlatformContentFragment.
     */
    public final Object owner;
    public boolean append;
    public int page;

    public PlatformContentCallback(PlatformContentFragment owner, boolean append, int page) {
        this.owner = owner;
        this.append = append;
        this.page = page;
    }

    public PlatformContentCallback(ActionBarContextView owner) {
        this.owner = owner;
        append = false;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        PlatformContentFragment platformContentFragment = (PlatformContentFragment) owner;
        // Cleared before the activity check, so a response that arrives after detach still frees
        // the loading flag.
        platformContentFragment.loading = false;
        if (platformContentFragment.getActivity() == null) return;
        platformContentFragment.progressBar.setVisibility(View.GONE);

        // Primeira página: mostra o estado vazio e um aviso de erro
        if (!append) {
            platformContentFragment.emptyView.setVisibility(View.VISIBLE);
            Toast.makeText(
                    platformContentFragment.getActivity(),
                    R.string.connection_error,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        PlatformContentFragment platformContentFragment = (PlatformContentFragment) owner;
        platformContentFragment.loading = false;
        if (platformContentFragment.getActivity() == null) return;
        platformContentFragment.progressBar.setVisibility(View.GONE);

        PlatformDetailResponse body = (PlatformDetailResponse) response.body();

        if (response.isSuccessful() && body != null) {
            if (!append && body.platform != null) {
                platformContentFragment.bindHeader(body.platform.name, body.platform.logo);
            }

            // Values of 0 or less from the server fall back to safe defaults. For example,
            // currentPage 0 on a request for page 3 stores 3, and lastPage 0 stores 1.
            platformContentFragment.currentPage = body.currentPage > 0 ? body.currentPage : page;
            platformContentFragment.lastPage = body.lastPage > 0 ? body.lastPage : 1;

            List<PlatformContentItem> items = body.getAllItems();
            // A null list is treated as empty: an append then does nothing, and a replace clears
            // the grid.
            if (items == null) items = new ArrayList<>();

            MediaItemAdapter adapter = platformContentFragment.adapter;
            if (append) {
                if (!items.isEmpty()) {
                    ArrayList adapterItems = adapter.items;
                    // The insert range starts at the old size. For example, 20 existing items plus
                    // 20 new ones notify positions 20 to 39, without rebinding the existing items.
                    int start = adapterItems.size();
                    adapterItems.addAll(items);
                    adapter.notifyItemRangeInserted(start, items.size());
                }
            } else {
                ArrayList adapterItems = adapter.items;
                adapterItems.clear();
                adapterItems.addAll(items);
                // A full replace uses notifyDataSetChanged, because the old and new lists need not
                // line up.
                adapter.notifyDataSetChanged();
                // Reveal grid with a fade-in on the first page
                platformContentFragment.gridView.animate().alpha(1f).setDuration(220).start();
                if (platformContentFragment.adapter.items.size() > 0) {
                    final VerticalGridView gridView = platformContentFragment.gridView;
                    // Posted only when the grid has items, so DispatchRunnable kind 11 runs after
                    // the grid has processed the new data.
                    DispatchRunnable postedRunnable = new DispatchRunnable(11, this);
                    gridView.post(postedRunnable);
                }
            }
            // The empty view follows the adapter's total size, so an empty appended page leaves it
            // hidden when earlier items exist.
            platformContentFragment.emptyView.setVisibility(platformContentFragment.adapter.items.size() == 0 ? View.VISIBLE : View.GONE);
        } else {
            // Covers both an unsuccessful HTTP status and a null body.
            if (!append) {
                platformContentFragment.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
