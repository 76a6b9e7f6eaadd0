/*
 * Turns each click in the app's lists, tabs and pickers into the matching action, such as opening
 * a detail screen, starting a player, switching a track, filtering a list or filling a form. One
 * listener class serves every kind: the constructor stores a case number, the object that owns the
 * click (an adapter, fragment or activity) and the clicked item. onClick switches on that number,
 * casts both stored objects to the types that case expects, and then navigates, updates shared
 * screen state or calls back into the owner. A case number paired with the wrong owner or item
 * type fails with a ClassCastException at click time.
 */
package app.home.adapter;

import app.tv.handlers.LetterKeyListener;
import app.tv.handlers.LoadMoreKeyInterceptor;
import app.tv.handlers.PixCallback;
import app.tv.handlers.VideoSelectionFragment;
import app.tv.handlers.SeriesDetailFragment;
import app.tv.handlers.MovieDetailFragment;
import app.tv.handlers.PlatformContentFragment;
import app.tv.handlers.HomeFragment;
import app.tv.handlers.CatalogFragment;
import app.tv.handlers.FavoritesFragment;
import app.tv.handlers.TrackListHolder;
import app.tasks.TaskCallback;
import app.api.ApiClient;
import app.api.ApiService;
import app.dispatch2.ActionDispatcher;
import app.actions.ActionHandler;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.LocaleManagerCompat;
import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;
import androidx.fragment.app.Fragment;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.AvatarSection;
import com.belbezo.apptv.model.CatalogGenre;
import com.belbezo.apptv.model.CatalogItem;
import com.belbezo.apptv.model.ContentItem;
import com.belbezo.apptv.model.FavoriteItem;
import com.belbezo.apptv.model.FreeChannel;
import com.belbezo.apptv.model.MovieDetail;
import com.belbezo.apptv.model.PlanItem;
import com.belbezo.apptv.model.PlanPrice;
import com.belbezo.apptv.model.PlatformContentItem;
import com.belbezo.apptv.model.PlatformItem;
import com.belbezo.apptv.model.Profile;
import com.belbezo.apptv.model.SeriesDetail;
import com.belbezo.apptv.model.StreamingVideosResponse;
import com.belbezo.apptv.ui.CatalogStateViewModel;
import com.belbezo.apptv.ui.FreeChannelPlayerActivity;
import com.belbezo.apptv.ui.PlayerActivity;
import com.belbezo.apptv.ui.ProfileSelectActivity;
import com.belbezo.apptv.ui.SubscriptionActivity;
import com.belbezo.apptv.ui.UsernameEditActivity;

import java.util.List;

/**
 * Both constructors only store their arguments, so all the work happens at click time. Any view
 * holder or position is read again on each click rather than saved when the listener is built.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the onClick branch. Values 0 to 21 have their own cases, and any other value falls
     * to the username-suggestion branch.
     */
    public final int kind;
    /**
     * The owner of the click. Each case casts it to its own adapter, fragment or activity type.
     */
    public final Object target;
    /**
     * The clicked item or its view holder. Its runtime type must match what the chosen case casts
     * it to.
     */
    public final Object data;

    /**
     * Fixed to case 10, which opens a movie or series detail screen for a content item. The int
     * argument is not used.
     */
    public ClickHandler(final MediaItemAdapter outer, final ContentItem item, final int ignored) {
        this.kind = 10; this.target = outer; this.data = item;
    }

    @Override public void onClick(final android.view.View v) {
        switch (kind) {
            case 0: {
            final AvatarListAdapter outer = (AvatarListAdapter) target;
            if (outer.listener != null) {
                outer.listener.onAvatarSelected((AvatarSection.Avatar) data);
            }
            break;
            }
            // Catalog grid card. The position is read from the holder at click time, so it is
            // still right after the list has shifted.
            case 1: {
            final MediaItemAdapter outer = (MediaItemAdapter) target;
            final RecyclerView.ViewHolder holder = (CatalogCardHolder) data;
            if (outer.callback != null) {
                int pos = holder.getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    CatalogItem item = (CatalogItem) outer.items.get(pos);
                    CatalogFragment catalog = (CatalogFragment) ((ActionHandler) outer.callback).host;
                    CatalogStateViewModel state = catalog.viewModel;
                    // The focus position and restore flag are set before saveState, so the saved
                    // state lets the catalog put focus back on this card when the user comes back.
                    state.focusedItemPosition = pos;
                    state.pendingFocusRestore = true;
                    catalog.saveState();
                    String ct = item.getResolvedType();
                    // Only "movie" opens the movie screen. Every other resolved type, including
                    // unknown ones, opens the series screen.
                    if ("movie".equals(ct)) {
                        catalog.getParentFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, MovieDetailFragment.newInstance(item.id))
                            .addToBackStack(null).commit();
                    } else {
                        // compare against the series label in the app's selected locale
                        Context context = catalog.requireContext();
                        // On API 32 and below, a non-empty app locale list is applied to a copy of
                        // the configuration. The series label is then read in the app's chosen
                        // language, not the system one.
                        LocaleListCompat locales = LocaleManagerCompat.getApplicationLocales(context);
                        if (Build.VERSION.SDK_INT <= 32 && !locales.isEmpty()) {
                            Configuration configuration = new Configuration(context.getResources().getConfiguration());
                            ConfigurationCompat.setLocales(configuration, locales);
                            context = context.createConfigurationContext(configuration);
                        }
                        // A type equal to the localized series label (case-insensitive) is sent as
                        // the fixed key "series". Any other value is passed on unchanged.
                        String type = context.getString(R.string.series).equalsIgnoreCase(ct) ? "series" : ct;
                        catalog.getParentFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, SeriesDetailFragment.newInstance(item.id, type))
                            .addToBackStack(null).commit();
                    }
                }
            }
            break;
            }
            // Home row card. toItemIndex maps the adapter position to an index in items, since the
            // two are not always the same.
            case 2: {
            final ContentItemAdapter outer = (ContentItemAdapter) target;
            int pos = ((ContentViewHolder) data).getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && outer.listener != null) {
                ContentItem ci = (ContentItem) outer.items.get(outer.toItemIndex(pos));
                HomeFragment host = outer.listener.home;
                String ct = ci.getResolvedType();
                int cid = ci.getResolvedContentId();
                // Free channels play straight away. The channel is found by id in the home view
                // model's cache, and the click does nothing when there is no cache, no matching
                // channel, or an empty video URL.
                if ("free_channel".equals(ct)) {
                    List<FreeChannel> cached = host.viewModel.cachedFreeChannels;
                    if (cached != null) {
                        FreeChannel channel = null;
                        for (FreeChannel candidate : cached) {
                            if (candidate != null && candidate.id == cid) {
                                channel = candidate;
                                break;
                            }
                        }
                        if (channel != null && channel.videoUrl != null && !channel.videoUrl.isEmpty()) {
                            Context context = host.requireContext();
                            Intent intent = new Intent(context, FreeChannelPlayerActivity.class);
                            intent.putExtra("channel_url", channel.videoUrl);
                            intent.putExtra("channel_name", channel.name);
                            // The logo extra is added only when it is non-empty, so the player
                            // must cope with it being absent.
                            if (channel.miniLogo != null && !channel.miniLogo.isEmpty()) {
                                intent.putExtra("channel_logo", channel.miniLogo);
                            }
                            host.startActivity(intent);
                        }
                    }
                } else if ("movie".equals(ct)) {
                    host.openPage(cid);
                } else if ("series".equals(ct) || "anime".equals(ct)) {
                    host.openPageWithTitle(cid, ct);
                }
            }
            break;
            }
            // Episode row. An upcoming episode only shows a toast and never reaches the host.
            case 3: {
            final EpisodeAdapter outer = (EpisodeAdapter) target;
            if (outer.listener != null) {
                SeriesDetail.Episode entry = (SeriesDetail.Episode) data;
                if (EpisodeAdapter.isUpcoming(entry)) {
                    android.widget.Toast.makeText(v.getContext(),
                        R.string.episode_not_available, android.widget.Toast.LENGTH_SHORT).show();
                } else {
                    SeriesDetailFragment host = (SeriesDetailFragment) outer.listener.target;
                    java.util.List<SeriesDetail.Episode> epList = null;
                    // The episode's index is looked up in the season the host has selected, or in
                    // the listener's season when none is selected.
                    if (host.selectedSeason != null) {
                        epList = host.selectedSeason.episodes;
                    } else {
                        epList = ((SeriesDetail.Season) outer.listener.argument).episodes;
                    }
                    // indexOf gives -1 when the episode is not in that list, and a null list also
                    // gives -1. Math.max turns both into index 0.
                    int idx = epList != null ? epList.indexOf(entry) : -1;
                    host.openEpisode(entry, Math.max(idx, 0));
                }
            }
            break;
            }
            // Favorite card. The id comes from the nested favoritable object when it is present,
            // and falls back to favoritableId otherwise.
            case 4: {
            final FavoriteAdapter outer = (FavoriteAdapter) target;
            if (outer.listener != null) {
                FavoritesFragment target = (FavoritesFragment) outer.listener.host;
                FavoriteItem fav = (FavoriteItem) data;
                String ct = fav.getResolvedType();
                int cid = fav.favoritable != null ? fav.favoritable.id : fav.favoritableId;
                // Only movie, series and anime open a screen. Other favorite types are ignored.
                if ("movie".equals(ct)) {
                    target.getParentFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, MovieDetailFragment.newInstance(cid))
                        .addToBackStack(null).commit();
                } else if ("series".equals(ct) || "anime".equals(ct)) {
                    target.getParentFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, SeriesDetailFragment.newInstance(cid, ct))
                        .addToBackStack(null).commit();
                }
            }
            break;
            }
            // Subscription plan card. The new selection is stored at once, but the redraw of the
            // old and new rows is posted to the view to run later.
            case 5: {
            final PlanListAdapter outer = (PlanListAdapter) target;
            if (outer.listener != null) {
                int pos = ((PlanViewHolder) data).getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    int prev = outer.selectedPosition;
                    outer.selectedPosition = pos;
                    v.post(new NotifyChangeRunnable(outer, prev, pos, 1));
                    PixCallback target = outer.listener;
                    PlanItem item = (PlanItem) outer.plans.get(pos);
                    SubscriptionActivity act = target.activity;
                    // The payment form is reset only when no plan is chosen, a different plan id
                    // was clicked, or the flow is at step 0 or below. Clicking the current plan
                    // again once the flow is past step 0 keeps its progress.
                    if (act.currentPlan == null || act.currentPlan.id != item.id || act.currentStep <= 0) {
                        act.currentPlan = item;
                        // Changing plans drops the price and screen count chosen for the old plan.
                        act.selectedPrice = null;
                        act.screensCount = 0;
                        int color = SubscriptionActivity.parseColorOrDefault(item.color);
                        act.planTitle.setText(item.name);
                        act.planTitle.setTextColor(color);
                        // A 30-day plan shows "Mensal". Any other length shows its day count, so
                        // 90 gives "90 dias".
                        String period = item.durationDays == 30 ? "Mensal" : item.durationDays + " dias";
                        act.priceText.setText(SubscriptionActivity.formatCurrency(item.price) + " / " + period);
                        act.priceText.setTextColor(color);
                        act.separatorView.setVisibility(View.GONE);
                        act.cpfLayout.setVisibility(View.VISIBLE);
                        act.finished = false;
                        // A pending restart callback is removed so it cannot fire on the new
                        // plan's form. The QR code, loading and restart views are then hidden
                        // before step 1 is shown.
                        if (act.restartRunnable != null) act.mainHandler.removeCallbacks(act.restartRunnable);
                        act.findViewById(R.id.qrCodeImage).setVisibility(View.GONE);
                        act.loadingIcon.setVisibility(View.GONE);
                        act.loadingSpinner.setVisibility(View.GONE);
                        act.restartTitle.setVisibility(View.GONE);
                        act.restartSubtitle.setVisibility(View.GONE);
                        act.payButton.setEnabled(true);
                        act.payButton.setAlpha(1.0f);
                        act.selectedGatewayId = null;
                        act.showStep(1);
                    }
                }
            }
            break;
            }
            // Streaming platform logo. isNavigatingAway is set on the home fragment before it is
            // replaced by the platform's content list.
            case 6: {
            final PlatformAdapter outer = (PlatformAdapter) target;
            int pos = ((ImageViewHolder) data).getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && outer.listener != null) {
                PlatformItem pItem = (PlatformItem) outer.items.get(pos);
                HomeFragment host = outer.listener.home;
                host.isNavigatingAway = true;
                Fragment fragment = new PlatformContentFragment();
                Bundle bundle = new Bundle();
                // The platform id, name and logo are passed as fragment arguments under these
                // keys.
                bundle.putInt("platform_id", pItem.id);
                bundle.putString("platform_name", pItem.name);
                bundle.putString("platform_logo", pItem.logo);
                fragment.setArguments(bundle);
                host.getParentFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .addToBackStack(null).commit();
            }
            break;
            }
            // Item in a platform's content grid. Movies open the movie screen, and any other type
            // opens the series screen with the raw type.
            case 7: {
            final MediaItemAdapter outer = (MediaItemAdapter) target;
            if (outer.callback != null) {
                Fragment lhfrag = ((LoadMoreKeyInterceptor) outer.callback).owner;
                PlatformContentItem ci = (PlatformContentItem) data;
                String ct = ci.getResolvedType();
                if ("movie".equals(ct)) {
                    lhfrag.getParentFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, MovieDetailFragment.newInstance(ci.id))
                        .addToBackStack(null).commit();
                } else {
                    lhfrag.getParentFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, SeriesDetailFragment.newInstance(ci.id, ct))
                        .addToBackStack(null).commit();
                }
            }
            break;
            }
            // Related title. Handling is left to the adapter's listener, and nothing happens when
            // there is none.
            case 8: {
            final RelatedAdapter outer = (RelatedAdapter) target;
            if (outer.listener != null) {
                outer.listener.onItemClick((MovieDetail.RelatedItem) data);
            }
            break;
            }
            // Picker row. The StringPair is handed to the adapter's callback, which must be a
            // SelectionListener.
            case 9: {
            final MediaItemAdapter outer = (MediaItemAdapter) target;
            if (outer.callback != null) {
                ((SelectionListener)outer.callback).onSelected((StringPair) data);
            }
            break;
            }
            // Content item built by the first constructor. A missing type or an id of zero or
            // below exits the click with no action.
            case 10: {
            final MediaItemAdapter outer = (MediaItemAdapter) target;
            if (outer.callback != null) {
                Fragment lhfrag = ((LetterKeyListener) outer.callback).fragment;
                ContentItem ci = (ContentItem) data;
                String ct = ci.getResolvedType();
                int cid = ci.getResolvedContentId();
                if (TextUtils.isEmpty(ct) || cid <= 0) break;
                // The switch matches the lower-cased type under Locale.US, so "Movie" also
                // matches. The series screen still gets the type as it was stored.
                switch (ct.toLowerCase(java.util.Locale.US)) {
                    case "movie":
                        lhfrag.getParentFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, MovieDetailFragment.newInstance(cid))
                            .addToBackStack(null).commit();
                        break;
                    case "series":
                    case "anime":
                        lhfrag.getParentFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, SeriesDetailFragment.newInstance(cid, ct))
                            .addToBackStack(null).commit();
                        break;
                    // Any other type only shows a toast.
                    default:
                        android.widget.Toast.makeText(lhfrag.requireContext(),
                            R.string.unsupported_content_type, android.widget.Toast.LENGTH_SHORT).show();
                        break;
                }
            }
            break;
            }
            // Season tab. The adapter handles the position, including whether it is valid.
            case 11: {
            final SeasonAdapter outer = (SeasonAdapter) target;
            outer.selectSeason(((SeasonHolder) data).getAdapterPosition());
            break;
            }
            // Ranked card. Index 0 is used when the item list is empty.
            case 12: {
            final RankedAdapter outer = (RankedAdapter) target;
            int pos = ((RankedCardHolder) data).getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && outer.listener != null) {
                List<ContentItem> itemList = outer.items;
                ContentItem ci = itemList.get(itemList != null && !itemList.isEmpty() ? pos : 0);
                HomeFragment host = outer.listener.home;
                String ct = ci.getResolvedType();
                int cid = ci.getResolvedContentId();
                if ("movie".equals(ct)) {
                    host.openPage(cid);
                } else if ("series".equals(ct) || "anime".equals(ct)) {
                    host.openPageWithTitle(cid, ct);
                }
            }
            break;
            }
            // Player track menu row. Clicking the row that is already selected does nothing.
            // Otherwise both the old and new rows are redrawn so the highlight moves.
            case 13: {
            final SelectionAdapter outer = (SelectionAdapter) target;
            int pos = ((IconLabelHolder) data).getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && pos != outer.selectedPosition) {
                int prev = outer.selectedPosition;
                outer.selectedPosition = pos;
                outer.notifyItemChanged(prev);
                outer.notifyItemChanged(pos);
                TrackListHolder listener = outer.listener;
                // The listener's type chooses the track kind: 0 for video, 1 for audio, and any
                // other value for text.
                switch (listener.type) {
                    case 0: {
                        PlayerActivity activity = listener.activity;
                        TrackItem ti = (TrackItem) listener.tracks.get(pos);
                        ExoPlayer ex = activity.player;
                        if (ex != null) {
                            // The index -1 stands for automatic video, so clearing overrides of
                            // track type 2 (video) lets the player choose again.
                            if (ti.index == -1) {
                                ex.setTrackSelectionParameters(
                                    ex.getTrackSelectionParameters().buildUpon()
                                    .clearOverridesOfType(2).build());
                            } else {
                                // Video branch: ti.index counts the tracks of every group whose
                                // media3 track type is 2 (video), and trackIndex picks the track in
                                // the group where that count is reached.
                                int idx = 0;
                                for (Tracks.Group grp : ex.getCurrentTracks().getGroups()) {
                                    if (grp.getMediaTrackGroup().type == 2) {
                                        for (int j = 0; j < grp.length; j++) {
                                            if (idx++ == ti.index) {
                                                ex.setTrackSelectionParameters(ex.getTrackSelectionParameters().buildUpon()
                                                    .setOverrideForType(new TrackSelectionOverride(grp.getMediaTrackGroup(), ti.trackIndex)).build());
                                                // This break leaves only the inner loop. idx is
                                                // already past ti.index by then, so no later group
                                                // can match again.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The side menus close even when there is no player.
                        activity.hideSideMenus();
                        break;
                    }
                    case 1: {
                        PlayerActivity activity = listener.activity;
                        TrackItem ti = (TrackItem) listener.tracks.get(pos);
                        ExoPlayer ex = activity.player;
                        if (ex != null) {
                            int idx = 0;
                            // Audio branch: idx counts the tracks of the groups of media3 track
                            // type 1 (audio), so ti.index, the audio track's ordinal across those
                            // groups, falls in the group whose tracks reach past it.
                            for (Tracks.Group grp2 : ex.getCurrentTracks().getGroups()) {
                                if (grp2.getMediaTrackGroup().type == 1) {
                                    // With audio groups of 2 and 3 tracks and ti.index 3, the
                                    // first group fails (3 < 2 is false) and idx becomes 2. The
                                    // second group passes (3 < 5), and its override uses
                                    // ti.trackIndex.
                                    if (ti.index < idx + grp2.length) {
                                        ex.setTrackSelectionParameters(ex.getTrackSelectionParameters().buildUpon()
                                            .setOverrideForType(new TrackSelectionOverride(grp2.getMediaTrackGroup(), ti.trackIndex)).build());
                                        break;
                                    }
                                    idx += grp2.length;
                                }
                            }
                        }
                        activity.hideSideMenus();
                        break;
                    }
                    default: {
                        PlayerActivity activity = listener.activity;
                        TrackItem ti = (TrackItem) listener.tracks.get(pos);
                        ExoPlayer ex = activity.player;
                        if (ex != null) {
                            // The index -1 turns subtitles off by disabling track type 3 (text)
                            // instead of clearing an override.
                            if (ti.index == -1) {
                                ex.setTrackSelectionParameters(
                                    ex.getTrackSelectionParameters().buildUpon()
                                    .setTrackTypeDisabled(3, true).build());
                            } else {
                                int idx = 0;
                                for (Tracks.Group grp3 : ex.getCurrentTracks().getGroups()) {
                                    if (grp3.getMediaTrackGroup().type == 3) {
                                        if (ti.index < idx + grp3.length) {
                                            // A subtitle choice enables the text type again, since
                                            // an earlier "off" choice may have disabled it.
                                            ex.setTrackSelectionParameters(
                                                ex.getTrackSelectionParameters().buildUpon()
                                                .setTrackTypeDisabled(3, false)
                                                .setOverrideForType(new TrackSelectionOverride(grp3.getMediaTrackGroup(), ti.trackIndex)).build());
                                            break;
                                        }
                                        idx += grp3.length;
                                    }
                                }
                            }
                        }
                        activity.hideSideMenus();
                        break;
                    }
                }
            }
            break;
            }
            // Video version picker. Locked videos only show the subscriber toast.
            case 14: {
            final VideoListAdapter outer = (VideoListAdapter) target;
            if (outer.listener != null) {
                VideoSelectionFragment fragment = (VideoSelectionFragment) outer.listener.host;
                StreamingVideosResponse.VideoItem vi = (StreamingVideosResponse.VideoItem) data;
                if (vi.locked) {
                    android.widget.Toast.makeText(fragment.requireActivity(),
                        "Conteúdo exclusivo para assinantes", android.widget.Toast.LENGTH_SHORT).show();
                } else {
                    if (fragment.listener != null) {
                        // Playback goes through the fragment's listener when one is set. The
                        // picker is dismissed either way.
                        fragment.listener.playVideo(vi.id, vi.audioType);
                    }
                    fragment.dismiss();
                }
            }
            break;
            }
            // Catalog type tab. Moving to a different tab resets the genre filter to 0 and
            // restyles the genre chips.
            case 15: {
            final CatalogFragment outer = (CatalogFragment) target;
            String ct = (String) data;
            if (!ct.equals(outer.selectedTab)) {
                outer.selectedTab = ct;
                outer.selectedGenreId = 0;
                outer.updateGenreStyles();
            }
            // Tab styles and reloading run on every click, so clicking the current tab again also
            // reloads the catalog.
            outer.updateTabStyles();
            outer.resetAndLoad();
            break;
            }
            // Genre chip. Styles are updated and the catalog reloads only when the genre actually
            // changes.
            case 16: {
            final CatalogFragment outer = (CatalogFragment) target;
            int gid = ((CatalogGenre) data).id;
            if (outer.selectedGenreId != gid) {
                outer.selectedGenreId = gid;
                outer.updateGenreStyles();
                outer.resetAndLoad();
            }
            break;
            }
            // Favorites type tab. categoryTabs and contentTypes are parallel arrays, and the tab
            // whose content type equals the selection gets the selected chip.
            case 17: {
            final FavoritesFragment outer = (FavoritesFragment) target;
            outer.selectedType = (String) data;
            for (int i = 0; i < outer.categoryTabs.length; i++) {
                boolean active = outer.contentTypes[i].equals(outer.selectedType);
                outer.categoryTabs[i].setBackgroundResource(active ? R.drawable.chip_selected : R.drawable.chip_normal);
                // -1 is the ARGB int for opaque white, so every tab keeps white text whatever its
                // background.
                outer.categoryTabs[i].setTextColor(-1);
            }
            outer.applyTypeFilter();
            break;
            }
            // Removes the item from continue-watching for the stored profile. TaskCallback with
            // code 9 handles the response on the home fragment.
            case 18: {
            final HomeFragment outer = (HomeFragment) target;
            ActionDispatcher dStore = ApiClient.getInstance(outer.requireActivity()).storage;
            ApiService api = outer.apiService;
            int pid = dStore.getProfileId();
            ContentItem ci = (ContentItem) data;
            api.deleteContinueWatching(pid, ci.getResolvedType(), ci.getResolvedContentId())
                .enqueue(new TaskCallback(outer, ci, 9, false));
            break;
            }
            // Profile tile. A profile with a non-empty PIN must pass the PIN prompt first, tagged
            // "edit" or "enter" so the prompt knows what to do next.
            case 19: {
            final ProfileSelectActivity outer = (ProfileSelectActivity) target;
            Profile profile = (Profile) data;
            if (outer.editMode) {
                if (profile.pin != null && !profile.pin.isEmpty()) {
                    outer.requestPin(profile, "edit");
                } else {
                    outer.openEditProfile(profile);
                }
            } else if (profile.pin != null && !profile.pin.isEmpty()) {
                outer.requestPin(profile, "enter");
            } else {
                outer.selectProfile(profile);
            }
            break;
            }
            // Season in the player's episode menu. Opening happens only when the clicked season
            // contains the episode now playing.
            case 20: {
            final SeriesDetailFragment outer = (SeriesDetailFragment) target;
            if (outer.seriesDetail != null) {
                SeriesDetail.Season season = (SeriesDetail.Season) data;
                if (season.episodes != null) {
                    for (int j = 0; j < season.episodes.size(); j++) {
                        // The episode now playing is matched by id. The season list is highlighted
                        // and that episode is opened at its index in the season.
                        if (season.episodes.get(j).id == outer.currentEpisodeItem.episode.id) {
                            if (outer.seasonsList.getAdapter() instanceof SeasonAdapter) {
                                ((SeasonAdapter) outer.seasonsList.getAdapter()).selectSeason(outer.seriesDetail.seasons.indexOf(season));
                            }
                            outer.openEpisode(season.episodes.get(j), j);
                            break;
                        }
                    }
                }
            }
            break;
            }
            // Price option for the chosen plan. The summary is rebuilt from the new selectedPrice.
            case 21: {
            final SubscriptionActivity outer = (SubscriptionActivity) target;
            outer.selectedPrice = (PlanPrice) data;
            outer.updatePlanSummary();
            break;
            }
            // Username suggestion chip, and also any case number without its own branch. The
            // suggestion is filled in with the cursor at its end.
            default: {
            final UsernameEditActivity outer = (UsernameEditActivity) target;
            String suggestion = (String) data;
            outer.usernameInput.setText(suggestion);
            outer.usernameInput.setSelection(suggestion.length());
            // Recording the suggestion as the last validated name and marking it valid lets it be
            // accepted without another check. It is then returned at once.
            outer.lastValidatedUsername = suggestion;
            outer.usernameValid = true;
            outer.statusLayout.setVisibility(View.GONE);
            outer.errorText.setVisibility(View.GONE);
            outer.returnResult(suggestion);
            break;
            }
        }
    }

    /**
     * General constructor. The case number is matched against the switch in onClick.
     */
    public ClickHandler(final Object outer, final int kind, final Object item) {
        this.kind = kind; this.target = outer; this.data = item;
    }
}
