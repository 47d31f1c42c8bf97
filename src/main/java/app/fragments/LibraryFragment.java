/*
 * Builds a library screen with two parts: a horizontally paged set of picture categories with a
 * tab strip, and above it a looping banner carousel inside a collapsing app bar. The category
 * names come from one of two static lists, chosen by CBApp.isPro and filtered by
 * ColoringFacade.fastMode; the constructor stores them in the static typeNames and typeIndexMap.
 * Banner items reach setScroll, an EventBus subscriber, which posts them to the view's handler,
 * and setupScrollAdapter installs them. Auto-scroll runs as a cycle: scheduleAutoScroll waits 7000
 * ms, startAutoScroll fake-drags the banner for 800 ms, and the drag's end schedules the next
 * round. View fields are valid only from onViewCreated to onDestroyView, so every posted callback
 * checks isViewAlive first.
 */
package app.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import app.banner.BannerAdapter2024;
import app.viewmodel.CollectionViewModel;
import app.common.prefs.ScreenMetrics;
import app.daily.BannerCache;
import app.daily.DailyPictureScheduler;
import app.daily.UnionLoader;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.events.AppEvents;
import androidx.core.content.res.ResourcesCompat;
import app.pager.FragmentPagerAdapterBase;
import app.tabs.MagicIndicatorBinder;
import app.tabs.adapter.TabIndicator;
import app.tabs.adapter.TabNavigatorAdapter;
import app.tabs.adapter.TabTitleView;
import app.tabs.indicator.LineTabIndicator;
import app.tabs.navigator.TabNavigator;
import app.tabs.title.SelectableTabTextView;
import app.pager.BannerPageTransformer;
import app.util3.ColoringFacade;

import com.google.android.material.appbar.AppBarLayout;
import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.ScrollItem;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.widget.PageNumberPoint2024;
import com.telsaren.colorbook.ui.widget.TapShrinkCardView;
import com.telsaren.colorbook.ui.widget.lazyvp.LazyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.ThreadMode;

import theme.ThemeColorCache;

/**
 * View references are set in onViewCreated and nulled in onDestroyView, so any callback that runs
 * outside that window must pass isViewAlive before it touches them.
 */
public class LibraryFragment extends Fragment {

    private View rootView;
    private LazyViewPager typePager;
    private ViewPager2 contentPager;
    private PageNumberPoint2024 pageNumberPoint;
    MagicIndicator tabIndicator;
    private View allTabSelector;
    private View curtainView;
    private AppBarLayout appBar;
    private Toolbar toolbar;
    private View scrollHeader;
    private CoordinatorLayout coordinatorLayout;
    private CollectionViewModel viewModel;
    /**
     * handler exists only while the view does and carries the layout and banner-list posts, which
     * onDestroyView clears. mainHandler lives as long as the fragment and carries only the
     * auto-scroll runnable.
     */
    private Handler handler, mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the last non-empty list given to setScroll. It outlives the view, so onResume and
     * scrollSettingObserver can rebuild the banner from it.
     */
    private List scrollItems;
    /**
     * Holds the screen's long and short sides from the last applied layout. Zero here forces the
     * next updateLayoutSizes call to apply, and onDestroyView resets it for that reason.
     */
    private int lastHeight = 0, lastWidth = 0;
    /**
     * Maps each lower-cased name to its position in typeNames; with the default list and fastMode
     * on, "new" maps to 0 and "special" to 1. It is static and is rebuilt by every constructor
     * call.
     */
    public static HashMap typeIndexMap = new HashMap<>();
    private BannerAdapter2024 scrollAdapter;
    private ValueAnimator autoScrollAnimator;
    private ViewPager2.OnPageChangeCallback pageChangeListener;
    /**
     * Follows the type pager's selected page, starts as typeNames[0], and is what the all-tab
     * selector sends on click.
     */
    public static String selectedTypeName;
    /**
     * Set true from onResume until onPause or onDestroyView. canAutoScroll requires it.
     */
    private boolean resumed;
    /**
     * Static gate for setupScrollAdapter: while true, the next call may rebuild the banner. It is
     * set false only after a build that had the daily data present.
     */
    public static boolean scrollFirstTime = true;
    /**
     * Stays empty until a LibraryFragment is constructed.
     */
    private static String[] typeNames = new String[0];
    public static String[] typeNamesDefault = new String[]{"New", "Special", "Collection", "Zen", "Mystery", "Blend", "Challenge", "Animals",
            "Mandalas", "Pattern", "Interiors", "Nature", "Bird", "Flower", "Landscapes", "Character", "Festival", "Food",
            "Hobbies", "Others", "Wallpaper", "Dragon", "Buildings", "Oil Painting", "Editor's Choice", "Art", "Butterfly", "Cartoon", "Cat",
            "Dog", "Fairy", "Hearts", "Horoscope", "Marine", "Poly",
            "Simple", "Sports", "Transport", "Unicorn", "Witch", "Words",
            "Pixel"
    };
    /**
     * Holds the same 42 names as the default list, with "Pixel" moved up from last place to follow
     * "Blend".
     */
    public static String[] typeNamesPro = new String[]{
            "New",
            "Special",
            "Collection", "Zen", "Mystery", "Blend",
            "Pixel",
            "Challenge",
            "Animals", "Mandalas", "Pattern", "Interiors", "Nature", "Bird", "Flower",
            "Landscapes", "Character", "Festival", "Food", "Hobbies", "Others", "Wallpaper",
            "Dragon", "Buildings", "Oil Painting", "Editor's Choice", "Art", "Butterfly", "Cartoon",
            "Cat", "Dog", "Fairy", "Hearts", "Horoscope", "Marine", "Poly", "Simple",
            "Sports", "Transport", "Unicorn", "Witch", "Words"
    };

    /**
     * Returns the shared array itself, not a copy. Tab titles and pager pages both index into it,
     * so its contents must not change while the pager is showing.
     */
    public static String[] getTypeNames() {
        return typeNames;
    }

    /**
     * Copies the chosen list and drops "Blend" unless fastMode is on. For example, the default
     * list with fastMode off gives 41 names, and "Challenge" moves from index 6 to 5.
     */
    public static String[] buildTypeNames() {
        String[] source = CBApp.isPro ? typeNamesPro : typeNamesDefault;
        java.util.List<String> filtered = new java.util.ArrayList<>();
        for (String typeName : source) {
            // "Blend" is only listed when the coloring facade allows it
            if (!ColoringFacade.fastMode && "Blend".equalsIgnoreCase(typeName)) continue;
            filtered.add(typeName);
        }
        return filtered.toArray(new String[0]);
    }

    /**
     * Every instance rewrites the shared static name list and index map, so the most recently
     * constructed fragment decides the names for all readers.
     */
    public LibraryFragment() {
        typeNames = buildTypeNames();
        int idx = 0;
        typeIndexMap.clear();
        for (String typeName : typeNames) {
            typeIndexMap.put(typeName.toLowerCase(), idx++);
        }
    }

    /**
     * returns a new instance of LibraryFragment
     *
     * @return A new instance of fragment LibraryFragment
     */
    public static LibraryFragment newInstance() {
        LibraryFragment fragment = new LibraryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The isViewAlive check must come first, because handler is null after the view is
        // destroyed.
        if (isViewAlive()) handler.post(this::updateLayoutSizes);

    }

    /**
     * Kept as one fixed instance so that removeCallbacks can find and drop the pending post.
     */
    private final Runnable scheduleNextAutoScrollRunnable = () -> startAutoScroll();

    /**
     * Auto-scroll needs the fragment resumed, a live view, and a banner adapter with at least one
     * item.
     */
    private boolean canAutoScroll() {
        return resumed && isViewAlive() && contentPager.getAdapter() != null && contentPager.getAdapter().getItemCount() > 0;
    }

    private boolean isViewAlive() {
        Activity activity = getActivity();
        // Comparing getView() with rootView rules out a root kept from an earlier view of this
        // fragment.
        boolean fragmentAlive = isAdded() && rootView != null && getView() == rootView;
        return fragmentAlive && contentPager != null && activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    private void stopAutoScroll() {
        // The field is cleared before cancel() because cancelling fires onAnimationEnd, which
        // calls scheduleAutoScroll. removeCallbacks then runs last and drops that new post, so a
        // stopped scroll stays stopped.
        ValueAnimator animator = autoScrollAnimator;
        autoScrollAnimator = null;
        if (animator != null) animator.cancel();
        mainHandler.removeCallbacks(scheduleNextAutoScrollRunnable);
    }

    private void scheduleAutoScroll() {
        // Removes any pending post before posting again, so at most one runnable waits at a time.
        // Nothing is posted when auto-scroll is not allowed.
        mainHandler.removeCallbacks(scheduleNextAutoScrollRunnable);
        if (!canAutoScroll()) return;
        mainHandler.postDelayed(scheduleNextAutoScrollRunnable, 7000);
    }

    private void startAutoScroll() {
        // A running animator means a scroll is already in progress, so scrolls never overlap.
        if (!canAutoScroll() || autoScrollAnimator != null) return;
        ViewPager2 pager = contentPager;
        // If a fake drag is already running, or beginFakeDrag refuses to start one, this round is
        // skipped.
        if (pager.isFakeDragging() || !pager.beginFakeDrag()) return;
        // A one-element array lets the update lambda keep the previous frame's value between
        // frames.
        float[] lastValue = new float[1];
        // The total drag distance in pixels is 99% of the screen's short side; a 1080 px short
        // side gives 1069.2 px. A single-value ofFloat animates from 0 up to this value.
        float speed = ScreenMetrics.getInstance(null).shortSide * .99f;
        ValueAnimator animator = ValueAnimator.ofFloat(speed);
        autoScrollAnimator = animator;
        animator.addUpdateListener(a -> onAutoScrollUpdate(pager, lastValue, a));
        animator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator a) {
                // Clears the field only if it still points at this animator, so a newer scroll's
                // animator is never dropped.
                if (autoScrollAnimator == a) autoScrollAnimator = null;
                // Ending the fake drag lets ViewPager2 settle on the nearest page.
                if (pager.isFakeDragging()) pager.endFakeDrag();
                scheduleAutoScroll();
            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The move lasts 800 ms and uses an accelerate-decelerate curve.
        animator.setDuration(800);
        animator.start();
    }

    /**
     * Runs once per frame and drags by the change since the last frame. The delta is negated so
     * the pager moves forward; for example, going from 250 to 300 calls fakeDragBy(-50).
     */
    private void onAutoScrollUpdate(ViewPager2 pager, float[] lastValue, ValueAnimator a) {
        // When the view is gone, the pager was replaced, or the drag ended, the animator is
        // cancelled; its end listener then ends the fake drag and reschedules.
        if (!canAutoScroll() || contentPager != pager || !pager.isFakeDragging()) {
            stopAutoScroll();
            return;
        }
        Float curValue = (Float) a.getAnimatedValue();
        Float delta = curValue - lastValue[0];
        delta = -delta;
        pager.fakeDragBy(delta);
        lastValue[0] = curValue;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus registration here is paired with the unregister in onDestroyView, so the
        // fragment receives events only while it has a view.
        rootView = inflater.inflate(R.layout.fragment_lib_2024, null);
        EventBus.getDefault().register(this);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Auto-scroll is stopped first, so no animation frame or pending post runs against views
        // that are about to be released.
        resumed = false;
        stopAutoScroll();
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (contentPager != null) {
            if (pageChangeListener != null) contentPager.unregisterOnPageChangeCallback(pageChangeListener);
            ((RecyclerView) contentPager.getChildAt(0)).stopScroll();
            contentPager.setAdapter(null);
        }
        pageChangeListener = null;
        scrollAdapter = null;
        contentPager = null;
        typePager = null;
        pageNumberPoint = null;
        tabIndicator = null;
        appBar = null;
        toolbar = null;
        scrollHeader = null;
        curtainView = null;
        allTabSelector = null;
        coordinatorLayout = null;
        // With rootView null, isViewAlive fails for any callback that still arrives late.
        rootView = null;
        handler = null;
        lastHeight = 0;
        lastWidth = 0;
        // Resetting the static gate lets the next view build its banner again.
        scrollFirstTime = true;
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        resumed = false;
        stopAutoScroll();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Rebuilds the banner on every resume; setupScrollAdapter acts only while scrollFirstTime
        // is true.
        if (scrollItems != null) setupScrollAdapter(scrollItems);
        scheduleAutoScroll();
    }

    /**
     * The which argument is the root at the time of posting, so posts meant for an earlier view
     * are dropped. With a banner present, the scroll restarts at once and the next round is
     * queued.
     */
    private void onLayoutReady(View which) {
        if (!isViewAlive() || rootView != which) return;
        if (scrollAdapter != null) {
            stopAutoScroll();
            startAutoScroll();
            scheduleAutoScroll();
        }
        appBar.forceLayout();
        contentPager.forceLayout();
        coordinatorLayout.forceLayout();
        rootView.forceLayout();
    }

    /**
     * Uses the same stale-root guard as onLayoutReady before installing the list.
     */
    private void onScrollListReady(View which, List scrollItems) {
        if (!isViewAlive() || rootView != which) return;
        setupScrollAdapter(scrollItems);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        typePager = (LazyViewPager) rootView.findViewById(R.id.type_view_pager);
        tabIndicator = rootView.findViewById(R.id.type_tab);
        allTabSelector = rootView.findViewById(R.id.all_tab_selector);
        curtainView = rootView.findViewById(R.id.curtainView);
        coordinatorLayout = rootView.findViewById(R.id.lib_content_coor);
        // Pivot at the top edge, so the curtain's scaleY shrinks it toward the top.
        curtainView.setPivotY(0);
        handler = new Handler(Looper.getMainLooper());

        // Initializes ScreenMetrics with the context before any of the getInstance(null) calls
        // below.
        ScreenMetrics.getInstance(getContext());
        TypePagerAdapter typePagerAdapter = new TypePagerAdapter(getChildFragmentManager());
        typePager.setAdapter(typePagerAdapter);
        typePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps selectedTypeName in step with the visible category page.
                selectedTypeName = getTypeNames()[position];
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        TabNavigator tabNavigator = new TabNavigator(getContext());
        tabNavigator.setAdapter(new TabNavigatorAdapter() {
            @Override
            public int getCount() {
                return typePagerAdapter.getCount();
            }

            @Override
            public TabIndicator getIndicator(Context context) {
                LineTabIndicator indicator = new LineTabIndicator(context);
                indicator.setMode(1);
                indicator.setYOffset(ScreenMetrics.getInstance(null).dpToPixels(21));
                indicator.setLineHeight(ScreenMetrics.getInstance(null).dpToPixelsInt(6));
                indicator.setColors(Color.parseColor("#DBADF2"));
                return indicator;
            }

            @Override
            public TabTitleView getTitleView(Context context, final int index) {
                // Both colors are the same, so only the weight marks the selected tab: regular
                // when deselected, semibold when selected. Because setSelectFont is called second,
                // the semibold face stays applied until the navigator calls onDeselected.
                SelectableTab tab = new SelectableTab(context);
                tab.setUnSelectFont(ResourcesCompat.getFont(context, R.font.r_regular));
                tab.setSelectFont(ResourcesCompat.getFont(context, R.font.r_sbold));
                tab.setText(typePagerAdapter.getPageTitle(index));
                tab.setNormalColor(Color.parseColor("#22172A"));
                tab.setSelectedColor(Color.parseColor("#22172A"));

                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.getInstance(null).dpToPixelsInt(18));
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a tab pages the type pager to that tab's category.
                        typePager.setCurrentItem(index);
                    }
                });
                tab.setPadding(ScreenMetrics.getInstance(null).dpToPixelsInt(12), 0,
                        ScreenMetrics.getInstance(null).dpToPixelsInt(12), 0);
                return tab;
            }
        });
        tabNavigator.setLeftPadding(ScreenMetrics.getInstance(null).dpToPixelsInt(16));
        tabNavigator.setRightPadding(ScreenMetrics.getInstance(null).dpToPixelsInt(42));
        tabNavigator.setScrollPivotX(0.5f);
        tabNavigator.setSkimOver(false);
        tabIndicator.setNavigator(tabNavigator);
        MagicIndicatorBinder.bind(tabIndicator, typePager);

        contentPager = (ViewPager2) rootView.findViewById(R.id.scroll_pager);

        contentPager.setPageTransformer(new BannerPageTransformer(ScreenMetrics.getInstance(null), contentPager));
        // Up to five banner pages on each side stay attached, so the page transformer has
        // neighbours to draw.
        contentPager.setOffscreenPageLimit(5);
        pageChangeListener = new ViewPager2.OnPageChangeCallback() {
            // Starts at 0, which equals SCROLL_STATE_IDLE, so the first user drag is detected as a
            // drag from rest.
            int previousState = 0;

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Reacts only to a drag that starts from rest and is not a fake drag: it stops
                // auto-scroll and releases the press state of the card on the first fully visible
                // page.
                if (previousState == ViewPager2.SCROLL_STATE_IDLE && state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    if (!contentPager.isFakeDragging()) {
                        stopAutoScroll();
                        View view = contentPager.getChildAt(0);
                        if (view != null && view instanceof RecyclerView) {
                            RecyclerView recyclerView = (RecyclerView) view;
                            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                            if (lm != null) {
                                // Returns -1 while no page is fully visible, such as in the middle
                                // of a scroll.
                                int visibleItemPosition = lm.findFirstCompletelyVisibleItemPosition();
                                if (visibleItemPosition > -1) {
                                    View page = lm.findViewByPosition(visibleItemPosition);
                                    if (page != null) {
                                        TapShrinkCardView shrinkCardView = page.findViewById(R.id.banner_card);
                                        if (shrinkCardView != null) {
                                            shrinkCardView.release();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // When a drag is released, the next auto-scroll is queued. This also happens when
                // an auto-scroll fake drag ends, and scheduleAutoScroll's removeCallbacks keeps
                // only one post pending.
                if (previousState == ViewPager2.SCROLL_STATE_DRAGGING && (state == ViewPager2.SCROLL_STATE_SETTLING || state == ViewPager2.SCROLL_STATE_IDLE)) {
                    scheduleAutoScroll();
                }
                previousState = state;
            }
        };
        contentPager.registerOnPageChangeCallback(pageChangeListener);
        ThemeColorCache.themeColorChanges.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {

            }
        });

        // Starts on the first category.
        typePager.setCurrentItem(0);

        pageNumberPoint = (PageNumberPoint2024) rootView.findViewById(R.id.myPoint);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        appBar = (AppBarLayout) rootView.findViewById(R.id.app_bar);
        appBar.addOnOffsetChangedListener(new OffsetListener());
        scrollHeader = rootView.findViewById(R.id.scroll_header);
        // Called only after appBar, contentPager and scrollHeader have all been found, because
        // updateLayoutSizes uses them.
        updateLayoutSizes();
        // Requests banner items now, and again each time UnionLoader.loadingStart turns true.
        BannerCache.buildScrollItems((CBApp) CBApp.instance);
        UnionLoader.loadingStart.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loadingStart) {
                // Checks for null before unboxing, so a null value is ignored.
                if (loadingStart != null && loadingStart) {
                    BannerCache.buildScrollItems((CBApp) CBApp.instance);
                }
            }
        });

        AppEvents.tabNavigateEvent.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Index 1 is "Special" in both type lists.
                // Cleared only once handled: clearing notifies this observer again, with null.
                if (s != null && s.equals("bonus")) {
                    typePager.setCurrentItem(1);
                    AppEvents.tabNavigateEvent.setValue((String) null);
                }
            }
        });

        // onTypeSelected clears the event once it is handled, in the same way as the bonus
        // navigation above.
        AppEvents.typeSelectEvent.observe(getViewLifecycleOwner(), this::onTypeSelected);

        allTabSelector.setOnClickListener(v -> {
            // Sends the name of the category shown at the time of the click.
            AppEvents.allTabClickEvent.setValue(selectedTypeName);
        });

        AppEvents.expandLibEvent.observe(getViewLifecycleOwner(), this::onExpandLibRequest);

        // swallows clicks so they do not reach the views behind the banner
        ((View) view.findViewById(R.id.banner_back_cover)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View param1View) {
            }
        });
        // Scoped to the activity, so the ViewModel is shared with anything else that asks the same
        // activity for it.
        viewModel = new ViewModelProvider(getActivity()).get(CollectionViewModel.class);
        // Each time tick re-runs updateLayoutSizes, which does nothing unless the screen size has
        // changed.
        viewModel.timeEvent.observe(getViewLifecycleOwner(), this::onTimeChanged);

        // Set directly because onPageSelected is not guaranteed to fire for the initial page 0.
        selectedTypeName = typeNames[0];
        // A LiveData observer also receives the current value once it becomes active, so the
        // banner can be built from data that was already set.
        DailyPictureScheduler.dataChanged.observe(getViewLifecycleOwner(), scrollSettingObserver);
    }

    /**
     * The time value is ignored; the event only triggers a layout check.
     */
    private void onTimeChanged(Long oldVal) {
        updateLayoutSizes();
    }

    /**
     * Only the title "LIB" expands the app bar, with animation.
     */
    private void onExpandLibRequest(String title) {
        if (title != null && title.equals("LIB")) {
            appBar.setExpanded(true, true);
        }
    }

    /**
     * The null check is needed because setting the value to null at the end notifies this observer
     * again.
     */
    private void onTypeSelected(Integer index) {
        if (index == null) return;
        typePager.setCurrentItem(index);
        AppEvents.typeSelectEvent.setValue(null);
    }

    /**
     * Handles any Bundle posted on EventBus, on the main thread, but acts only when "type" is
     * "openType". It searches linearly, the last matching name wins, and an unknown name falls
     * back to page 0; for example, "Zen" gives 3 in either list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openType(Bundle b) {
        if (!b.getString("type").equals("openType")) return;
        String typeStr = b.getString("navTo");
        int index = 0, idx = 0;
        for (String s : typeNames) {
            if (s.equals(typeStr)) index = idx;
            idx++;
        }
        typePager.setCurrentItem(index);
    }


    /**
     * Empty lists are ignored, so a good banner is never replaced by nothing. The list is stored
     * even without a view and is installed later through onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void setScroll(List<ScrollItem> items) {
        // Returns on a null or empty list before any field is touched.
        if (items == null || items.size() == 0) return;

        this.scrollItems = items;
        // Reopening the gate makes setupScrollAdapter rebuild with the new list.
        scrollFirstTime = true;
        if (isViewAlive()) {
            View curRootView = rootView;
            // Posting with the current root means a post that lands after the view has been
            // recreated is discarded by onScrollListReady.
            handler.post(() -> onScrollListReady(curRootView, items));
        }
    }

    /**
     * Applies new heights only when the screen size differs from the cached one. The app bar
     * height is topPanelOffset plus the status-bar height when there is a display cutout; for
     * example, 600 + 80 gives 680 px. The banner pager takes ScreenMetrics.topMargin. The layout
     * params are edited in place, and the posted onLayoutReady forces a new layout.
     */
    private void updateLayoutSizes() {
        // A dead view counts as unchanged, so the method returns before it reads appBar.
        boolean changed = isViewAlive() && !(lastHeight == ScreenMetrics.getCurrent().longSide && lastWidth == ScreenMetrics.getCurrent().shortSide);
        if (!changed) return;
        lastWidth = ScreenMetrics.getCurrent().shortSide;
        lastHeight = ScreenMetrics.getCurrent().longSide;
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        params.height = ScreenMetrics.topPanelOffset + (ScreenMetrics.getCurrent().hasDisplayCutout ? ScreenMetrics.getCurrent().statusBarHeight : 0);
        ConstraintLayout.LayoutParams pagerparams = (ConstraintLayout.LayoutParams) contentPager.getLayoutParams();
        pagerparams.height = ScreenMetrics.topMargin;

        View curRootView = rootView;
        handler.post(() -> onLayoutReady(curRootView));
    }

    /**
     * Works on a copy, so removing the TODAY entry does not change the stored list.
     */
    private void setupScrollAdapter(List scrollItems) {
        if (scrollItems == null || scrollItems.isEmpty()) return;
        if (!scrollFirstTime) return;
        if (!isViewAlive()) return;
        ArrayList items = new ArrayList(scrollItems);
        // Until DailyPictureScheduler reports true, the last item whose key contains "TODAY" is
        // removed; for example, [A, TODAY_x, B] becomes [A, B]. When no such key exists,
        // remove(null) removes nothing.
        boolean dataChanged = DailyPictureScheduler.dataChanged.getValue() != null && (Boolean) DailyPictureScheduler.dataChanged.getValue();
        if (!dataChanged) {
            ScrollItem toRemove = null;
            for (Object scrollItem : items) {
                ScrollItem tmp = (ScrollItem) scrollItem;
                if (tmp.key.contains("TODAY")) toRemove = tmp;
            }
            items.remove(toRemove);
        }
        // A list that held only the TODAY item is empty now; the banner adapter cannot loop over
        // nothing, so the banner waits for the daily data (scrollSettingObserver runs this again).
        if (items.isEmpty()) return;
        // The first build creates the adapter and binds the page-number dots to the item count.
        if (scrollAdapter == null) {
            scrollAdapter = new BannerAdapter2024(items);
            contentPager.setAdapter(scrollAdapter);
            pageNumberPoint.attachPager(contentPager, items.size());
            if (items.size() > 0) {
                // Starts at item count × 100, so there is room to swipe backwards in the loop;
                // five items start at position 500.
                contentPager.setCurrentItem(items.size() * 100, false);
            }
        } else {
            int current = contentPager.getCurrentItem();
            scrollAdapter.setItems(items);
            // Setting the adapter again resets the pager, so the position is set again below.
            contentPager.setAdapter(scrollAdapter);
            pageNumberPoint.attachPager(contentPager, items.size());
            // The jump is skipped while an auto-scroll fake drag is in progress.
            if (items.size() > 0 && !contentPager.isFakeDragging()) {
                contentPager.setCurrentItem(items.size() * 100, false);
            }
        }
        // Without daily data the gate stays open, so a later resume or scrollSettingObserver call
        // can rebuild once the TODAY item becomes available.
        if (!dataChanged) return;
        scrollFirstTime = false;
    }

    /**
     * AppBarLayout reports a negative offset as it collapses. percentage is the share of
     * bottomPanelHeight still shown: with a full offset of 300 and an offset of -150, percentage
     * is 0.5, so the curtain's scale and alpha are both 0.5.
     */
    private class OffsetListener implements AppBarLayout.OnOffsetChangedListener {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
            offset = Math.abs(offset);
            int fullOffset = ScreenMetrics.bottomPanelHeight;
            float percentage = (fullOffset - offset) / (float) fullOffset;
            // Once the panel is fully collapsed, the tab strip and the all-tab selector get a 3 dp
            // elevation; otherwise they have none.
            if (percentage <= 0f) {
                tabIndicator.setElevation(ScreenMetrics.getInstance(null).dpToPixelsInt(3));
                allTabSelector.setElevation(ScreenMetrics.getInstance(null).dpToPixelsInt(3));
            } else {
                tabIndicator.setElevation(0f);
                allTabSelector.setElevation(0f);
            }
            curtainView.setScaleY(1f - percentage);
            curtainView.setAlpha(1f - percentage);
            // The header scrolls along with the collapse, but never past bottomPanelHeight.
            if (offset <= fullOffset) {
                scrollHeader.setScrollY(offset);
            } else {
                scrollHeader.setScrollY(fullOffset);
            }
        }
    }

    /**
     * Reopens the gate and rebuilds the banner whenever the daily-data flag changes, so the TODAY
     * item is added once it is available.
     */
    private final Observer scrollSettingObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            scrollFirstTime = true;
            setupScrollAdapter(scrollItems);
        }
    };

    /**
     * Swaps the typeface on select and deselect. A face that was never set leaves the current one
     * in place.
     */
    public static class SelectableTab extends SelectableTabTextView {
        private Typeface selectedTypeface;
        private Typeface unselectedTypeface;

        public SelectableTab(Context context) {
            super(context);
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            super.onDeselected(index, totalCount);
            if (unselectedTypeface != null) {
                setTypeface(unselectedTypeface);
            }
        }

        @Override
        public void onSelected(int index, int totalCount) {
            super.onSelected(index, totalCount);
            if (selectedTypeface != null) {
                setTypeface(selectedTypeface);
            }
        }

        /**
         * The face is applied at once as well as stored, so the tab shows it before the first
         * selection change.
         */
        public void setSelectFont(Typeface font) {
            selectedTypeface = font;
            setTypeface(font);
        }

        public void setUnSelectFont(Typeface font) {
            unselectedTypeface = font;
            setTypeface(font);
        }
    }

    /**
     * Provides one page per name in typeNames. It reads the static array on every call, so it
     * always follows the list from the most recent constructor. getItem builds a new
     * PicListFragment for the category name at that position.
     */
    class TypePagerAdapter extends FragmentPagerAdapterBase {
        public TypePagerAdapter(FragmentManager FM) {
            super(FM);
        }

        @Override
        public int getCount() {
            return getTypeNames().length;
        }

        @Override
        public CharSequence getPageTitle(int index) {
            return getTypeNames()[index];
        }

        @Override
        protected Fragment getItem(ViewGroup container, int position) {
            return PicListFragment.newInstance(2, getTypeNames()[position]);
        }

    }


}
