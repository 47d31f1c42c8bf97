/*
 * Shows the picture library screen: a collapsing app bar holding an auto-advancing banner pager,
 * above a tab strip and a lazily loaded pager with one PicFragment per category name. The
 * constructor picks the category list from CBApp.showTypeSelector and stores it in static fields,
 * which the page adapter, tab navigator and openType all read. Banner items arrive through
 * setScroll, are filtered and bound in setupScrollAdapter only while the fragment is attached, and
 * are rebound whenever DailyPictureScheduler.dataChanged emits. Auto-advance is a 7-second delayed
 * start on mainHandler followed by an 800 ms fake drag; onPause and user drags cancel it, and
 * onResume and drag release schedule it again.
 */
package app.fragments;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import adapter.FragmentPagerAdapterBase;

import app.anim.util.FixedDurationScroller;

import banner.BannerAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.ScrollItem;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.fragment.PicFragment;
import com.telsaren.colorbook.ui.widget.PageNumberPoint;
import com.telsaren.colorbook.ui.widget.lazyvp.LazyViewPager;

import app.daily.BannerCache;
import app.daily.DailyPictureScheduler;
import app.daily.UnionLoader;

import eventbus.EventBus;
import eventbus.Subscribe;

import app.events.AppEvents;

import fonts.FontLoader;

import helper.ViewPagerHelper;

import indicators.WrapPagerIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jf.a_2;

import navigator.CommonNavigator;

import navigatorbase.CommonNavigatorAdapter;
import navigatorbase.IPagerIndicator;
import navigatorbase.IPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.ThreadMode;

import app.common.prefs.ScreenMetrics;

import theme.ThemeColorCache;

public class LibraryFragment2 extends Fragment {
    /**
     * Name of the category page last selected in the type pager; onViewCreated sets it to the
     * first name and onPageSelected updates it.
     */
    public static String selectedType;
    /**
     * Maps a lower-cased category name to its position in typeNames. Both candidate lists hold the
     * same names in different orders, so each construction overwrites every key with the chosen
     * list's positions.
     */
    public static HashMap typeIndexMap = new HashMap();
    /**
     * Active category list, shared statically by every instance. Its length and order define the
     * pages of TypePagerAdapter and the tabs of the navigator.
     */
    private static String[] typeNames = new String[0];
    private static String[] defaultTypeNames = new String[]{"All", "Special", "Featured", "Mandalas", "Wallpaper", "Hearts", "Character", "Nature", "Animals", "Flower", "Editor's Choice", "Collection", "Mystery", "Hobbies", "Simple", "Food", "Festival", "Words", "Pattern", "Horoscope", "Others", "Poly", "Cartoon", "Art", "Witch", "Fairy", "Buildings", "Interiors", "Landscapes", "Transport", "Dog", "Marine", "Bird", "Cat", "Unicorn", "Dragon", "Butterfly", "Sports"};
    public static String[] fullTypeNames = new String[]{"All", "Special", "Featured", "Wallpaper", "Editor's Choice", "Collection", "Mystery", "Interiors", "Nature", "Flower", "Mandalas", "Animals", "Art", "Bird", "Buildings", "Butterfly", "Cartoon", "Cat", "Character", "Dog", "Dragon", "Fairy", "Festival", "Food", "Hearts", "Hobbies", "Horoscope", "Landscapes", "Marine", "Others", "Pattern", "Poly", "Simple", "Sports", "Transport", "Unicorn", "Witch", "Words"};
    private static String[] liteTypeNames = new String[]{"All", "Special", "Featured", "Mandalas", "Wallpaper", "Hearts", "Character", "Nature", "Animals", "Flower", "Editor's Choice", "Hobbies", "Simple", "Food", "Festival", "Words", "Pattern", "Horoscope", "Others", "Poly", "Cartoon", "Art", "Witch", "Fairy", "Buildings", "Interiors", "Landscapes", "Transport", "Dog", "Marine", "Bird", "Cat", "Unicorn", "Dragon", "Butterfly", "Sports"};
    private Handler handler;
    private String currentTab = "All";
    private View rootView;
    private LazyViewPager typePager;
    MagicIndicator typeIndicator;
    private View allTabSelector;
    private PageNumberPoint pageNumberPoint;
    private ViewPager2 scrollPager;
    private boolean adapterReady = false;
    private AppBarLayout appBar;
    private Toolbar toolbar;
    private View scrollHeader;
    private boolean attached;
    private BannerAdapter scrollAdapter;
    private String currentScrollType = "";
    /**
     * Last non-empty banner list received by setScroll. It is kept so onAttach and onResume can
     * bind it again.
     */
    private List scrollItems;
    /**
     * Rebinds the stored banner list each time DailyPictureScheduler.dataChanged emits, so the
     * TODAY filter in setupScrollAdapter is applied again with the new flag value.
     */
    private final Observer<Boolean> scrollItemsObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean bool) {
            LibraryFragment2 libraryFragment2 = LibraryFragment2.this;
            libraryFragment2.setupScrollAdapter(libraryFragment2.scrollItems);
        }
    };
    /**
     * Carries the delayed auto-scroll start. Runnables posted to a Handler are queued as messages
     * with what 0, so removeMessages(0) cancels a pending start.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    public LibraryFragment2() {
        // Pick the type list and index it by lower-case name
        if (CBApp.showTypeSelector) {
            typeNames = fullTypeNames;
        } else {
            typeNames = defaultTypeNames;
        }
        // Example: with the full list, "Editor's Choice" is at position 4, so the key "editor's
        // choice" maps to 4.
        int i = 0;
        for (String str : typeNames) {
            typeIndexMap.put(str.toLowerCase(), Integer.valueOf(i));
            i++;
        }
    }

    /**
     * currentTab is assigned only at its declaration, so this always passes "All".
     */
    private void onAllTabClick(View view) {
        AppEvents.allTypesClicked.o(this.currentTab);
    }

    /**
     * Only the exact string "LIB" expands the app bar, with animation; null and any other value
     * are ignored.
     */
    private void expandForLib(String str) {
        if (str != null && str.equals("LIB")) {
            this.appBar.setExpanded(true, true);
        }
    }

    /**
     * fArr[0] holds the previous animated value, so each frame drags by the negated difference.
     * Example: values 0, 100, 250 give drags of -100 and then -150, and the total adds up to the
     * animator's end value.
     */
    private void onScrollAnimate(float[] fArr, ValueAnimator valueAnimator) {
        Float f = (Float) valueAnimator.getAnimatedValue();
        this.scrollPager.fakeDragBy(-(f.floatValue() - fArr[0]));
        fArr[0] = f.floatValue();
    }

    /**
     * Runs from the handler post in setScroll and checks attached again, because the fragment may
     * have detached between posting and running.
     */
    private void applyScrollItemsIfAttached(List list) {
        if (this.attached) {
            setupScrollAdapter(list);
        }
    }

    public static LibraryFragment2 newInstance() {
        Bundle bundle = new Bundle();
        LibraryFragment2 libraryFragment2 = new LibraryFragment2();
        libraryFragment2.setArguments(bundle);
        return libraryFragment2;
    }

    /**
     * The auto-advance itself does not reschedule. The next round comes only from this method,
     * which is called from onResume and from the page callback when a drag ends.
     */
    private void scheduleAutoScroll() {
        this.mainHandler.removeMessages(0);
        this.mainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                LibraryFragment2.this.startAutoScroll();
            }
        }, 7000);
    }

    /**
     * Works on a copy, so the caller's list is never changed. Nothing is bound while the fragment
     * is detached.
     */
    private void setupScrollAdapter(List list) {
        if (this.attached) {
            ArrayList arrayList = new ArrayList(list);
            // Drop the last TODAY item unless the daily data flag is set
            if (DailyPictureScheduler.dataChanged.f() == null || !((Boolean) DailyPictureScheduler.dataChanged.f()).booleanValue()) {
                ScrollItem scrollItem = null;
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ScrollItem scrollItem2 = (ScrollItem) it.next();
                    if (scrollItem2.key.contains("TODAY")) {
                        scrollItem = scrollItem2;
                    }
                }
                // When several keys contain TODAY, only the last one found is removed. When none
                // does, scrollItem stays null and remove(null) removes nothing from a list with no
                // null entries.
                arrayList.remove(scrollItem);
            }
            // The first call creates the adapter, binds the page dots to the filtered count and
            // sets adapterReady, which onAttach checks before re-feeding items.
            if (this.scrollAdapter == null) {
                BannerAdapter bannerAdapter = new BannerAdapter(arrayList);
                this.scrollAdapter = bannerAdapter;
                this.scrollPager.setAdapter(bannerAdapter);
                this.pageNumberPoint.bindPager(this.scrollPager, arrayList.size());
                this.adapterReady = true;
                if (arrayList.size() > 0) {
                    // Starts at a multiple of the item count, for example position 500 for 5
                    // items. An empty list leaves the pager at its default position.
                    this.scrollPager.setCurrentItem(arrayList.size() * 100, false);
                    return;
                }
                return;
            }
            // Later calls reuse the adapter: they swap in the new items, reattach the adapter, and
            // rebind the dots to the new count.
            int currentItem = this.scrollPager.getCurrentItem();
            this.scrollAdapter.setItems(arrayList);
            this.scrollPager.setAdapter(this.scrollAdapter);
            this.pageNumberPoint.bindPager(this.scrollPager, arrayList.size());
            // The position is reset to size*100 only for a non-empty list and only when
            // scrollPager.f() returns false.
            if (arrayList.size() <= 0 || this.scrollPager.f()) {
                return;
            }
            this.scrollPager.setCurrentItem(arrayList.size() * 100, false);
        }
    }

    private void stopAutoScroll() {
        this.mainHandler.removeMessages(0);
    }

    /**
     * A null index still reaches the typeIndexRequest call below; it just leaves the current page
     * unchanged.
     */
    private void onTypeSelected(Integer num) {
        if (num != null) {
            this.typePager.setCurrentItem(num.intValue());
        }
        AppEvents.typeIndexRequest.o(null);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    /**
     * If items arrived earlier but the adapter was never built, they are replayed through
     * setScroll now that attached is true.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.attached = true;
        if (!this.adapterReady && this.scrollItems != null) {
            setScroll(this.scrollItems);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_lib, null);
        EventBus.c().o(this);
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.c().q(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.attached = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAutoScroll();
    }

    /**
     * Restarts the auto-advance countdown and rebinds stored banner items, which also reapplies
     * the TODAY filter.
     */
    @Override
    public void onResume() {
        super.onResume();
        scheduleAutoScroll();
        if (this.scrollItems != null) {
            setupScrollAdapter(this.scrollItems);
        }
    }

    /**
     * Wires the category pager and its tab strip, the banner pager and its colour updates, the app
     * bar offset handling, and the LiveData observers tied to the view lifecycle. It ends by
     * setting selectedType to the first category.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        this.typePager = (LazyViewPager) this.rootView.findViewById(R.id.type_view_pager);
        this.typeIndicator = (MagicIndicator) this.rootView.findViewById(R.id.type_tab);
        this.allTabSelector = this.rootView.findViewById(R.id.all_tab_selector);
        this.handler = new Handler(Looper.getMainLooper());
        final ScreenMetrics instance = ScreenMetrics.getInstance(getContext());
        final TypePagerAdapter typePagerAdapter = new TypePagerAdapter(getChildFragmentManager());
        this.typePager.setAdapter(typePagerAdapter);
        // Only page selection matters here; it mirrors the current page's name into the static
        // selectedType.
        this.typePager.c(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                LibraryFragment2.selectedType = LibraryFragment2.typeNames[i];
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int a() {
                return typePagerAdapter.getCount();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator wrapPagerIndicator = new WrapPagerIndicator(context);
                // Paddings and corner radius are converted from dp, so the pink pill behind the
                // selected tab keeps the same proportions on every screen density.
                wrapPagerIndicator.setHorizontalPadding(ScreenMetrics.getInstance(null).dpToPixelsInt(12));
                wrapPagerIndicator.setVerticalPadding(ScreenMetrics.getInstance(null).dpToPixelsInt(5));
                wrapPagerIndicator.setFillColor(Color.parseColor("#FA6E9D"));
                wrapPagerIndicator.setRoundRadius(ScreenMetrics.getInstance(null).dpToPixelsInt(30));
                return wrapPagerIndicator;
            }

            @Override
            public IPagerTitleView c(Context context, final int i) {
                // Font scale follows the screen width relative to 360 dp, capped at 1.5. Example:
                // 411 dp gives about 1.14; 600 dp gives 1.67, which is capped to 1.5.
                float min = Math.min(1.5f, ((float) instance.widthDp) / 360.0f);
                FontTabView fontTabView = new FontTabView(context);
                fontTabView.setUnSelectFont(FontLoader.getFont(context, R.font.r_regular));
                fontTabView.setSelectFont(FontLoader.getFont(context, R.font.r_medium));
                fontTabView.setText(typePagerAdapter.getPageTitle(i));
                fontTabView.setNormalColor(Color.parseColor("#333333"));
                fontTabView.setSelectedColor(Color.parseColor("#FFFFFF"));
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX; the value is already in pixels (16 dp
                // converted, then multiplied by the scale).
                fontTabView.setTextSize(0, ((float) ScreenMetrics.getInstance(null).dpToPixelsInt(16)) * min);
                fontTabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LibraryFragment2.this.typePager.setCurrentItem(i);
                    }
                });
                fontTabView.setPadding(ScreenMetrics.getInstance(null).dpToPixelsInt(12), 0, ScreenMetrics.getInstance(null).dpToPixelsInt(12), 0);
                return fontTabView;
            }
        });
        commonNavigator.setLeftPadding(ScreenMetrics.getInstance(null).dpToPixelsInt(16));
        commonNavigator.setRightPadding(ScreenMetrics.getInstance(null).dpToPixelsInt(16));
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setSkimOver(false);
        this.typeIndicator.setNavigator(commonNavigator);
        // Links the tab strip to the category pager, so swipes move the indicator; the click
        // listener above moves the pager when a tab is tapped.
        ViewPagerHelper.bind(this.typeIndicator, this.typePager);
        ViewPager2 viewPager2 = (ViewPager2) this.rootView.findViewById(R.id.scroll_pager);
        this.scrollPager = viewPager2;
        viewPager2.setBackgroundColor(Color.parseColor("#F5F5F5"));
        // lastState remembers the previous ViewPager2 scroll state (0 idle, 1 dragging, 2
        // settling), so the code can react to transitions rather than to single states.
        this.scrollPager.j(new ViewPager2.OnPageChangeCallback() {
            int lastState = 0;

            @Override
            public void onPageScrollStateChanged(int i) {
                // A drag starting from idle cancels any pending auto-advance.
                if (this.lastState == 0 && i == 1) {
                    LibraryFragment2.this.stopAutoScroll();
                }
                // When a drag ends, whether settling or going straight back to idle, a fresh
                // 7-second countdown starts.
                if (this.lastState == 1 && (i == 2 || i == 0)) {
                    LibraryFragment2.this.scheduleAutoScroll();
                }
                this.lastState = i;
            }

            // The banner title of the selected position becomes currentScrollType, which picks the
            // pager background and is matched by the theme-colour observer below.
            @Override
            public void onPageSelected(int i) {
                if (LibraryFragment2.this.scrollAdapter != null) {
                    LibraryFragment2.this.currentScrollType = LibraryFragment2.this.scrollAdapter.getBannerTitle(i);
                    // "daily" and "editor" use fixed ARGB colour ints. Any other title asks
                    // ThemeColorCache for its colour.
                    if (LibraryFragment2.this.currentScrollType.equals("daily")) {
                        LibraryFragment2.this.scrollPager.setBackgroundColor(-61696);
                    } else if (LibraryFragment2.this.currentScrollType.equals("editor")) {
                        LibraryFragment2.this.scrollPager.setBackgroundColor(-16714241);
                    } else {
                        LibraryFragment2.this.scrollPager.setBackgroundColor(ThemeColorCache.getThemeColor(LibraryFragment2.this.currentScrollType));
                    }
                }
            }
        });
        // A theme colour that arrives late is applied only if its key matches the banner currently
        // shown; other keys are ignored until that banner is selected.
        ThemeColorCache.themeColorChanges.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String str) {
                if (str.equals(LibraryFragment2.this.currentScrollType)) {
                    LibraryFragment2.this.scrollPager.setBackgroundColor(ThemeColorCache.getThemeColor(LibraryFragment2.this.currentScrollType));
                }
            }
        });
        this.typePager.setCurrentItem(0);
        this.pageNumberPoint = (PageNumberPoint) this.rootView.findViewById(R.id.myPoint);
        this.toolbar = (Toolbar) this.rootView.findViewById(R.id.toolbar);
        AppBarLayout appBarLayout = (AppBarLayout) this.rootView.findViewById(R.id.app_bar);
        this.appBar = appBarLayout;
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener());
        this.scrollHeader = this.rootView.findViewById(R.id.scroll_header);
        ((CoordinatorLayout.LayoutParams) this.appBar.getLayoutParams()).height = ScreenMetrics.panelHeight;
        // Banner data is built once now and again each time UnionLoader reports a finished load
        // with true; null and false are ignored.
        BannerCache.buildScrollItems((CBApp) CBApp.appContext);
        UnionLoader.loadFinished.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bool) {
                if (bool != null && bool.booleanValue()) {
                    BannerCache.buildScrollItems((CBApp) CBApp.appContext);
                }
            }
        });
        // "bonus" switches to the second category page (index 1); any other value leaves the pager
        // where it is.
        AppEvents.navigateRequest.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String str) {
                if (str != null && str.equals("bonus")) {
                    LibraryFragment2.this.typePager.setCurrentItem(1);
                }
                AppEvents.navigateRequest.o(null);
            }
        });
        AppEvents.typeIndexRequest.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer num) {
                LibraryFragment2.this.onTypeSelected(num);
            }
        });
        this.allTabSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LibraryFragment2.this.onAllTabClick(view);
            }
        });
        // Without the type selector, the all-types button is set to INVISIBLE (4), so it still
        // takes up its layout space.
        if (!CBApp.showTypeSelector) {
            this.allTabSelector.setVisibility(4);
        }
        // Replace the pager's internal scroller via reflection
        try {
            // Swaps the ViewPager field named j for a FixedDurationScroller using an
            // accelerate-decelerate curve. If the field is missing or cannot be set, the exception
            // is swallowed and the pager keeps its existing scroller.
            Field declaredField = ViewPager.class.getDeclaredField("j");
            declaredField.setAccessible(true);
            FixedDurationScroller fixedDurationScroller = new FixedDurationScroller(this.typePager.getContext(), new AccelerateDecelerateInterpolator());
            declaredField.set(this.typePager, fixedDurationScroller);
        } catch (NoSuchFieldException unused) {
        } catch (IllegalArgumentException unused2) {
        } catch (IllegalAccessException unused3) {
        }
        AppEvents.expandRequest.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String str) {
                LibraryFragment2.this.expandForLib(str);
            }
        });
        // The empty listener makes the cover clickable, so taps on it are consumed and do not
        // reach the views behind it.
        view.findViewById(R.id.banner_back_cover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Matches the type pager, which was set to page 0 above; onPageSelected may not fire for
        // the initial page.
        selectedType = typeNames[0];
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openType(Bundle bundle) {
        if (!bundle.getString("type").equals("openType")) {
            return;
        }
        String string = bundle.getString("navTo");
        String[] strArr = typeNames;
        int i = 0;
        int i2 = 0;
        // If no name matches, i stays 0 and the pager goes to the first category. If a name
        // appeared twice, the last match would win.
        for (String name : strArr) {
            if (name.equals(string)) {
                i = i2;
            }
            i2++;
        }
        this.typePager.setCurrentItem(i);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void setScroll(final List<ScrollItem> list) {
        if (list != null) {
            if (list.size() != 0) {
                this.scrollItems = list;
                if (this.attached) {
                    // Binding is deferred through handler and checked again for attachment when it
                    // runs.
                    this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            LibraryFragment2.this.applyScrollItemsIfAttached(list);
                        }
                    });
                }
                // Registers scrollItemsObserver on the view lifecycle, so daily-data changes
                // rebind the stored list until the view is destroyed.
                DailyPictureScheduler.dataChanged.observe(getViewLifecycleOwner(), this.scrollItemsObserver);
            }
        }
    }

    /**
     * Animates from 0 to 99% of the screen's short side over 800 ms and feeds each step to
     * onScrollAnimate as a fake drag. The start and end listeners call scrollPager.a() and b()
     * around the drags.
     */
    private void startAutoScroll() {
        long currentTimeMillis = System.currentTimeMillis();
        final float[] fArr = {0.0f};
        // A ValueAnimator given a single float starts from 0, which matches the initial fArr[0] of
        // 0.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{((float) ScreenMetrics.getInstance(null).shortSide) * 0.99f});
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                LibraryFragment2.this.onScrollAnimate(fArr, valueAnimator);
            }
        });
        ofFloat.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                LibraryFragment2.this.scrollPager.b();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                LibraryFragment2.this.scrollPager.b();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
                LibraryFragment2.this.scrollPager.a();
            }
        });
        ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
        ofFloat.setDuration(800);
        ofFloat.start();
    }

    /**
     * Pages come straight from the static typeNames, so count, titles and page contents follow
     * whichever list the constructor chose.
     */
    class TypePagerAdapter extends FragmentPagerAdapterBase {
        public TypePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return LibraryFragment2.typeNames.length;
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return LibraryFragment2.typeNames[i];
        }

        @Override
        protected Fragment getItem(ViewGroup viewGroup, int i) {
            // Each page is a PicFragment created with mode 2 and the category name at that
            // position.
            return PicFragment.newInstance(2, LibraryFragment2.typeNames[i]);
        }
    }

    /**
     * Tab title view that keeps two typefaces and applies one of them after each of the a and c
     * callbacks from its parent class.
     */
    public static class FontTabView extends a_2 {
        private Typeface selectedFont;
        private Typeface unselectedFont;

        public FontTabView(Context context) {
            super(context);
        }

        /**
         * Each setter applies its font at once, so the font set last shows until a or c runs. In
         * the navigator, setSelectFont is called last, so tabs start with the medium font.
         */
        public void setSelectFont(Typeface typeface) {
            this.selectedFont = typeface;
            setTypeface(typeface);
        }

        public void setUnSelectFont(Typeface typeface) {
            this.unselectedFont = typeface;
            setTypeface(typeface);
        }

        /**
         * After the parent's handling, switches to unselectedFont if one was set; otherwise the
         * current typeface stays.
         */
        @Override
        public void a(int i, int i2) {
            super.a(i, i2);
            Typeface typeface = this.unselectedFont;
            if (typeface != null) {
                setTypeface(typeface);
            }
        }

        /**
         * After the parent's handling, switches to selectedFont if one was set.
         */
        @Override
        public void c(int i, int i2) {
            super.c(i, i2);
            Typeface typeface = this.selectedFont;
            if (typeface != null) {
                setTypeface(typeface);
            }
        }
    }

    /**
     * Collapses the banner header in step with the app bar and raises the tab strip once the
     * collapse distance reaches ScreenMetrics.panelWidth.
     */
    private class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
        private AppBarOffsetListener() {
        }

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            // The offset is zero or negative while the bar collapses, so its absolute value is the
            // collapsed distance in pixels.
            int abs = Math.abs(i);
            int i2 = ScreenMetrics.panelWidth;
            // The ratio is zero or less only when abs is at least panelWidth. Example: panelWidth
            // 300 and offset -350 give a negative ratio, so the strip gets a 3 dp elevation;
            // offset -120 gives 0.6, so there is no elevation.
            if (((float) (i2 - abs)) / ((float) i2) <= 0.0f) {
                LibraryFragment2.this.typeIndicator.setElevation((float) ScreenMetrics.getInstance(null).dpToPixelsInt(3));
            } else {
                LibraryFragment2.this.typeIndicator.setElevation(0.0f);
            }
            // The header scroll follows the collapsed distance but is capped at panelWidth, so an
            // offset of -350 with panelWidth 300 scrolls it by 300.
            if (abs <= i2) {
                LibraryFragment2.this.scrollHeader.setScrollY(abs);
            } else {
                LibraryFragment2.this.scrollHeader.setScrollY(i2);
            }
        }
    }
}
