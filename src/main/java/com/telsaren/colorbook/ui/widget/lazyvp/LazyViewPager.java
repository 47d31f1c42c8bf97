package com.telsaren.colorbook.ui.widget.lazyvp;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the tab pages. Pages are built one step ahead of the current one, and only the
 * current page is resumed (see FragmentPagerAdapterBase), so a page loads when it is shown.
 */
public class LazyViewPager extends ViewPager {
    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
