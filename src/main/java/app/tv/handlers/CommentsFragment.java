/*
 * Shows a full-screen dialog with the comments of one movie, series or anime, fetched from the API
 * a page at a time into a single-column grid. newInstance packs the type, id and title into
 * arguments, and onCreate reads the type and id back. onViewCreated looks up the views and the
 * ApiService, sets up the grid and its CommentAdapter, posts CommentsPanelRunnable mode 1 to slide
 * the overlay in, and requests page 1. loadPage and onDestroyView share pendingCall, the one
 * request in flight, and either may cancel it; the reply goes to a PlanTheme callback. loadPage
 * needs the repository and loadingView, which exist only once onViewCreated has run.
 */
package app.tv.handlers;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import app.api.ApiClient;
import app.api.ApiService;
import app.home.adapter.CommentAdapter;
import app.util.PlanTheme;

import com.belbezo.apptv.R;

import retrofit2.Call;

import ui.DispatchRunnable;

public class CommentsFragment extends androidx.fragment.app.DialogFragment {
    public CommentAdapter adapter;
    public int contentId;
    public String contentType;
    public VerticalGridView gridView;
    public boolean loading = false;
    public TextView loadingView;
    public View overlay;
    public Call pendingCall;
    public int pageCount = 1;
    public int pageIndex = 1;
    public ApiService repository;
    public TextView titleView;

    /**
     * The type, id and title travel as fragment arguments, so they survive the fragment being
     * recreated.
     */
    public static CommentsFragment newInstance(String contentType, int contentId, String contentTitle) {
        CommentsFragment fragment = new CommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content_type", contentType);
        bundle.putInt("content_id", contentId);
        bundle.putString("content_title", contentTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // STYLE_NO_FRAME with a translucent full-screen theme removes the dialog's own frame and
        // title, so the inflated layout covers the whole screen.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        if (getArguments() != null) {
            // If the type is missing it defaults to "movie". If the arguments are missing
            // altogether, the type stays null and is treated as movies.
            this.contentType = getArguments().getString("content_type", "movie");
            this.contentId = getArguments().getInt("content_id");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_media_list, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The ApiService is taken here, not in onCreate, and loadPage below relies on it already
        // being set.
        this.repository = ApiClient.getInstance(requireActivity()).api;
        this.overlay = view.findViewById(R.id.comentarioOverlay);
        this.gridView = (VerticalGridView) view.findViewById(R.id.comentarioGrid);
        this.titleView = (TextView) view.findViewById(R.id.comentarioTitle);
        this.loadingView = (TextView) view.findViewById(R.id.comentarioLoading);
        this.gridView.setNumColumns(1);
        // 4 dp is converted to pixels with the screen density and rounded: density 1.5 gives 6 px
        // and density 2.0 gives 8 px.
        this.gridView.setVerticalSpacing(Math.round(4 * getResources().getDisplayMetrics().density));
        this.gridView.setWindowAlignment(1);
        this.gridView.setAnimateChildLayout(false);
        this.gridView.setHasFixedSize(false);
        // With no item animator, newly loaded comments appear without add or change animations.
        this.gridView.setItemAnimator(null);
        this.adapter = new CommentAdapter();
        this.gridView.setAdapter(this.adapter);
        this.gridView.addOnScrollListener(new ScrollListener(1, this));
        View view2 = this.overlay;
        if (view2 != null) {
            // Before layout the width is 0, so the overlay starts 500 px off to the side.
            // CommentsPanelRunnable mode 1 then slides it in.
            view2.setTranslationX(view2.getWidth() > 0 ? this.overlay.getWidth() : 500.0f);
            this.overlay.setAlpha(0.0f);
            this.overlay.post(new CommentsPanelRunnable(this, 1));
        }
        // The first page is requested only after the adapter is attached, so the adapter exists
        // before any reply can arrive.
        loadPage(1);
        VerticalGridView requestFocus = this.gridView;
        // Posted rather than run directly, so it runs on a later pass of the main thread, after
        // this setup has finished.
        requestFocus.post(new DispatchRunnable(3, requestFocus));
    }

    public final void loadPage(int i) {
        String str;
        // An earlier page request is cancelled so a late reply cannot overwrite the page being
        // loaded.
        Call call = this.pendingCall;
        if (call != null) {
            call.cancel();
        }
        this.loading = true;
        // The loading text is hidden only for the first page. Later pages leave it as it is.
        if (i == 1) {
            this.loadingView.setVisibility(View.GONE);
        }
        String str2 = this.contentType;
        // Maps the content type to its API path: "series" gives "series" and "anime" gives
        // "animes". Anything else, including null and "movie", gives "movies".
        if (str2 == null) {
            str = "movies";
        } else if (str2.equals("series")) {
            str = "series";
        } else if (this.contentType.equals("anime")) {
            str = "animes";
        } else {
            str = "movies";
        }
        // The request takes the API path, the content id and the page number i, which starts at 1.
        this.pendingCall = this.repository.getComments(str, this.contentId, i);
        // The page number goes to the callback with the request, so the reply knows which page it
        // fills.
        this.pendingCall.enqueue(new PlanTheme(this, i, 6));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Call call = this.pendingCall;
        // The request is cancelled once the view is gone, so a reply never reaches the destroyed
        // views.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The dialog exists by onStart, so the key listener is attached here. It is attached
            // again on every start.
            dialog.setOnKeyListener(new BackKeyListener(this));
        }
    }
}
