package com.telsaren.colorbook.ui.widget.bottomnav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.release.R;

import app.events.AppEvents;

/**
 * Bottom navigation of the main screen: Library, Collection, Daily and (when the mine tab is on) Mine.
 * The selected tab lives in the static selectedTab as a state id (LIB 0, DAILY 1, MINE 2, COLLECTION 3),
 * not a page position; the pages are library 0, collection 1, daily 2, mine 3. A tap on the current
 * tab asks its list to scroll to the top.
 */
public class MyNavigationView2024 extends LinearLayout {
    private static final int LIB = 0;
    private static final int DAILY = 1;
    private static final int MINE = 2;
    private static final int COLLECTION = 3;
    private static final int[] PAGE_OF_STATE = {0, 2, 3, 1};
    private static final int[] STATE_OF_PAGE = {LIB, COLLECTION, DAILY, MINE};
    private static final String[] NAMES = {"LIB", "DAILY", "MINE", "COLLECTION"};

    public static int selectedTab = 0;

    private final View[] tabs = new View[4];
    private ViewPager viewPager;
    private boolean dailyBadgeShown;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(STATE_OF_PAGE[position]);
        }
    };

    public MyNavigationView2024(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_nav_2024, this);
        tabs[LIB] = findViewById(R.id.nav_lib);
        tabs[DAILY] = findViewById(R.id.nav_daily);
        tabs[MINE] = findViewById(R.id.nav_mine);
        tabs[COLLECTION] = findViewById(R.id.nav_collection);
        tabs[MINE].setVisibility(CBApp.mineTabEnabled ? VISIBLE : GONE);
        for (int state = 0; state < tabs.length; state++) {
            int tabState = state;
            tabs[state].setOnClickListener(v -> onTabClick(tabState));
        }
    }

    private void onTabClick(int state) {
        if (state == DAILY && dailyBadgeShown) {
            // Clearing the badge records the visit, so the day counts as seen.
            getContext().getSharedPreferences("last_open", 0).edit().putLong("time", System.currentTimeMillis()).apply();
            dailyBadgeShown = false;
            findViewById(R.id.nav_daily_badge).setVisibility(INVISIBLE);
        }
        if (state == selectedTab) {
            AppEvents.tabClicked.setValue(NAMES[state]);
        } else {
            viewPager.setCurrentItem(PAGE_OF_STATE[state], false);
        }
    }

    private void selectTab(int state) {
        selectedTab = state;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == state);
        }
    }

    /** Must run before any tab is tapped. */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    public void setState(int state) {
        selectTab(state);
    }

    public int getState() {
        return selectedTab;
    }

    public void showDailyBadge() {
        dailyBadgeShown = true;
        findViewById(R.id.nav_daily_badge).setVisibility(VISIBLE);
    }

    /** Shows the stored tab, e.g. when the screen comes back. */
    public void refresh() {
        selectTab(selectedTab);
        viewPager.setCurrentItem(PAGE_OF_STATE[selectedTab], false);
    }
}
