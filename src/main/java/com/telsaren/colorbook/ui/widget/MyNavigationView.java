/*
 * A bottom navigation bar of four tabs (library, daily, my coloring, news) kept in step with a
 * ViewPager in both directions. The constructors inflate one of two layouts, chosen by
 * CBApp.isFbVersion, then fill maps from each tab view to its id, its background view and a spread
 * animation. refreshTabs must load each tab's GIF before any tab is activated, and setViewPager
 * must run before taps or onResume. Page selections reach selectTab through pageChangeListener,
 * and selectTab calls activateTab. Taps go through onTabClick, which passes the tab's page to the
 * pager or, for the tab already selected, passes its name to tabSelection, while the static
 * currentState holds the selected tab id for all instances.
 */
package com.telsaren.colorbook.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.s;
import androidx.viewpager.widget.ViewPager;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.util.log.DebugLog;

import java.io.IOException;
import java.util.HashMap;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class MyNavigationView extends ConstraintLayout  {

    View libTab;
    View dailyTab;
    View myTab;
    View newsTab;
    View libTabBackground;

    /**
     * Static, so every instance and any other code see the same object; onTabClick hands it "LIB",
     * "DAILY" or "MINE" when the tab already selected is tapped again.
     */
    public static s<String> tabSelection = new s<>();

    View dailyTabBackground;
    View myTabBackground;
    View newsTabBackground;
    View downView;
    /**
     * Colors written to downView when a spread animation ends, picked by currentState; initView
     * overwrites myColoringColor and newsColor from resources, while libColor and dailyColor keep
     * these values.
     */
    private static int libColor = 0xFFF493B5;
    private static int dailyColor = 0xFF82D9D5;
    private static int myColoringColor = 0xFF84B9EF;
    private static int newsColor = 0xFFE69EEA;
    /**
     * Keyed by the four tab views: tabIndices gives the tab id and tabBackgrounds the background
     * view behind the tab; tabAnimations is keyed by the background views instead.
     */
    HashMap<View, Integer> tabIndices = new HashMap<>();
    HashMap<View, View> tabBackgrounds = new HashMap<>();
    HashMap<View, Animation> tabAnimations = new HashMap<>();
    /**
     * True from the start to the end of a spread animation; onTabClick drops taps while it is set.
     */
    private boolean animating = false;
    private boolean dailyRedDotShown = false;
    /**
     * Tab id of the selected tab (0 lib, 1 daily, 2 mine, 3 news), not a page index; being static,
     * it outlives a single instance and is shared by all of them.
     */
    public static int currentState = 0;
    /**
     * Filled only by loadTabGif, so activateTab needs refreshTabs to have run for that tab first.
     */
    private HashMap<View, GifDrawable> tabGifs = new HashMap<>();
    Handler handler = new Handler();
    private ViewPager viewPager;

    public MyNavigationView(Context context) {
        super(context);
        initView(context);
    }

    public MyNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            onTabClick(view);
        }
    };

    // Tab ids stored in tabIndices, independent of the page order
    private static final int LIB = 0;
    private static final int DAILY = 1;
    private static final int MINE = 2;
    private static final int NEWS = 3;


    /**
     * onPageSelected forwards the pager's page index to selectTab; the other two callbacks do
     * nothing.
     */
    private ViewPager.j_2 pageChangeListener = new ViewPager.j_2() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Maps a page index to a tab view and tab id, since the orders differ by build: in the fb
     * layout, position 1 activates newsTab and sets currentState 3, while otherwise position 1 is
     * daily with currentState 1. Positions outside 0 to 2 (or 0 to 3 for fb) change nothing.
     */
    public void selectTab(int position) {
        if (!CBApp.isFbVersion) {
            if (position == 0) {
                activateTab(libTab, 200);
                currentState = 0;
            } else if (position == 1) {
                activateTab(dailyTab, 200);
                currentState = 1;
            } else if (position == 2){
                activateTab(myTab, 200);
                currentState = 2;
            }
        } else {
            if (position == 0) {
                activateTab(libTab, 200);
                currentState = 0;
            } else if (position == 1) {
                activateTab(newsTab, 200);
                currentState = 3;
            } else if (position == 2){
                activateTab(dailyTab, 200);
                currentState = 1;
            }else if (position == 3){
                activateTab(myTab, 200);
                currentState = 2;
            }
        }
    }

    /**
     * The tab id from tabIndices picks the branch. Tapping the tab already selected reports it
     * through tabSelection instead of moving the pager, and tapping another one passes its page
     * index and false to viewPager.a.
     */
    private void onTabClick(View view) {
        if (animating) {
            return;
        }

        DebugLog.log("点击下方", "点击了");

        // tabClickListener is set only on the four views put into tabIndices, so this lookup
        // always finds an entry.
        int index = tabIndices.get(view);

        switch (index) {
            case LIB:
                DebugLog.log("点击下方", "LIB");
                if (currentState == 0)
                    tabSelection.a("LIB");
                else {
                    viewPager.a(libIndex, false);
                }
                break;
            case DAILY:
                DebugLog.log("点击下方", "DAILY");
                // Opening the daily tab while its red dot shows stores the tap time under "time"
                // in the "last_open" preferences (mode 0, private) and hides the dot, so this runs
                // once per showDailyRedDot.
                if (dailyRedDotShown) {
                    SharedPreferences preferences = getContext().getSharedPreferences("last_open", 0);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putLong("time", System.currentTimeMillis());
                    editor.apply();
                    dailyRedDotShown = false;
                    hideDailyRedDot();
                }
                if (currentState == 1)
                    tabSelection.a("DAILY");
                else {
                    viewPager.a(dailyIndex, false);
                }
                break;
            case MINE:
                DebugLog.log("点击下方", "MINE");
                if (currentState == 2)
                    tabSelection.a("MINE");
                else {
                    viewPager.a(myIndex, false);
                }
                break;
            // Unlike the other tabs, news hides its red dot and passes newsIndex to the pager
            // whatever currentState is.
            case NEWS:
                DebugLog.log("点击下方", "NEWS");
                hideNewsRedDot();
                viewPager.a(newsIndex, false);

        }
    }

    private void hideDailyRedDot() {
        dailyTab.findViewById(R.id.red_dot).setVisibility(View.INVISIBLE);
    }
    private void hideNewsRedDot() {
        newsTab.findViewById(R.id.red_dot).setVisibility(View.INVISIBLE);
    }

    /**
     * Only the animation end callback calls this, with the color of the tab in currentState.
     */
    private void setBtnBackground(int color) {
        downView.setBackgroundColor(color);
    }

    /**
     * Restores the highlight and pager page from the static currentState; for example,
     * currentState 3 activates newsTab and sets page newsIndex, which is 1 in the fb build and 3
     * otherwise. Any value other than 0, 1 or 2 falls to the news branch. Needs setViewPager and
     * refreshTabs to have run first.
     */
    public void onResume() {
        viewPager.a();
        DebugLog.log("GIF", "onResume");
        if (currentState == 0) {
            activateTab(libTab, 0);
            viewPager.setCurrentItem(libIndex);

        } else if (currentState == 1) {
            activateTab(dailyTab, 0);
            viewPager.setCurrentItem(dailyIndex);

        } else if (currentState == 2) {
            activateTab(myTab, 0);
            viewPager.setCurrentItem(myIndex);

        } else {
            activateTab(newsTab, 0);
            viewPager.setCurrentItem(newsIndex);

        }
        viewPager.a(pageChangeListener);

    }

    /**
     * Rebuilds every tab's look: a fresh GIF in select_iv through loadTabGif, the unselected icon,
     * the same label in both the normal and the selected TextView, and a hidden red dot. Call it
     * before selectTab or onResume, since activateTab reads the GIFs stored here.
     */
    public void refreshTabs(){
        for (View v : tabIndices.keySet()) {
            GifImageView selectGif = v.findViewById(R.id.select_iv);
            ImageView unselectIcon = v.findViewById(R.id.unselect_iv);
            v.findViewById(R.id.red_dot).setVisibility(View.INVISIBLE);
            TextView iconTv = v.findViewById(R.id.icon_tv);
            TextView iconTvSelected = v.findViewById(R.id.icon_tv_selected);
            switch (tabIndices.get(v)) {
                case LIB:
                    loadTabGif(R.drawable.lib_gif, selectGif, v);
                    unselectIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_gallery_unselected));
                    iconTv.setText(getContext().getString(R.string.str_lib));
                    iconTvSelected.setText(getContext().getString(R.string.str_lib));
                    break;
                case DAILY:
                    loadTabGif(R.drawable.daily_gif, selectGif, v);
                    unselectIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_daily_unselected));
                    iconTv.setText(getContext().getString(R.string.str_daily));
                    iconTvSelected.setText(getContext().getString(R.string.str_daily));
                    break;
                case MINE:
                    loadTabGif(R.drawable.my_gif, selectGif, v);
                    unselectIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_my_unselected));
                    iconTv.setText(getContext().getString(R.string.str_my_color));
                    iconTvSelected.setText(getContext().getString(R.string.str_my_color));
                    break;
                case NEWS:
                    loadTabGif(R.drawable.ic_discover, selectGif, v);
                    unselectIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_discover_unselected));
                    iconTv.setText(getContext().getString(R.string.str_news));
                    iconTvSelected.setText(getContext().getString(R.string.str_news));
                    break;
            }
        }
    }

    /**
     * Only writes the static id; the bar's views follow it on the next onResume.
     */
    public void setState(int state) {
        currentState = state;
    }

    public int getState() {
        return currentState;
    }

    /**
     * Keeps the pager for onTabClick and onResume and hands it pageChangeListener, so page changes
     * reach selectTab.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.a(pageChangeListener);
    }

    /**
     * The flag lets the next daily tap clear the dot and store the open time.
     */
    public void showDailyRedDot() {
        dailyRedDotShown = true;
        dailyTab.findViewById(R.id.red_dot).setVisibility(View.VISIBLE);
    }

    /**
     * No dot is shown while news is the selected tab (currentState 3).
     */
    public void showNewsRedDot() {
        if (currentState != 3) {
            newsTab.findViewById(R.id.red_dot).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates the fb or the regular layout into this view, then looks up children by id, so both
     * layouts must hold bm_1 to bm_4, bk_1 to bk_4 and down_view. The maps built here are what the
     * click, select and animation code read.
     */
    public void initView(Context context) {
        if (CBApp.isFbVersion) {
            LayoutInflater.from(context).inflate(R.layout.view_nav_fb, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_nav, this);
        }

        // These are static fields, so each new instance reloads the two shared colors from
        // resources.
        myColoringColor = context.getResources().getColor(R.color.myColoring_2);
        newsColor = context.getResources().getColor(R.color.news_2);
        libTab = findViewById(R.id.bm_1);
        dailyTab = findViewById(R.id.bm_2);
        myTab = findViewById(R.id.bm_3);
        newsTab = findViewById(R.id.bm_4);
        libTabBackground = findViewById(R.id.bk_1);
        dailyTabBackground = findViewById(R.id.bk_2);
        myTabBackground = findViewById(R.id.bk_3);
        newsTabBackground = findViewById(R.id.bk_4);
        downView = findViewById(R.id.down_view);

        libTab.setOnClickListener(tabClickListener);
        dailyTab.setOnClickListener(tabClickListener);
        myTab.setOnClickListener(tabClickListener);
        newsTab.setOnClickListener(tabClickListener);

        tabIndices.put(libTab, LIB);
        tabIndices.put(dailyTab, DAILY);
        tabIndices.put(myTab, MINE);
        tabIndices.put(newsTab, NEWS);

        tabBackgrounds.put(libTab, libTabBackground);
        tabBackgrounds.put(dailyTab, dailyTabBackground);
        tabBackgrounds.put(myTab, myTabBackground);
        tabBackgrounds.put(newsTab, newsTabBackground);


        // One listener serves both animations: it sets the busy flag at start and, at the end,
        // colors downView by currentState. selectTab sets currentState right after activateTab,
        // and the animation is posted 50 ms later, so the end callback sees the new tab.
        Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                switch (currentState) {
                    case 0:
                        setBtnBackground(libColor);
                        break;
                    case 1:
                        setBtnBackground(dailyColor);
                        break;
                    case 2:
                        setBtnBackground(myColoringColor);
                        break;
                    case 3:
                        setBtnBackground(newsColor);
                        break;
                }

                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };

        Animation spreadAnimation = AnimationUtils.loadAnimation(context, R.anim.spread);
        spreadAnimation.setAnimationListener(animationListener);

        Animation spreadMidAnimation = AnimationUtils.loadAnimation(context, R.anim.spread_mid);
        spreadMidAnimation.setAnimationListener(animationListener);


        // The lib and my backgrounds share one Animation object and the daily and news backgrounds
        // share the other, so all four report to the same listener.
        tabAnimations.put(libTabBackground, spreadAnimation);
        tabAnimations.put(dailyTabBackground, spreadMidAnimation);
        tabAnimations.put(myTabBackground, spreadAnimation);
        tabAnimations.put(newsTabBackground, spreadMidAnimation);

    }

    /**
     * Builds the GIF from the resource, calls a(1) on it and stores it for the tab view before
     * showing it; if the resource cannot be read, the trace is printed and nothing is stored for
     * that tab.
     */
    private void loadTabGif(int drawableId, GifImageView gifImageView, View v) {
        try {
            GifDrawable gifDrawable = new GifDrawable(getResources(), drawableId);
            gifDrawable.a(1);
            tabGifs.put(v, gifDrawable);
            gifImageView.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // ViewPager page of each tab; the fb layout puts news second
    private int libIndex = 0;
    private int newsIndex = CBApp.isFbVersion ? 1 : 3;
    private int dailyIndex = CBApp.isFbVersion ? 2 : 1;
    private int myIndex = CBApp.isFbVersion ? 3 : 2;
    /**
     * Shows the given tab as selected and every other tab as unselected. The GIF is restarted
     * through e(), a(1) and start(). The selected icon and label swap in at once and the
     * background becomes visible, its spread animation starts 50 ms later and the shadow appears
     * after 150 ms, while the other tabs lose shadow and background at once.
     */
    private void activateTab(View tab, long delay) {
        DebugLog.log("GIF", "调用了" + delay);

        tabGifs.get(tab).e();
        tabGifs.get(tab).a(1);
        tabGifs.get(tab).start();
        handler.removeMessages(0);
        tab.findViewById(R.id.select_iv).setVisibility(View.VISIBLE);
        tab.findViewById(R.id.unselect_iv).setVisibility(View.INVISIBLE);
        tab.findViewById(R.id.icon_tv).setVisibility(View.INVISIBLE);
        tab.findViewById(R.id.icon_tv_selected).setVisibility(View.VISIBLE);
        tabBackgrounds.get(tab).setVisibility(View.VISIBLE);
        handler.postDelayed(() -> startTabBackgroundAnim(tabBackgrounds.get(tab)), 50);
        handler.postDelayed(() -> tab.findViewById(R.id.shadow_view).setVisibility(View.VISIBLE), 150);
        for (View v : tabIndices.keySet()) {
            if (tab != v) {
                v.findViewById(R.id.select_iv).setVisibility(View.INVISIBLE);
                v.findViewById(R.id.shadow_view).setVisibility(View.INVISIBLE);
                v.findViewById(R.id.unselect_iv).setVisibility(View.VISIBLE);
                v.findViewById(R.id.icon_tv).setVisibility(View.VISIBLE);
                v.findViewById(R.id.icon_tv_selected).setVisibility(View.INVISIBLE);
                tabBackgrounds.get(v).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The Animation is looked up by background view, so v must be one of the four background views
     * put into tabAnimations.
     */
    private void startTabBackgroundAnim(View v) {
        v.startAnimation(tabAnimations.get(v));
    }

}
