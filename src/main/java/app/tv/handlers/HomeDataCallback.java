/*
 * Receives Retrofit replies for the home screen, stores them in the owning fragment's view model
 * cache, and then asks the fragment to rebind its sections. The same class also serves as the
 * up/down navigation listener for section rows. Each response branch first checks that the
 * fragment still has an activity and that the reply succeeded with a body, so replies that arrive
 * after the fragment is detached are dropped. Free channels are filtered before caching, and a
 * home response replaces the cache only when its continue-watching list differs. Featured replies
 * also clamp the fragment's featured index.
 */
package app.tv.handlers;

import android.view.View;

import com.belbezo.apptv.model.ContentItem;
import com.belbezo.apptv.model.FeaturedResponse;
import com.belbezo.apptv.model.FreeChannel;
import com.belbezo.apptv.model.FreeChannelsResponse;
import com.belbezo.apptv.model.HomeResponse;
import com.belbezo.apptv.widget.FocusLockRecyclerView;

import java.util.ArrayList;
import java.util.List;

import ui.DispatchRunnable;
import app.tv.focus.VerticalNavListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Behaviour depends on kind: 0 handles free channels, 2 the home response, and any other value,
 * 1 included, a featured response. The class also moves focus between home sections.
 */
public final class HomeDataCallback implements Callback, VerticalNavListener {
    /**
     * Fixed at construction, so an instance always takes the same branch in onResponse and
     * onFailure.
     */
    public final int kind;
    public final HomeFragment owner;

    public HomeDataCallback(HomeFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        // Failures are ignored for every kind, so the fragment keeps whatever it cached before and
        // shows no error.
        switch (this.kind) {
            case 0:
            case 1:
                return;
            default:
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (this.kind) {
            case 0: {
                HomeFragment homeFragment = this.owner;
                if (homeFragment.getActivity() == null || !response.isSuccessful() || response.body() == null || ((FreeChannelsResponse) response.body()).channels == null) {
                    return;
                }
                ArrayList<FreeChannel> arrayList = new ArrayList<>();
                for (FreeChannel freeChannel : ((FreeChannelsResponse) response.body()).channels) {
                    // A channel is kept only if it is non-null, flagged active and has a non-empty
                    // video URL. For example, from three channels where one is inactive and one
                    // has an empty URL, a list of one is left.
                    if (freeChannel != null && freeChannel.isActive && freeChannel.videoUrl != null && !freeChannel.videoUrl.isEmpty()) {
                        arrayList.add(freeChannel);
                    }
                }
                // An empty filtered list leaves the earlier cache and UI as they were instead of
                // clearing the section.
                if (!arrayList.isEmpty()) {
                    homeFragment.viewModel.cachedFreeChannels = arrayList;
                    homeFragment.bindSections();
                    homeFragment.restoreFocus();
                    return;
                }
                return;
            }
            case 2: {
                HomeFragment homeFragment = this.owner;
                if (homeFragment.getActivity() != null && response.isSuccessful() && response.body() != null) {
                    HomeResponse homeResponse = (HomeResponse) response.body();
                    // The cached response is dereferenced without a null check, so this branch
                    // assumes the view model already holds a home response.
                    List<ContentItem> contentItems = homeFragment.viewModel.cachedHomeResponse.continueWatching;
                    List<ContentItem> continueWatchingList = homeResponse.continueWatching;

                    // If both lists are null, nothing is replaced. If exactly one is null or the
                    // sizes differ, the comparison loop is skipped and the new response is cached.
                    if (contentItems != null || continueWatchingList != null) {
                        if (contentItems != null && continueWatchingList != null && contentItems.size() == continueWatchingList.size()) {
                            int i = 0;
                            while (true) {
                                if (i >= contentItems.size()) {
                                    // Continue-watching list unchanged: keep the cached response
                                    return;
                                }
                                ContentItem item1 = contentItems.get(i);
                                ContentItem item2 = continueWatchingList.get(i);
                                // Any difference at the same position in resolved content id,
                                // progress or percentage counts as a change and leaves the loop to
                                // re-cache.
                                if (item1.getResolvedContentId() != item2.getResolvedContentId() ||
                                        item1.progress != item2.progress ||
                                        item1.percentage != item2.percentage) {
                                    break;
                                }
                                ContentItem.Episode ep1 = item1.episode;
                                // Episode ids are compared only when both items have an episode.
                                // The check below catches the case where only one item has one.
                                // For example, a cached item with an episode and a new item with
                                // none passes this check, then fails the null comparison and
                                // breaks.
                                if (ep1 != null) {
                                    ContentItem.Episode ep2 = item2.episode;
                                    if (ep2 != null && ep1.id != ep2.id) {
                                        break;
                                    }
                                }
                                if ((ep1 == null) != (item2.episode == null)) {
                                    break;
                                }
                                i++;
                            }
                        }
                        // Reached on any detected difference. The whole new response replaces the
                        // cache, not just its continue-watching list.
                        homeFragment.viewModel.cachedHomeResponse = homeResponse;
                        homeFragment.bindSections();
                    }
                }
                return;
            }
            default: {
                HomeFragment homeFragment = this.owner;
                if (homeFragment.getActivity() != null && response.isSuccessful() && response.body() != null && ((FeaturedResponse) response.body()).featured != null && !((FeaturedResponse) response.body()).featured.isEmpty()) {
                    homeFragment.featuredItems = ((FeaturedResponse) response.body()).featured;
                    homeFragment.viewModel.cachedFeaturedItems = ((FeaturedResponse) response.body()).featured;
                    // Clamps the saved index into 0..size-1. With 4 items, a saved 7 becomes 3 and
                    // a saved -2 becomes 0. The isEmpty check above keeps size-1 at 0 or more.
                    homeFragment.featuredIndex = Math.min(Math.max(0, homeFragment.viewModel.featuredIndex), homeFragment.featuredItems.size() - 1);
                    // Indicators are rebuilt for the new list before the featured item is bound
                    // and the container made visible.
                    homeFragment.buildIndicators();
                    homeFragment.bindFeatured();
                    homeFragment.featuredContainer.setVisibility(View.VISIBLE);
                    homeFragment.restoreFocus();
                    return;
                }
                return;
            }
        }
    }

    @Override
    public boolean onUp(FocusLockRecyclerView recyclerView) {
        HomeFragment homeFragment = this.owner;
        // The index is the row's position among sectionsContainer's children. A negative value is
        // treated as not found, and the method returns false.
        int idxUp = HomeFragment.indexOfSection(homeFragment, recyclerView);
        if (idxUp > 0) {
            // The previous section is forced visible before it is passed to onSectionFocused.
            View prevUp = homeFragment.sectionsContainer.getChildAt(idxUp - 1);
            prevUp.setVisibility(View.VISIBLE);
            homeFragment.onSectionFocused(prevUp);
            return true;
        }
        // From the first section, focus goes to the platforms section if it is visible. Otherwise
        // the fragment scrolls to 0 and runs a DispatchRunnable of kind 7 holding this listener.
        if (idxUp == 0) {
            if (homeFragment.platformsSection != null && homeFragment.platformsSection.getVisibility() == View.VISIBLE) {
                homeFragment.refocusSection();
                return true;
            }
            homeFragment.scrollTo(0, new DispatchRunnable(7, this));
            return true;
        }
        return false;
    }

    @Override
    public boolean onDown(FocusLockRecyclerView recyclerView) {
        HomeFragment homeFragment = this.owner;
        int idxDown = HomeFragment.indexOfSection(homeFragment, recyclerView);
        // Moves down only from a found row that is not the last child. With 4 children, indices 0
        // to 2 move down and index 3 returns false.
        if (idxDown >= 0 && idxDown < homeFragment.sectionsContainer.getChildCount() - 1) {
            View nextDown = homeFragment.sectionsContainer.getChildAt(idxDown + 1);
            nextDown.setVisibility(View.VISIBLE);
            homeFragment.onSectionFocused(nextDown);
            return true;
        }
        return false;
    }
}
