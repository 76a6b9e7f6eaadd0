/*
 * Dialog that asks the API for the videos of one movie or episode and lists them. newInstance
 * packs the mode, the content id and the title into the arguments. onCreate unpacks them and sets
 * a frameless, translucent fullscreen style. onViewCreated binds the views, shows the loading
 * state and enqueues the request picked by mode. The response goes to a MultiTypeHandler tagged 12
 * and the close button to a BackClickListener tagged 13, both of which are given this fragment.
 */
package app.tv.handlers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.api.ApiService;
import app.dispatch.MultiTypeHandler;
import com.belbezo.apptv.R;
import retrofit2.Call;
import ui.BackClickListener;

/**
 * Dialog fragment listing the videos available for a movie or an episode.
 */
public class VideoSelectionFragment extends androidx.fragment.app.DialogFragment {

    /**
     * Meant to receive the chosen video through VideoSelectionListener.playVideo. Nothing in this
     * class assigns it.
     */
    public VideoSelectionListener listener;
    public String mode;
    public int contentId;
    public String contentTitle;
    public ApiService api;
    public TextView titleText;
    public TextView subtitleText;
    public View closeButton;
    public View contentView;
    public TextView emptyText;
    public LinearLayout emptyContainer;
    public TextView emptyTitle;
    public TextView secondaryText;
    public RecyclerView list;
    public View errorView;
    public ProgressBar progressBar;

    /**
     * Values go into the argument Bundle so they survive the fragment being recreated, and
     * onCreate reads them back from there.
     */
    public static VideoSelectionFragment newInstance(String mode, int contentId, String contentTitle) {
        VideoSelectionFragment fragment = new VideoSelectionFragment();
        Bundle args = new Bundle();
        args.putString("mode", mode);
        args.putInt("content_id", contentId);
        args.putString("content_title", contentTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle runs in onCreate, before the dialog is built, because a style set after that no
        // longer applies to it.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        if (getArguments() != null) {
            // Absent keys fall back to "movie" and an empty title, and getInt yields 0 for a
            // missing id. With no Bundle at all the fields keep their defaults, so mode stays null
            // and the episode request is used.
            mode = getArguments().getString("mode", "movie");
            contentId = getArguments().getInt("content_id");
            contentTitle = getArguments().getString("content_title", "");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.dialog_video_selection, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText = view.findViewById(R.id.titleText);
        subtitleText = view.findViewById(R.id.subtitleText);
        list = view.findViewById(R.id.qualityList);
        progressBar = view.findViewById(R.id.progressBar);
        emptyText = view.findViewById(R.id.emptyText);
        closeButton = view.findViewById(R.id.closeButton);
        emptyContainer = view.findViewById(R.id.emptyContainer);
        contentView = view.findViewById(R.id.contentView);
        errorView = view.findViewById(R.id.errorView);
        emptyTitle = view.findViewById(R.id.emptyTitle);
        secondaryText = view.findViewById(R.id.secondaryText);

        // The subtitle shows the title from the arguments. titleText is bound here but not filled.
        subtitleText.setText(contentTitle);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        closeButton.setOnClickListener(new BackClickListener(13, this));

        // requireActivity throws if the fragment is not attached. onViewCreated only runs while it
        // is.
        api = ApiClient.getInstance(requireActivity()).api;

        // Set before the request is enqueued, so the loading state is already showing whichever
        // way the call ends.
        progressBar.setVisibility(View.VISIBLE);
        list.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);

        Call call;
        // Any other mode, including "series" or a null mode, requests the episode videos for
        // contentId.
        if ("movie".equals(mode)) {
            call = api.getMovieStreamingVideos(contentId);
        } else {
            call = api.getEpisodeStreamingVideos(contentId);
        }

        // This runs each time a view is created, so a recreated view, e.g. after a configuration
        // change, sends the request again.
        call.enqueue(new MultiTypeHandler(12, this));
    }
}
