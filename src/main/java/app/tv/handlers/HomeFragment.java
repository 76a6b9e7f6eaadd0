/*
 * Runs the TV home screen. It shows a featured carousel (backdrop, logo, details and dot
 * indicators), a horizontal platforms row, and a vertical stack of content rows. onViewCreated
 * binds the views and wires the listeners. It then takes data from the activity-scoped
 * HomeStateViewModel caches or enqueues API calls whose callbacks are built with this fragment,
 * and bindSections rebuilds the rows from those caches. Focus changes drive row opacity and
 * animated vertical scrolling through updateSectionFocus, scrollToView and scrollTo. Scroll
 * offset, carousel index and the last focused area are kept in the ViewModel so restoreFocus can
 * put focus back after the view is recreated.
 */
package app.tv.handlers;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.api.ApiService;
import app.dispatch2.ActionDispatcher;
import app.home.adapter.ContentItemAdapter;
import app.home.adapter.FocusStyleListener;
import app.home.adapter.PlatformAdapter;
import app.home.adapter.RankedAdapter;
import app.playback.DispatchRunnable;
import app.tasks.TaskRunnable;
import app.util.PlanTheme;
import com.belbezo.apptv.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.belbezo.apptv.model.ContentItem;
import com.belbezo.apptv.model.CustomSection;
import com.belbezo.apptv.model.FeaturedItem;
import com.belbezo.apptv.model.FreeChannel;
import com.belbezo.apptv.model.HomeResponse;
import com.belbezo.apptv.model.HomeSection;
import com.belbezo.apptv.model.PlatformItem;
import com.belbezo.apptv.model.Top10Response;
import com.belbezo.apptv.ui.HomeStateViewModel;
import com.belbezo.apptv.widget.FocusLockRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Every view field stays null until onViewCreated binds it, so any method that touches views must
 * only run while the fragment has a view.
 */
public class HomeFragment extends Fragment {

    /**
     * Delay in milliseconds before the auto-advance task runs after onResume posts it: 10_000 ms
     * is 10 seconds.
     */
    private static final long AUTO_ADVANCE_DELAY = 10_000;
    /**
     * Shared 250 ms duration for the featured fade-out, the row alpha animations in
     * updateSectionFocus and the animated scroll in scrollTo.
     */
    private static final long FADE_DURATION = 250;

    // ── State ViewModel ──
    public HomeStateViewModel viewModel;

    // ── Menu ──
    public View menuSearchButton;
    public ImageView menuSearchIcon;
    public TextView menuHomeButton, menuCatalogButton, menuMyListButton;
    public View menuLiveTvButton;
    public ImageView menuLiveTvIcon;
    public TextView menuLiveTvLabel;
    /**
     * Order is fixed in onViewCreated: 0 search, 1 home, 2 catalog, 3 my list, 4 live TV.
     * setMenuColor and the focus listeners use these indices. Only entries 1 to 3 are plain
     * TextViews, so index 0 and index 4 need their own branches.
     */
    public View[] menuButtons;
    public FrameLayout profileContainer;
    public ImageView profileAvatar;
    public View subscribeButton;
    public View plansButton;
    /**
     * Holds the open profile popup and is null while none exists. dismissProfileMenu clears it
     * before calling dismiss.
     */
    public PopupWindow profileMenu;

    // ── Featured ──
    public FrameLayout featuredContainer;
    public ImageView featuredBackdrop;
    public ImageView featuredBackdropDim;
    public ImageView featuredMiniLogo;
    public FrameLayout miniLogoContainer;
    public TextView featuredRating, featuredYear, featuredGenres, featuredDescription;
    public LinearLayout featuredIndicators;

    // ── Sections ──
    public ScrollView contentScroll;
    public LinearLayout sectionsContainer;
    public View platformsSection;
    public FocusLockRecyclerView platformsList;

    public View topShade;

    // ── Data ──
    public ApiService apiService;
    /**
     * Replaced by the ViewModel's cached list when one exists. bindFeatured reads it at
     * featuredIndex, so that index must stay between 0 and size - 1.
     */
    public List<FeaturedItem> featuredItems = new ArrayList<>();
    /**
     * Position of the slide on screen. Copied into the ViewModel by refreshData and onDestroyView,
     * and read back, clamped, in onViewCreated.
     */
    public int featuredIndex = 0;

    // ── Handler within Main Looper ──
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The same instance is posted and removed, so removeCallbacks in onPause, onResume and
     * onDestroyView cancels exactly the pending auto-advance.
     */
    public final TaskRunnable autoAdvanceTask = new TaskRunnable(4, this);
    /**
     * Set by fadeOutFeatured. refreshData skips advancing while it is true, so a timed advance
     * never starts in the middle of a fade.
     */
    public boolean isScrolling = false;

    /**
     * Holds one dot per featured item, created by buildIndicators. bindFeatured returns before
     * recolouring while this is still null.
     */
    public View[] indicatorViews;
    public ImageView menuPlanLogo;
    public String planLogoUrl;

    /**
     * Integer.MIN_VALUE means no row recorded. It differs from -1 (focus outside the rows) and
     * from any row index, so the next updateSectionFocus call always reapplies the alphas.
     */
    public int lastFocusedSection = Integer.MIN_VALUE;
    /**
     * The running scroll animation, cancelled at the start of each scrollTo so two animators never
     * drive scrollY at once.
     */
    public ObjectAnimator scrollAnimator;
    /**
     * Last URL handed to Glide by loadPlanLogo, used to skip reloading the same logo. restoreFocus
     * clears it so the next loadPlanLogo call loads again.
     */
    public String currentBackdropUrl;
    /**
     * Both dialogs are dismissed if showing and dropped in onDestroyView.
     */
    public Dialog firstDialog;
    public Dialog secondDialog;

    // Aplica a cor a todos os TextView dentro do grupo, recursivamente
    public static void setTextColorRecursive(ViewGroup group, int color) {
        // Depth-first walk. TextViews, including subclasses such as Button, get the colour. Other
        // ViewGroups are descended into, and plain Views are skipped.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            } else if (child instanceof ViewGroup) {
                setTextColorRecursive((ViewGroup) child, color);
            }
        }
    }

    /**
     * Fades a view in from 10 dp below its place over 220 ms. At density 2.0 it starts 20 px low
     * and alpha 0, then slides to 0 with a decelerating curve.
     */
    public static void animateIn(HomeFragment fragment, View view) {
        float offset = fragment.getResources().getDisplayMetrics().density * 10.0f;
        // Cancelling first stops a running animateOut from overwriting the reset alpha and
        // translation set just below.
        view.animate().cancel();
        view.setAlpha(0.0f);
        view.setTranslationY(offset);
        view.setTranslationX(0.0f);
        view.animate().alpha(1.0f).translationY(0.0f).setStartDelay(0L).setDuration(220L)
                .setInterpolator(new DecelerateInterpolator()).start();
    }

    /**
     * Duration 0 applies the end state at once: invisible and shifted 2 dp down and right, which
     * is 4 px each way at density 2.0.
     */
    public static void animateOut(HomeFragment fragment, View view) {
        float offset = fragment.getResources().getDisplayMetrics().density * 2.0f;
        view.animate().cancel();
        view.animate().alpha(0.0f).translationY(offset).translationX(offset).setDuration(0L)
                .setInterpolator(new DecelerateInterpolator()).start();
    }

    // Preenche os detalhes do item; a partir do segundo campo visível, o texto leva o separador
    public static void bindItemDetails(HomeFragment fragment, ContentItem item, ImageView ratingIcon,
            TextView ratingText, TextView yearText, TextView genreText, TextView durationText,
            TextView descriptionText) {
        // Counts fields already made visible. Any later field with shown > 0 gets the coloured
        // bullet prefix from bulletSpan. Example: rating 0, year "2020", genre "Drama" gives plain
        // "2020" and then "  •  Drama".
        int shown;
        if (item.ratingAvg > 0.0) {
            ratingIcon.setVisibility(View.VISIBLE);
            // Locale.US keeps a decimal point in every device locale, where pt-BR would print a
            // comma. For example, 8.46 becomes "8.5".
            ratingText.setText(String.format(Locale.US, "%.1f", Double.valueOf(item.ratingAvg)));
            ratingText.setVisibility(View.VISIBLE);
            shown = 1;
        } else {
            ratingIcon.setVisibility(View.GONE);
            ratingText.setVisibility(View.GONE);
            shown = 0;
        }
        if (item.year != null && !item.year.isEmpty()) {
            yearText.setText(shown > 0 ? fragment.bulletSpan(item.year) : item.year);
            yearText.setVisibility(View.VISIBLE);
            shown++;
        } else {
            yearText.setVisibility(View.GONE);
        }
        // Only the first genre is shown here, while bindFeatured joins every genre with commas.
        if (item.genres != null && !item.genres.isEmpty()) {
            String genre = item.genres.get(0);
            genreText.setText(shown > 0 ? fragment.bulletSpan(genre) : genre);
            genreText.setVisibility(View.VISIBLE);
            shown++;
        } else {
            genreText.setVisibility(View.GONE);
        }
        String resolvedType = item.getResolvedType();
        boolean continueWatchingEntry = item.isContinueWatchingEntry();
        String duration = null;
        // Continue-watching entries never get a duration line; movies use minutes, and series or
        // anime use season or episode counts.
        if (!continueWatchingEntry) {
            if ("movie".equals(resolvedType) && item.duration > 0) {
                // item.duration is split as minutes: 135 gives "2h 15min", while 45 gives hours 0
                // and so "45min".
                int hours = item.duration / 60;
                int minutes = item.duration % 60;
                if (hours > 0) {
                    duration = hours + "h " + minutes + "min";
                } else {
                    duration = minutes + "min";
                }
            } else if ("series".equals(resolvedType) || "anime".equals(resolvedType)) {
                // More than one season shows the season count. Otherwise a positive episode count
                // is shown, e.g. 1 season with 8 episodes gives "8 Episódios". With neither, the
                // line is hidden.
                if (item.seasonsCount > 1) {
                    duration = item.seasonsCount + " Temporadas";
                } else if (item.episodesCount > 0) {
                    duration = item.episodesCount + " Epis\u00f3dios";
                }
            }
        }
        // shown is not incremented here because the description below is never part of the bullet
        // chain.
        if (duration != null) {
            durationText.setText(shown > 0 ? fragment.bulletSpan(duration) : duration);
            durationText.setVisibility(View.VISIBLE);
        } else {
            durationText.setVisibility(View.GONE);
        }
        // The return skips the final hide, so the description is visible only for a
        // non-continue-watching item with non-empty text.
        if (!item.isContinueWatchingEntry()) {
            if (item.description != null && !item.description.isEmpty()) {
                descriptionText.setText(item.description);
                descriptionText.setVisibility(View.VISIBLE);
                return;
            }
        }
        descriptionText.setVisibility(View.GONE);
    }

    /**
     * Fallback URL for loadPlanLogo when planLogoUrl is null or empty.
     */
    public String defaultBackdropUrl;
    /**
     * Set by dismissProfileMenu. It is true only when the popup closes and hands focus back to the
     * profile container.
     */
    public boolean focusOnFeatured;
    /**
     * While true, loadHomeData sends no new subscription request. onPause and onDestroyView clear
     * it so the next onResume can request again.
     */
    public boolean isLoadingHome;
    /**
     * Reset to false on each onViewCreated and set to true by openPage and openPageWithTitle
     * before they replace this fragment.
     */
    public boolean isNavigatingAway;
    /**
     * Kept so the exact listener added to contentScroll's ViewTreeObserver can be removed in
     * onDestroyView.
     */
    public HomeScrollListener scrollListener;

    /**
     * Order matters here: the scroll offset must be read from contentScroll before the listener
     * and view references go away with super.onDestroyView.
     */
    @Override
    public final void onDestroyView() {
        // 1. Parar tudo
        this.handler.removeCallbacks(this.autoAdvanceTask);
        this.isLoadingHome = false;

        // 2. Fechar dialogs
        Dialog dialog_0 = this.firstDialog;
        if (dialog_0 != null && dialog_0.isShowing()) {
            this.firstDialog.dismiss();
        }
        this.firstDialog = null;
        Dialog dialog_1 = this.secondDialog;
        if (dialog_1 != null && dialog_1.isShowing()) {
            this.secondDialog.dismiss();
        }
        this.secondDialog = null;

        // 3. Salvar posição ANTES de limpar referências
        if (this.viewModel != null && this.contentScroll != null) {
            // The ViewModel is scoped to the activity, so these values outlive this view;
            // onViewCreated reads featuredIndex back and clamps it.
            this.viewModel.scrollY = this.contentScroll.getScrollY();
            this.viewModel.featuredIndex = this.featuredIndex;
        }

        // 4. Remover scroll listener
        View view_0 = this.contentScroll;
        if (view_0 != null && this.scrollListener != null) {
            ViewTreeObserver vto = view_0.getViewTreeObserver();
            // A ViewTreeObserver that is no longer alive throws on removal, so the listener is
            // only removed from a live one.
            if (vto.isAlive()) {
                vto.removeOnScrollChangedListener(this.scrollListener);
            }
        }
        this.scrollListener = null;

        // 5. Reset state
        this.lastFocusedSection = Integer.MIN_VALUE;
        // Clearing the one-shot guard lets restoreFocus run again for the next view.
        this.isStopped = false;

        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        // Pausing stops the carousel and clears the loading flag so onResume can start a fresh
        // subscription request.
        this.handler.removeCallbacks(this.autoAdvanceTask);
        this.isLoadingHome = false;
        super.onPause();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    // ═══════════════════════════════════════════════════════════════════════════
    //  LIFECYCLE
    // ═══════════════════════════════════════════════════════════════════════════

    @Override
    public final void onResume() {
        super.onResume();
        // Removing before posting keeps at most one auto-advance pending, however often onResume
        // runs.
        this.handler.removeCallbacks(this.autoAdvanceTask);
        // onViewCreated has already called loadHomeData, so while that request is pending this
        // call returns at the isLoadingHome check.
        this.loadHomeData();
        this.handler.postDelayed(this.autoAdvanceTask, AUTO_ADVANCE_DELAY);
        // Requests home data again only when a cached home response already exists. The first load
        // is handled in onViewCreated.
        this.loadUserSettings();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.isNavigatingAway = false;
        // requireActivity() as the owner shares one HomeStateViewModel across view recreations,
        // which is what lets cached data and focus state be restored.
        this.viewModel = (HomeStateViewModel) new ViewModelProvider(requireActivity()).get(HomeStateViewModel.class);
        // Bindar views
        this.menuPlanLogo = view.findViewById(R.id.menu_plan_logo);
        this.menuSearchButton = view.findViewById(R.id.menu_logo_button);
        this.menuSearchIcon = view.findViewById(R.id.menu_logo);
        this.menuHomeButton = view.findViewById(R.id.menu_home);
        this.menuCatalogButton = view.findViewById(R.id.menu_catalog);
        this.menuMyListButton = view.findViewById(R.id.menu_my_list);
        this.menuLiveTvButton = view.findViewById(R.id.menu_live_tv);
        this.menuLiveTvIcon = view.findViewById(R.id.menu_live_tv_icon);
        this.menuLiveTvLabel = view.findViewById(R.id.menu_live_tv_label);
        this.profileContainer = view.findViewById(R.id.menu_profile);
        this.profileAvatar = view.findViewById(R.id.menu_profile_avatar);
        this.featuredContainer = view.findViewById(R.id.featured_container);
        this.featuredBackdrop = view.findViewById(R.id.featured_backdrop);
        this.featuredBackdropDim = view.findViewById(R.id.featured_backdrop_dim);
        this.featuredMiniLogo = view.findViewById(R.id.featured_logo);
        this.miniLogoContainer = view.findViewById(R.id.featured_logo_container);
        this.featuredRating = view.findViewById(R.id.featured_rating);
        this.featuredYear = view.findViewById(R.id.featured_year);
        this.featuredGenres = view.findViewById(R.id.featured_genres);
        this.featuredDescription = view.findViewById(R.id.featured_description);
        this.featuredIndicators = view.findViewById(R.id.featured_indicators);
        this.platformsSection = view.findViewById(R.id.platforms_section);
        this.platformsList = view.findViewById(R.id.platforms_list);
        this.sectionsContainer = view.findViewById(R.id.sections_container);
        this.contentScroll = view.findViewById(R.id.home_scroll);
        this.topShade = view.findViewById(R.id.home_top_shade);
        this.subscribeButton = view.findViewById(R.id.btn_subscribe);
        this.plansButton = view.findViewById(R.id.btn_plans);
        // Each listener class is built with this fragment and an int code; the same class serves
        // several controls by using different codes.
        this.plansButton.setOnClickListener(new ActionClickListener(this, 14));
        this.plansButton.setOnFocusChangeListener(new FocusStyleListener(1));
        // The featured block is hidden until it has items, shown either by the cache branch below
        // or after the featured request returns.
        this.featuredContainer.setVisibility(View.GONE);
        this.scrollListener = new HomeScrollListener(this);
        ViewTreeObserver vto = this.contentScroll.getViewTreeObserver();

        // The listener added here is the one removed in onDestroyView through contentScroll's
        // observer.
        vto.addOnScrollChangedListener(this.scrollListener);
        // PlanTheme is applied to the parent of featuredRating, which is the group holding the
        // featured detail texts.
        PlanTheme.getInstance(this.requireContext()).applyTo(((ViewGroup) this.featuredRating.getParent()));

        this.menuButtons = new View[]{this.menuSearchButton, this.menuHomeButton, this.menuCatalogButton, this.menuMyListButton, this.menuLiveTvButton};
        // Each focus listener gets its button's index in menuButtons, which matches the indices
        // setMenuColor expects.
        for (int i = 0; i < this.menuButtons.length; ++i) {
            this.menuButtons[i].setOnFocusChangeListener(new ButtonFocusStyleListener(this, i, 0));
        }
        this.profileContainer.setOnFocusChangeListener(new HomeFocusHighlightListener(this, 0));
        this.profileContainer.setOnClickListener(new ActionClickListener(this, 0));
        this.menuMyListButton.setOnClickListener(new ActionClickListener(this, 1));
        this.menuCatalogButton.setOnClickListener(new ActionClickListener(this, 2));
        this.menuSearchButton.setOnClickListener(new ActionClickListener(this, 3));
        this.menuLiveTvButton.setOnClickListener(new ActionClickListener(this, 4));
        this.featuredContainer.setOnFocusChangeListener(new HomeFocusHighlightListener(this, 1));
        this.featuredContainer.setOnKeyListener(new SwitchKeyListener(0, this));
        this.featuredContainer.setOnClickListener(new ActionClickListener(this, 5));

        if (menuLiveTvButton != null) {
            menuLiveTvButton.setVisibility(View.VISIBLE);
        }
        this.menuHomeButton.requestFocus();
        // apiService must be set before loadHomeData and loadUserSettings run, since both do
        // nothing while it is null.
        this.apiService = ApiClient.getInstance(this.getActivity()).api;

        // The storage target is read as SharedPreferences. A missing plan logo key yields null,
        // and loadPlanLogo then falls back to defaultBackdropUrl.
        this.planLogoUrl = ((SharedPreferences) ApiClient.getInstance(requireContext()).storage.target)
                .getString("active_plan_logo_url", null);
        this.loadPlanLogo();

        // -1 means no menu entry was recorded. Defaulting to the Home id gives restoreFocus a view
        // id to look up.
        if (this.viewModel.focusedMenuId == -1) {
            this.viewModel.focusedMenuId = R.id.menu_home;
        }
        // Only the lower bound is clamped here, because the item count is not known until the
        // featured list arrives.
        this.featuredIndex = Math.max(0, this.viewModel.featuredIndex);
        // Registering with the view lifecycle owner removes the back callback automatically when
        // this view is destroyed.
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this.getViewLifecycleOwner(), new BackPressCallback(this));
        this.apiService.getAppSettings().enqueue(new HomeRowsCallback(this, 2));
        this.apiService.getMe().enqueue(new UserMeCallback(this));

        String avatarUrl = ((SharedPreferences) ApiClient.getInstance(this.getActivity()).storage.target)
                .getString("profile_avatar_url", null);
        // With a stored avatar, the default padding and background are dropped so the
        // circle-cropped image fills the view.
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            this.profileAvatar.setPadding(0, 0, 0, 0);
            this.profileAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.profileAvatar.setBackground(null); // remove o fundo
            Glide.with(this).load(avatarUrl).circleCrop()
                    .placeholder(R.drawable.avatar_placeholder).into(this.profileAvatar);
        }

        // Featured (cache primeiro, API depois)
        if ((this.viewModel.cachedFeaturedItems == null) || this.viewModel.cachedFeaturedItems.isEmpty()) {
            ApiService service = this.apiService;
            boolean isKids = ApiClient.getInstance(this.requireActivity()).storage.isProfileKids();
            service.getFeatured(isKids).enqueue(new HomeDataCallback(this, 3));
        } else {
            this.featuredItems = this.viewModel.cachedFeaturedItems;
            // Clamps the restored index into the list: a stored 7 with 5 items becomes 4, and a
            // stored -2 becomes 0.
            this.featuredIndex = Math.min(Math.max(0, this.viewModel.featuredIndex), this.featuredItems.size() - 1);
            // The dots must exist before bindFeatured, which returns early from its recolouring
            // loop while indicatorViews is null.
            this.buildIndicators();
            this.bindFeatured();
            this.featuredContainer.setVisibility(View.VISIBLE);
        }

        // Platforms
        if ((this.viewModel.cachedPlatforms == null) || this.viewModel.cachedPlatforms.isEmpty()) {
            this.apiService.getPlatforms().enqueue(new HomeRowsCallback(this, 3));
        }

        // Home data — só se não houver cache
        if (this.viewModel.cachedHomeResponse == null) {
            ActionDispatcher storage = ApiClient.getInstance(this.requireActivity()).storage;
            int userId = storage.getProfileId();
            boolean isKids = storage.isProfileKids();
            // A profile id of -1 is sent as null rather than as a number.
            Integer[] userIdArray = new Integer[]{userId != -1 ? userId : null};
            this.apiService.getHome(userIdArray[0], 12, isKids).enqueue(new RowFocusCallback(this, 3));
        }

        // Top10
        if (this.viewModel.cachedTop10Response == null) {
            boolean isKids = ApiClient.getInstance(this.requireActivity()).storage.isProfileKids();
            this.apiService.getTop10(isKids).enqueue(new HomeRowsCallback(this, 0));
        }

        // Free Channels
        if (!this.isFreeAccount()) {
            this.viewModel.cachedFreeChannels = null;
        } else if (this.viewModel.cachedFreeChannels == null) {
            this.apiService.getFreeChannels().enqueue(new HomeDataCallback(this, 0));
        }

        this.loadHomeData();
        // Builds rows from whatever is cached at this moment; with no cached home response only
        // the platforms row is set up.
        this.bindSections();
        // Posting to the view runs the task after the current layout pass has been queued.
        view.post(new HomeTask(this, 0));
    }

    /**
     * One-shot guard: restoreFocus sets it on its first run and returns early afterwards until
     * onDestroyView clears it.
     */
    public boolean isStopped;

    public final void restoreFocus() {
        if (this.isStopped || this.viewModel == null || this.getView() == null) {
            return;
        }
        this.currentBackdropUrl = "";
        this.isStopped = true;

        // Platforms are restored only if that row is visible and has an adapter. Otherwise the
        // code falls through to the section and menu branches.
        if ("platforms".equals(this.viewModel.focusedArea) && this.platformsSection != null && this.platformsSection.getVisibility() == View.VISIBLE && this.platformsList != null && this.platformsList.getAdapter() != null) {
            // A stored position of -1 means none was recorded and maps to the first item.
            int pos = this.viewModel.focusedSectionPosition != -1 ? this.viewModel.focusedSectionPosition : 0;
            this.platformsList.moveToPosition(pos);
            Runnable initialScroll = new ScrollRunnable(this, pos, 1);
            if (this.contentScroll != null && this.platformsSection != null) {
                this.contentScroll.post(new DispatchRunnable(this, 7, initialScroll));
            }
            return;
        }

        // Rows are found by the tag that addSection and addRankedSection set to the row title, so
        // two rows with the same title resolve to the first one.
        if ("section".equals(this.viewModel.focusedArea)) {
            String focusedTitle = this.viewModel.focusedSectionTitle;
            View targetSectionView = null;
            if (focusedTitle != null) {
                for (int i = 0; i < this.sectionsContainer.getChildCount(); ++i) {
                    View child = this.sectionsContainer.getChildAt(i);
                    if (focusedTitle.equals(child.getTag())) {
                        targetSectionView = child;
                        break;
                    }
                }
            }
            if (targetSectionView != null) {
                RecyclerView rv = targetSectionView.findViewById(R.id.section_list);
                if (rv != null && rv.getAdapter() != null) {
                    int pos = this.viewModel.focusedSectionPosition != -1 ? this.viewModel.focusedSectionPosition : 0;
                    // FocusLockRecyclerView moves its own logical position; a plain RecyclerView
                    // only scrolls the item into view.
                    if (rv instanceof FocusLockRecyclerView) {
                        ((FocusLockRecyclerView) rv).moveToPosition(pos);
                    } else {
                        rv.scrollToPosition(pos);
                    }
                    // Focusing the card is deferred until scrollToView has brought the row into
                    // place.
                    Runnable focusRunnable = new CardFocusRunnable(this, rv, pos, 2);
                    this.scrollToView(targetSectionView, focusRunnable);
                    return;
                }
            }
        } else {
            // Featured is restored only when its container is visible; otherwise focus goes to the
            // stored menu entry.
            if ("featured".equals(this.viewModel.focusedArea) && this.featuredContainer.getVisibility() == View.VISIBLE) {
                this.featuredContainer.post(new HomeTask(this, 4));
                return;
            }

            // focusedMenuId is a view id; onViewCreated defaults it to the Home entry. An id
            // missing from this layout falls back to the Home entry.
            View targetView = this.getView().findViewById(this.viewModel.focusedMenuId);
            if (targetView == null) {
                targetView = this.menuHomeButton;
            }
            targetView.post(new DispatchRunnable(this, 8, targetView));
        }
    }

    public final void bindFeatured() {
        // An empty list or a detached fragment leaves the current content untouched.
        if (this.featuredItems.isEmpty() || this.getContext() == null) {
            return;
        }
        // Reading at featuredIndex requires that index to be in range, which onViewCreated and
        // refreshData keep.
        FeaturedItem item = (FeaturedItem) this.featuredItems.get(this.featuredIndex);

        // The same backdrop is loaded twice: decoded at 12×5 pixels into featuredBackdrop with an
        // 800 ms cross-fade, and at full size into featuredBackdropDim with a 400 ms cross-fade.
        Glide.with(this).load(item.backdrop)
                .override(12, 5)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade(800))
                .into(this.featuredBackdrop);

        Glide.with(this).load(item.backdrop)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade(400))
                .into(this.featuredBackdropDim);

        if ((item.miniLogo != null) && !item.miniLogo.isEmpty()) {
            this.featuredMiniLogo.setVisibility(View.VISIBLE);
            // Clearing the pending request and the drawable first keeps the previous slide's logo
            // from showing while the new one loads.
            Glide.with(this).clear(this.featuredMiniLogo);
            this.featuredMiniLogo.setImageDrawable(null);
            String logoUrl = item.miniLogo;
            String qualifiedLogo;
            // SVG não é suportado: usa a versão PNG do mesmo arquivo
            if (logoUrl.endsWith(".svg")) {
                // length - 4 drops the ".svg" suffix, so "a/logo.svg" becomes "a/logo.png".
                int ext_pos = logoUrl.length() - 4;
                qualifiedLogo = logoUrl.substring(0, ext_pos) + ".png";
            } else {
                qualifiedLogo = logoUrl;
            }
            // The logo is decoded into a 300×84 dp box, which is 600×168 px at density 2.0, and
            // scaled to fit inside it.
            int width = this.dp(300);
            int height = this.dp(84);
            Glide.with(this).load(qualifiedLogo)
                    .override(width, height)
                    .fitCenter()
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .into(this.featuredMiniLogo);
        } else {
            Glide.with(this).clear(this.featuredMiniLogo);
            this.featuredMiniLogo.setImageDrawable(null);
            this.featuredMiniLogo.setVisibility(View.GONE);
        }

        if (item.content != null) {
            ContentItem content = item.content;
            // The rating is always printed, so a missing rating shows as "0.0". Every genre is
            // joined with ", ".
            this.featuredRating.setText(String.format(Locale.US, "%.1f", content.ratingAvg));
            this.featuredYear.setText(content.year != null ? content.year : "");
            if (content.genres != null) {
                this.featuredGenres.setText(TextUtils.join(", ", content.genres));
            } else {
                this.featuredGenres.setText("");
            }
            this.featuredDescription.setText(content.description != null ? content.description : "");
        } else {
            // No details: the previous slide's are cleared.
            this.featuredRating.setText("");
            this.featuredYear.setText("");
            this.featuredGenres.setText("");
            this.featuredDescription.setText("");
        }

        // The dots are not recoloured until buildIndicators has created them.
        if (this.indicatorViews == null) {
            return;
        }
        int color_primary = PlanTheme.getInstance(this.requireContext()).primaryColor;

        for (int i = 0; i < this.indicatorViews.length; ++i) {
            GradientDrawable shape = new GradientDrawable();
            // Shape 1 is GradientDrawable.OVAL. The active dot uses the plan's primary colour and
            // the others a translucent white.
            shape.setShape(1);
            shape.setColor(i == this.featuredIndex ? color_primary : Color.parseColor("#66FFFFFF"));
            this.indicatorViews[i].setBackground(shape);
        }
    }

    /**
     * Requests the home payload again only when apiService and viewModel exist and a home response
     * is already cached.
     */
    public final void loadUserSettings() {
        ActionDispatcher storage;
        if (this.apiService != null) {
            if (this.viewModel == null) {
                return;
            }
            if (this.viewModel.cachedHomeResponse != null) {
                storage = ApiClient.getInstance(this.requireActivity()).storage;
                int userId = storage.getProfileId();
                // As in onViewCreated, a profile id of -1 is sent as null.
                Integer[] userIdArray = new Integer[]{userId != -1 ? userId : null};
                Boolean isKids = storage.isProfileKids();

                this.apiService.getHome(userIdArray[0], 12, isKids).enqueue(new HomeDataCallback(this, 2));
            }
        }
    }

    /**
     * Does nothing when the item at pos has no view holder yet, for example when it is not laid
     * out.
     */
    public final void focusSectionItem(int pos) {
        if (this.platformsList != null) {
            RecyclerView.ViewHolder holder = this.platformsList.findViewHolderForAdapterPosition(pos);
            if (holder != null) {
                View container = holder.itemView;
                View card = container.findViewById(R.id.platform_card);
                // Focuses the inner platform card when it can take focus, otherwise the whole item
                // view.
                if ((card != null) && card.isFocusable()) {
                    container = card;
                }
                container.requestFocus();
            }
        }
    }

    /**
     * Returns without running after when contentScroll is null. Otherwise the work is posted so it
     * runs once pending layout has settled.
     */
    public final void scrollToView(View section_root, Runnable after) {
        if (this.contentScroll == null) return;

        View sectionList = section_root.findViewById(R.id.section_list);

        // Espera o layout terminar antes de rolar até a seção
        contentScroll.post(new app.tv.handlers.TaskRunnable(
                this,
                section_root,
                sectionList,
                after,
                0
        ));
    }

    /**
     * A profile counts as free when has_subscription is false, or when the plan id is 0 or 3. A
     * missing plan id reads as 0, so has_subscription true with plan 2 is the paid case.
     */
    public final boolean isFreeAccount() {
        ActionDispatcher storage = ApiClient.getInstance(this.requireContext()).storage;

        int planId = ((SharedPreferences) storage.target).getInt("active_plan_id", 0);
        boolean hasSubscription = ((SharedPreferences) storage.target).getBoolean("has_subscription", false);

        return !hasSubscription || planId == 0 || planId == 3;
    }

    /**
     * Index follows menuButtons. 0 tints the search logo, 4 tints the live TV icon and label, and
     * 1 to 3 recolour their text.
     */
    public final void setMenuColor(final int index, final int color) {

        // INICIO (logo) → atualiza cor da LOGO
        if (index == 0) {

            this.menuSearchIcon.setColorFilter(
                    color,
                    PorterDuff.Mode.SRC_IN
            );

            return;

        }
        // ACCOUNT → atualiza avatar
        if (index == 4) {

            this.menuLiveTvIcon.setColorFilter(
                    color,
                    PorterDuff.Mode.SRC_IN
            );

            this.menuLiveTvLabel.setTextColor(color);

        }

        // OUTROS → texto normal
        else {

            ((TextView) this.menuButtons[index]).setTextColor(color);

        }

    }

    public final void showProfileMenu() {

        // Both early returns avoid building a second popup: one when the fragment is detached, one
        // when a menu is already on screen.
        if (!this.isAdded()) return;

        if (this.profileMenu != null && this.profileMenu.isShowing()) return;

        // A popup that exists but is not showing is dismissed and dropped, so a fresh one is
        // always built below.
        if (this.profileMenu != null) {
            this.profileMenu.dismiss();
            this.profileMenu = null;
        }

        LayoutInflater inflater =
                LayoutInflater.from(this.requireContext());

        // The layout is inflated without a parent because the PopupWindow becomes its host.
        View view =
                inflater.inflate(
                        R.layout.popup_profile_menu,
                        null,
                        false
                );

        LinearLayout profileItem = view.findViewById(R.id.account_menu_profile);
        TextView actionItem = view.findViewById(R.id.account_menu_more);
        TextView logoutItem = view.findViewById(R.id.account_menu_exit);

        ImageView avatar = view.findViewById(R.id.account_menu_image);
        TextView name = view.findViewById(R.id.account_menu_name);

        ActionDispatcher storage =
                ApiClient.getInstance(this.requireActivity())
                        .storage;

        String storedName =
                ((SharedPreferences) storage.target).getString(
                        "profile_name",
                        null
                );

        SharedPreferences prefs = (SharedPreferences) storage.target;

        // Shows the stored profile name, or the anonymous_profile string when none is stored.
        name.setText(
                storedName != null
                        ? prefs.getString(
                                "profile_name",
                                null
                )
                        : this.getString(
                                R.string.anonymous_profile
                        )
        );

        String avatarUrl =
                prefs.getString(
                        "profile_avatar_url",
                        null
                );

        // TextUtils.isEmpty covers both null and "", so the avatar view keeps its layout image
        // when no URL is stored.
        if (!TextUtils.isEmpty(avatarUrl)) {

            Glide.with(this)
                    .load(avatarUrl)
                    .circleCrop()
                    .placeholder(R.drawable.avatar_placeholder)
                    .into(avatar);

        }

        profileItem.setOnFocusChangeListener(
                new HomeFocusHighlightListener(this, 2)
        );

        actionItem.setOnFocusChangeListener(
                new HomeFocusHighlightListener(this, 2)
        );

        logoutItem.setOnFocusChangeListener(
                new HomeFocusHighlightListener(this, 2)
        );

        // Sets an explicit up/down chain profile → more → exit, so D-pad moves stay inside the
        // popup.
        profileItem.setNextFocusDownId(
                R.id.account_menu_more
        );

        actionItem.setNextFocusUpId(
                R.id.account_menu_profile
        );

        actionItem.setNextFocusDownId(
                R.id.account_menu_exit
        );

        logoutItem.setNextFocusUpId(
                R.id.account_menu_more
        );

        // One key listener instance is shared by all three menu items.
        View.OnKeyListener keyListener =
                new SwitchKeyListener(1, this);

        profileItem.setOnKeyListener(keyListener);
        actionItem.setOnKeyListener(keyListener);
        logoutItem.setOnKeyListener(keyListener);

        profileItem.setOnClickListener(
                new ActionClickListener(this, 9)
        );

        actionItem.setOnClickListener(
                new ActionClickListener(this, 10)
        );

        logoutItem.setOnClickListener(
                new ActionClickListener(this, 11)
        );

        view.setOnKeyListener(
                new SwitchKeyListener(2, this)
        );

        // -2 is WRAP_CONTENT for width and height. The last argument makes the popup focusable so
        // D-pad input reaches its items.
        this.profileMenu =
                new PopupWindow(
                        view,
                        -2,
                        -2,
                        true
                );

        // With clipping off, the popup may extend past the screen edge, which the +30 dp x offset
        // below can cause.
        this.profileMenu.setClippingEnabled(false);
        this.profileMenu.setOutsideTouchable(true);
        this.profileMenu.setElevation(
                this.dp(12)
        );

        this.profileMenu.setOnDismissListener(
                new PopupDismissListener(this)
        );

        // Measuring with 0, 0 (UNSPECIFIED) gives the popup's natural width before it is shown,
        // which the x position needs.
        view.measure(0, 0);

        int[] location = new int[2];

        this.profileContainer.getLocationOnScreen(location);

        // Right-aligns the popup with the profile container and then shifts it 30 dp right.
        // Example at density 2.0: container x 1700 and width 60, popup 400 gives 1700 + 60 - 400 +
        // 60 = 1420.
        int x =
                location[0]
                        + this.profileContainer.getWidth()
                        - view.getMeasuredWidth()
                        + this.dp(30);

        int y = location[1];

        this.profileMenu.showAtLocation(
                this.requireView(),
                Gravity.TOP | Gravity.START,
                x,
                y
        );

        // Posting defers the focus request until the popup window has been attached.
        profileItem.post(
                new ViewActionRunnable(
                        profileItem,
                        0
                )
        );

    }

    public final void dismissProfileMenu(View view, boolean shouldFocus) {
        // The field is cleared before dismiss, so any call made while dismissing finds no popup
        // and does nothing.
        PopupWindow popup = this.profileMenu;
        if (popup != null) {
            this.profileMenu = null;
            popup.dismiss();
            if (shouldFocus && (view != null)) {
                // Records whether focus is returning to the profile button, before the focus
                // request is posted to that view.
                this.focusOnFeatured = view == this.profileContainer;
                view.post(new ui.DispatchRunnable(5, view));
            }
        }
    }

    /**
     * Converts dp to pixels, rounded to the nearest pixel: 12 dp at density 1.5 gives 18.
     */
    public final int dp(int value) {
        return Math.round(value * (this.getResources().getDisplayMetrics().density));
    }

    public final SpannableString bulletSpan(String text) {
        int color_primary = PlanTheme.getInstance(this.requireContext()).primaryColor;

        // The prefix "  •  " is 5 characters (two spaces, bullet, two spaces). The span over 0 to
        // 5 colours the whole prefix and leaves the text in its normal colour.
        SpannableString spannableString = new SpannableString("  \u2022  " + text);
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either end of the prefix
        // does not take the colour.
        spannableString.setSpan(new ForegroundColorSpan(color_primary), 0, 5, 33);
        return spannableString;
    }

    public final void loadPlanLogo() {

        if (!this.isAdded()) return;

        if (this.menuPlanLogo ==

                null) return;

        // Falls back to defaultBackdropUrl when no plan logo URL is stored. If both are empty,
        // nothing is loaded.
        String url =

                !TextUtils.isEmpty(this.planLogoUrl)

                        ? this.planLogoUrl

                        : this.defaultBackdropUrl;

        if (TextUtils.isEmpty(url)) return;

        // Skipping a URL already loaded avoids restarting Glide on every call. restoreFocus clears
        // the stored URL to force one reload.
        if (TextUtils.equals(url, this.currentBackdropUrl)) return;

        this.currentBackdropUrl = url;

        // DiskCacheStrategy.DATA keeps the downloaded source data on disk, so a later load decodes
        // locally instead of fetching again.
        Glide.with(this).load(Uri.parse(url)).diskCacheStrategy(DiskCacheStrategy.DATA)
                .fitCenter()
                .into(this.menuPlanLogo);

    }

    /**
     * Each row is tagged with its title so restoreFocus can find it again by title after the view
     * is rebuilt.
     */
    public final void addSection(HomeSection section) {
        View sectionView = LayoutInflater.from(getContext()).inflate(R.layout.item_section, this.sectionsContainer, false);
        sectionView.setTag(section.title);
        ((TextView) sectionView.findViewById(R.id.section_title)).setText(section.title);
        LinearLayout detailsLayout = sectionView.findViewById(R.id.section_details);
        TextView ratingText = sectionView.findViewById(R.id.info_rating);
        TextView yearText = sectionView.findViewById(R.id.info_year);
        TextView genreText = sectionView.findViewById(R.id.info_genre);
        ImageView ratingIcon = sectionView.findViewById(R.id.info_rating_icon);
        TextView durationText = sectionView.findViewById(R.id.info_duration);
        TextView descriptionText = sectionView.findViewById(R.id.info_description);
        View headerView = sectionView.findViewById(R.id.section_header);
        RecyclerView list = sectionView.findViewById(R.id.section_list);
        getContext();
        list.setLayoutManager(new SmoothScrollLayoutManager(getContext(), 0, 1));
        // Fixed size, a cache of 4 off-screen item views and no item animator are set the same way
        // for every row list in this file.
        list.setHasFixedSize(true);
        list.setItemViewCacheSize(4);
        list.setItemAnimator(null);
        // In this row the adapter gets the focus listener that fills the row's detail header.
        // addRankedSection passes the same kind of object as its click listener instead.
        ContentItemAdapter adapter = new ContentItemAdapter(section.items, section.continueWatching, new HomeHolder(this));
        adapter.clickListener = new HomeHolder(this);
        adapter.focusListener = new RowViewHolder(this, list, section, headerView, detailsLayout,
                ratingIcon, ratingText, yearText, genreText, durationText, descriptionText);
        list.setAdapter(adapter);
        boolean isFocusLock = list instanceof FocusLockRecyclerView;
        if (isFocusLock) {
            FocusLockRecyclerView lockList = (FocusLockRecyclerView) list;
            lockList.setFixedFocusEnabled(true);
            List<?> adapterItems = adapter.items;
            // The start position is 50 × item count when the adapter has items and is not
            // infinite, so 8 items start at 400; otherwise it starts at 0.
            lockList.setStartPosition(adapterItems != null && !adapterItems.isEmpty() && !adapter.infinite
                    ? adapterItems.size() * 50 : 0);
        }
        if (isFocusLock) {
            ((FocusLockRecyclerView) list).setVerticalNavListener(new HomeDataCallback(this, 1));
        }
        // Rows are appended in call order, so their index in sectionsContainer is the order
        // bindSections adds them.
        this.sectionsContainer.addView(sectionView);
    }

    /**
     * Builds a top-10 row from item_top10_section with the same header wiring as addSection. Its
     * fixed-focus list starts at position 0 whatever the item count.
     */
    public final void addRankedSection(String title, List list) {
        View sectionView = LayoutInflater.from(getContext()).inflate(R.layout.item_top10_section, this.sectionsContainer, false);
        sectionView.setTag(title);
        ((TextView) sectionView.findViewById(R.id.section_title)).setText(title);
        LinearLayout detailsLayout = sectionView.findViewById(R.id.section_details);
        TextView ratingText = sectionView.findViewById(R.id.info_rating);
        TextView yearText = sectionView.findViewById(R.id.info_year);
        TextView genreText = sectionView.findViewById(R.id.info_genre);
        ImageView ratingIcon = sectionView.findViewById(R.id.info_rating_icon);
        TextView durationText = sectionView.findViewById(R.id.info_duration);
        TextView descriptionText = sectionView.findViewById(R.id.info_description);
        View headerView = sectionView.findViewById(R.id.section_header);
        RecyclerView rankedList = sectionView.findViewById(R.id.section_list);
        getContext();
        rankedList.setLayoutManager(new SmoothScrollLayoutManager(getContext(), 0, 0));
        rankedList.setHasFixedSize(true);
        rankedList.setItemViewCacheSize(4);
        rankedList.setItemAnimator(null);
        RankedAdapter adapter = new RankedAdapter(list, new HomeHolder(this));
        adapter.clickListener = new RowViewHolder(this, rankedList, title, headerView, detailsLayout,
                ratingIcon, ratingText, yearText, genreText, durationText, descriptionText);
        rankedList.setAdapter(adapter);
        boolean isFocusLock = rankedList instanceof FocusLockRecyclerView;
        if (isFocusLock) {
            FocusLockRecyclerView lockList = (FocusLockRecyclerView) rankedList;
            lockList.setFixedFocusEnabled(true);
            lockList.setStartPosition(0);
        }
        if (isFocusLock) {
            ((FocusLockRecyclerView) rankedList).setVerticalNavListener(new RowFocusCallback(this, 0));
        }
        this.sectionsContainer.addView(sectionView);
    }

    /**
     * Fades the full backdrop, logo and detail texts to 0 over 250 ms and leaves featuredBackdrop
     * as it is. Only the description animation gets the end listener, so it is notified once per
     * fade.
     */
    public final void fadeOutFeatured() {
        this.isScrolling = true;
        ViewPropertyAnimator animator = this.featuredBackdropDim.animate().alpha(0.0f);
        animator.setDuration(FADE_DURATION).start();
        this.featuredMiniLogo.animate().alpha(0.0f).setDuration(FADE_DURATION).start();
        this.featuredRating.animate().alpha(0.0f).setDuration(FADE_DURATION).start();
        this.featuredYear.animate().alpha(0.0f).setDuration(FADE_DURATION).start();
        this.featuredGenres.animate().alpha(0.0f).setDuration(FADE_DURATION).start();
        this.featuredDescription.animate().alpha(0.0f).setDuration(FADE_DURATION)
                .setListener(new AnimatorEndListener(2, this)).start();
    }

    /**
     * Auto-advance of the featured carousel (app.tasks.TaskRunnable 4, every 10 s): the next item,
     * the first again after the last, with the same fade as the D-pad keys. Skipped while a fade
     * runs or with fewer than two items.
     */
    public final void refreshData() {
        // The new index is saved to the ViewModel before the fade starts, so it survives a view
        // rebuild. With 3 items, index 2 wraps to (2 + 1) % 3 = 0.
        if (this.isScrolling || this.featuredItems.size() < 2) return;
        this.featuredIndex = (this.featuredIndex + 1) % this.featuredItems.size();
        this.viewModel.featuredIndex = this.featuredIndex;
        this.fadeOutFeatured();
    }

    public final void scrollTo(int targetY, Runnable onEnd) {
        if (this.scrollAnimator != null) {
            this.scrollAnimator.cancel();
        }
        // When already at targetY, onEnd is posted rather than run directly, so the caller sees it
        // run later just as it would after an animation.
        if (this.contentScroll.getScrollY() == targetY) {
            if (onEnd != null) {
                this.contentScroll.post(onEnd);
            }
            return;
        }
        // ObjectAnimator drives the "scrollY" property through the ScrollView's setScrollY over
        // 250 ms with a decelerating curve.
        this.scrollAnimator = ObjectAnimator.ofInt(this.contentScroll, "scrollY", new int[]{targetY});
        this.scrollAnimator.setDuration(FADE_DURATION);
        this.scrollAnimator.setInterpolator(new DecelerateInterpolator());
        if (onEnd != null) {
            this.scrollAnimator.addListener(new AnimationEndListener(onEnd));
        }
        this.scrollAnimator.start();
    }

    public final void buildIndicators() {
        // Rebuilds the dots from scratch, so calling it again after the list changes leaves
        // exactly one dot per item.
        this.featuredIndicators.removeAllViews();
        int count = this.featuredItems.size();
        this.indicatorViews = new View[count];
        float density = this.getResources().getDisplayMetrics().density;
        // Casts truncate: at density 1.5 the dot is 12 px with 6 px margins on each side, and at
        // 1.75 it is 14 px with 7 px margins.
        int dotSize = (int) (8.0f * density);
        int margin = (int) (density * 4.0f);
        int accentColor = PlanTheme.getInstance(this.requireContext()).primaryColor;

        for (int i = 0; i < count; ++i) {
            View dot = new View(this.requireContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.setMargins(margin, 0, margin, 0);
            dot.setLayoutParams(params);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(1);
            // The first dot starts highlighted; bindFeatured then recolours the dots to match
            // featuredIndex.
            shape.setColor(i == 0 ? accentColor : Color.parseColor("#66FFFFFF"));
            dot.setBackground(shape);
            this.featuredIndicators.addView(dot);
            this.indicatorViews[i] = dot;
        }
    }

    public final void loadHomeData() {
        // Returns while no apiService exists or while a subscription request is pending, so
        // repeated calls do not stack requests.
        if (this.apiService == null || this.isLoadingHome) return;
        this.isLoadingHome = true;
        this.apiService.getCurrentSubscription().enqueue(new SubscriptionCallback(this));
    }

    /**
     * Only acts while the platforms row is visible. It dims the content rows, moves the platform
     * list back to position 0 and posts a task through contentScroll.
     */
    public final void refocusSection() {
        if (this.platformsList != null && this.platformsSection != null && this.platformsSection.getVisibility() == View.VISIBLE) {
            this.updateSectionFocus(this.platformsList);
            this.platformsList.setStartPosition(0);
            HomeTask runnable = new HomeTask(this, 1);
            if ((this.contentScroll != null) && (this.platformsSection != null)) {
                this.contentScroll.post(new DispatchRunnable(this, 7, runnable));
            }
        }
    }

    /**
     * The logical position is read before scrolling and handed to the completion runnable, which
     * runs once the row is in view.
     */
    public final void onSectionFocused(View sectionView) {
        if (sectionView != null) {
            RecyclerView rv = sectionView.findViewById(R.id.section_list);
            if (rv != null) {
                this.updateSectionFocus(rv);
                if (rv instanceof FocusLockRecyclerView) {
                    FocusLockRecyclerView fixed = (FocusLockRecyclerView) rv;
                    int pos = fixed.getCurrentLogicalPos();
                    this.scrollToView(sectionView, new SyncTaskRunnable(this, rv, fixed, pos));
                } else {
                    this.scrollToView(sectionView, null);
                }
            }
        }
    }

    /**
     * Replaces this fragment and adds the change to the back stack, so Back returns here.
     * onDestroyView then saves scroll and carousel state.
     */
    public final void openPage(int id) {
        this.isNavigatingAway = true;

        FragmentManager fm = this.getParentFragmentManager();

        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_container, MovieDetailFragment.newInstance(id), null);

        ft.addToBackStack(null);
        ft.commit();
    }

    public final void openPageWithTitle(int id, String title) {
        this.isNavigatingAway = true;

        FragmentManager fm = this.getParentFragmentManager();

        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_container, SeriesDetailFragment.newInstance(id, title), null);

        ft.addToBackStack(null);
        ft.commit();

    }

    /**
     * Rebuilds every content row from the ViewModel caches in a fixed order: continue watching,
     * free channels, top-10 movies and series, trending, recently added, movies, series, animes,
     * custom. updateSectionFocus bases its alphas on that order.
     */
    public final void bindSections() {
        ViewGroup container = this.sectionsContainer;
        if (container == null) {
            return;
        }
        // Clearing first means a second call replaces rows instead of duplicating them. The
        // platforms row is a separate view and is not removed here.
        container.removeAllViews();
        List<PlatformItem> platforms = this.viewModel.cachedPlatforms;
        if (this.platformsSection != null && this.platformsList != null) {
            if (platforms != null && !platforms.isEmpty()) {
                this.platformsSection.setVisibility(View.VISIBLE);
                getContext();
                this.platformsList.setLayoutManager(new SmoothScrollLayoutManager(getContext(), 0, 2));
                this.platformsList.setHasFixedSize(true);
                this.platformsList.setItemViewCacheSize(4);
                this.platformsList.setItemAnimator(null);
                PlatformAdapter adapter = new PlatformAdapter(platforms, new HomeHolder(this));
                adapter.clickListener = new HomeRowsCallback(this, 1);
                this.platformsList.setAdapter(adapter);
                this.platformsList.setFixedFocusEnabled(true);
                this.platformsList.setStartPosition(0);
                this.platformsList.setVerticalNavListener(new RowFocusCallback(this, 1));
            } else {
                this.platformsSection.setVisibility(View.GONE);
            }
        }
        HomeResponse home = this.viewModel.cachedHomeResponse;
        if (home == null) {
            // Without a cached home response no content rows are added, even when top-10 or
            // channel data is cached.
            return;
        }
        if (home.continueWatching != null && !home.continueWatching.isEmpty()) {
            this.addSection(new HomeSection(getString(R.string.continue_watching), home.continueWatching, true));
        }
        if (this.isFreeAccount()) {
            List<FreeChannel> freeChannels = this.viewModel.cachedFreeChannels;
            if (freeChannels != null && !freeChannels.isEmpty()) {
                ArrayList<ContentItem> channelItems = new ArrayList<>(this.viewModel.cachedFreeChannels.size());
                for (FreeChannel channel : this.viewModel.cachedFreeChannels) {
                    // Each free channel becomes a ContentItem of type "free_channel", with its
                    // banner used as both poster and backdrop.
                    ContentItem item = new ContentItem();
                    item.id = channel.id;
                    item.title = channel.name;
                    item.poster = item.backdrop = channel.bannerLogo;
                    item.logo = channel.miniLogo;
                    item.type = "free_channel";
                    channelItems.add(item);
                }
                this.addSection(new HomeSection(getString(R.string.free_channels), channelItems));
            }
        }
        Top10Response top10 = this.viewModel.cachedTop10Response;
        if (top10 != null) {
            if (top10.movies != null && !top10.movies.isEmpty()) {
                this.addRankedSection(getString(R.string.top10_movies), top10.movies);
            }
            if (top10.series != null && !top10.series.isEmpty()) {
                this.addRankedSection(getString(R.string.top10_series), top10.series);
            }
        }
        if (home.trending != null && !home.trending.isEmpty()) {
            this.addSection(new HomeSection(getString(R.string.trending), home.trending));
        }
        if (home.recentlyAdded != null && !home.recentlyAdded.isEmpty()) {
            this.addSection(new HomeSection(getString(R.string.recently_added), home.recentlyAdded));
        }
        if (home.movies != null && !home.movies.isEmpty()) {
            this.addSection(new HomeSection(getString(R.string.movies), home.movies));
        }
        if (home.series != null && !home.series.isEmpty()) {
            this.addSection(new HomeSection(getString(R.string.series), home.series));
        }
        if (home.animes != null && !home.animes.isEmpty()) {
            this.addSection(new HomeSection(getString(R.string.animes), home.animes));
        }
        if (home.customSections != null) {
            for (CustomSection section : home.customSections) {
                // Custom sections with no items are skipped, so no empty rows are shown.
                if (section.items != null && !section.items.isEmpty()) {
                    this.addSection(new HomeSection(section.title, section.items));
                }
            }
        }
    }

    /**
     * Returns the index in sectionsContainer of the row whose section_list is rv, or -1 when no
     * row holds it.
     */
    public static int indexOfSection(HomeFragment fragment, FocusLockRecyclerView rv) {
        for (int i = 0; i < fragment.sectionsContainer.getChildCount(); ++i) {
            View child = fragment.sectionsContainer.getChildAt(i);
            if (child.findViewById(R.id.section_list) == rv) {
                return i;
            }
        }
        return -1;
    }

    // Ajusta a opacidade das seções conforme a seção que recebeu o foco
    public final void updateSectionFocus(View focusedChild) {
        // When focus is in the platforms row, the first content row is shown at 0.4 alpha and the
        // rest at 0.2. The record is reset so the next row focus reapplies its alphas.
        if ((this.platformsList != null)

                && isDescendant(focusedChild, this.platformsList)) {

            for (int i = 0; i < this.sectionsContainer.getChildCount(); ++i) {

                View child =

                        this.sectionsContainer.getChildAt(i);

                child.animate().cancel();

                child.animate()

                        .alpha(i == 0 ? 0.4f : 0.2f)

                        .setDuration(FADE_DURATION)

                        .start();

            }

            this.lastFocusedSection =

                    Integer.MIN_VALUE;

            return;

        }
        // Walks up to the direct child of sectionsContainer. If the chain reaches a parent that is
        // not a View, focus is outside the rows and the result is null.
        View parent = focusedChild;
        while (parent != null && parent.getParent() != this.sectionsContainer) {
            if (!(parent.getParent() instanceof View)) {
                parent = null;
                break;
            }
            parent = (View) parent.getParent();
        }
        RecyclerView section;
        if (parent != null) {
            section = parent.findViewById(R.id.section_list);
        } else {
            section = null;
        }

        int focusedIndex = -1;
        if (section != null) {
            for (int i = 0; i < this.sectionsContainer.getChildCount(); ++i) {
                if (this.sectionsContainer.getChildAt(i).findViewById(R.id.section_list) == section) {
                    focusedIndex = i;
                    break;
                }
            }
        }
        // Alphas change only when the focused row index changes, so moving between cards in one
        // row starts no new animations.
        if (focusedIndex != this.lastFocusedSection) {
            this.lastFocusedSection = focusedIndex;
            if (focusedIndex == -1) {
                // Focus on the featured block or the listed menu controls restores full opacity
                // and scrolls back to the top. Other focus outside the rows leaves the alphas as
                // they are.
                if (isDescendant(focusedChild, this.featuredContainer)
                        || isDescendant(focusedChild, this.menuSearchButton)
                        || isDescendant(focusedChild, this.menuHomeButton)
                        || isDescendant(focusedChild, this.menuCatalogButton)
                        || isDescendant(focusedChild, this.menuMyListButton)
                        || isDescendant(focusedChild, this.profileContainer)) {
                    for (int i = 0; i < this.sectionsContainer.getChildCount(); ++i) {
                        View child = this.sectionsContainer.getChildAt(i);
                        child.animate().cancel();
                        child.animate().alpha(1.0f).setDuration(FADE_DURATION).start();
                    }
                    this.scrollTo(0, null);
                }
            } else {
                for (int i = 0; i < this.sectionsContainer.getChildCount(); ++i) {
                    View child = this.sectionsContainer.getChildAt(i);
                    // Example with focusedIndex 2: rows 0 to 2 at 1.0, row 3 at 0.3, and rows 4
                    // and later at 0.15.
                    float alpha = i <= focusedIndex ? 1.0f
                            : i == focusedIndex + 1 ? 0.3f
                            : 0.15f;
                    child.animate().cancel();
                    child.animate().alpha(alpha).setDuration(FADE_DURATION).start();
                }
            }
        }
    }

    /**
     * True when child is ancestor itself or sits anywhere under it. False when either argument is
     * null.
     */
    public static boolean isDescendant(View child, View ancestor) {
        View parent;
        if ((child != null) && (ancestor != null)) {
            parent = child;
            while (parent != null) {
                if (parent == ancestor) {
                    return true;
                }
                if (parent.getParent() instanceof View) {
                    parent = (View) parent.getParent();
                    continue;
                }
                parent = null;
            }
        }
        return false;
    }

}
