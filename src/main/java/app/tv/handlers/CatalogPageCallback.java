/*
 * Handles the Retrofit result of a catalog page request for a CatalogFragment. On either outcome
 * it clears the fragment's loading flag and fades out the progress bar through FadeOutListener. On
 * success it replaces or appends the grid's items, records the page counters that ScrollListener
 * reads when deciding on the next page, and toggles the empty view. The other constructors put a
 * main-thread Handler, a SparseBooleanArray or a Uri in target; runOrPost needs the Handler form,
 * and the newXParam methods build PhenotypeFlag objects bound to this instance.
 */
package app.tv.handlers;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Toast;

import app.home.adapter.MediaItemAdapter;
import com.belbezo.apptv.R;
import com.bumptech.glide.load.engine.Resource;
import tasks.PostedTaskCallback;

import com.belbezo.apptv.model.CatalogItem;
import com.belbezo.apptv.model.CatalogPageResponse;
import measurement.PhenotypeFlag;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback da página de catálogo; o alvo e o significado de {@code append} dependem do construtor usado.
 */
public final class CatalogPageCallback implements Callback {

    /**
     * Typed as Object because the constructors store different kinds of value; each method casts
     * it to the type it expects, so a method used with the wrong constructor throws
     * ClassCastException.
     */
    public final Object target;
    /**
     * In the fragment form, true means the page is added after the current items instead of
     * replacing them; runOrPost uses it as a re-entry flag.
     */
    public boolean append;

    public CatalogPageCallback(CatalogFragment catalogFragment, boolean append) {
        this.target = catalogFragment;
        this.append = append;
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        CatalogFragment catalogFragment = (CatalogFragment) target;
        // Returns before touching any view when the fragment is no longer attached to an activity.
        if (catalogFragment.getActivity() == null) {
            return;
        }
        // Clearing the flag lets ScrollListener request a page again.
        catalogFragment.loading = false;
        catalogFragment.progressBar.animate().alpha(0.0f).setDuration(200).setListener(new FadeOutListener(this, 1)).start();
        catalogFragment.gridView.animate().alpha(1.0f).setDuration(300).start();
        // The empty view appears only when a fresh load fails with nothing shown; a failed append
        // keeps the existing items on screen.
        if (!append && catalogFragment.catalogAdapter.items.size() == 0) {
            catalogFragment.emptyView.setVisibility(View.VISIBLE);
        }
        Toast.makeText(catalogFragment.getActivity(), R.string.connection_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call call, Response response) {
        CatalogFragment catalogFragment = (CatalogFragment) target;
        if (catalogFragment.getActivity() == null) {
            return;
        }
        catalogFragment.loading = false;
        catalogFragment.progressBar.animate().alpha(0.0f).setDuration(200).setListener(new FadeOutListener(this, 0)).start();
        CatalogPageResponse body = (CatalogPageResponse) response.body();
        // A non-2xx status or a null body is handled as a failure, but without the toast.
        if (!response.isSuccessful() || body == null) {
            if (!append) {
                catalogFragment.emptyView.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        // These counters drive ScrollListener's next-page check: with currentPage 2 and lastPage
        // 5, scrolling near the end requests page 3.
        catalogFragment.currentPage = body.currentPage;
        catalogFragment.lastPage = body.lastPage;
        List<CatalogItem> list = body.data;
        if (list == null) {
            list = new ArrayList<>();
        }
        if (append) {
            MediaItemAdapter mediaItemAdapter = catalogFragment.catalogAdapter;
            mediaItemAdapter.getClass();
            if (!list.isEmpty()) {
                // Inserting at the old size notifies only the new range: 20 existing items plus 12
                // new gives notifyItemRangeInserted(20, 12).
                int size = mediaItemAdapter.items.size();
                mediaItemAdapter.items.addAll(list);
                mediaItemAdapter.notifyItemRangeInserted(size, list.size());
            }
        } else {
            catalogFragment.catalogAdapter.setItems(list);
            catalogFragment.gridView.animate().alpha(1.0f).setDuration(300).start();
        }
        // State is saved after both paths; focus is restored only after a replace, because an
        // append leaves focus where the user already is.
        catalogFragment.saveState();
        if (!append) {
            catalogFragment.restoreFocus();
        }
        // Checks the adapter after the update, so an empty replace shows the empty view and any
        // items hide it.
        catalogFragment.emptyView.setVisibility(catalogFragment.catalogAdapter.items.size() != 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Case 3 builds a Handler on the main looper whose messages go to PostedTaskCallback; any
     * other value stores a SparseBooleanArray and leaves append false.
     */
    public CatalogPageCallback(int i) {
        switch (i) {
            case 3:
                this.target = new Handler(Looper.getMainLooper(), new PostedTaskCallback());
                return;
            default:
                this.target = new SparseBooleanArray();
                return;
        }
    }

    public CatalogPageCallback(Uri uri, boolean z, boolean z2) {
        this.target = uri;
        this.append = z;
    }

    /**
     * Needs the Handler from the int constructor. When append is already true (a recycle is
     * running on this instance) or z is set, the task is posted as message 1 instead of being
     * recycled inline. Otherwise append is raised around recycle, so a nested call made during it
     * is posted rather than recursing.
     */
    public synchronized void runOrPost(Resource<?> task, boolean z) {
        if (append || z) {
            ((Handler) target).obtainMessage(1, task).sendToTarget();
            return;
        }
        append = true;
        task.recycle();
        append = false;
    }
    /**
     * The three factories differ only in the value and the int passed with it: 0 with a Long, 3
     * with a String, 1 with a Boolean; each binds the flag to this instance under the name str.
     */
    public PhenotypeFlag newLongParam(long j, String str) {
        Long valueOf = Long.valueOf(j);
        Object obj = PhenotypeFlag.g;
        return new PhenotypeFlag(this, str, valueOf, 0);
    }

    public PhenotypeFlag newStringParam(String str, String str2) {
        Object obj = PhenotypeFlag.g;
        return new PhenotypeFlag(this, str, str2, 3);
    }

    public PhenotypeFlag newBoolParam(String str, boolean z) {
        Boolean valueOf = z;
        Object obj = PhenotypeFlag.g;
        return new PhenotypeFlag(this, str, valueOf, 1);
    }
}
