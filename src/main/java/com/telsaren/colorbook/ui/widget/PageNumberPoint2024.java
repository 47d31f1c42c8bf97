/*
 * Keeps a row of dot views in step with a ViewPager2. attachPager rebuilds one 6 dp dot per item
 * and registers a single shared page callback. Each selected page maps to a dot by its position
 * modulo count, and select repaints every dot, widening the chosen one.
 */
package com.telsaren.colorbook.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.common.prefs.ScreenMetrics;

/**
 * A row of dots under an endless banner, one per item; the dot of page % count is the wide dark
 * one.
 */
public class PageNumberPoint2024 extends LinearLayout {
    private ViewPager2 pager;
    private int count;
    private final ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // Only registered when count is non-zero; e.g. with 5 dots, page 12 selects dot 2.
            select(position % count);
        }
    };

    public PageNumberPoint2024(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void attachPager(ViewPager2 pager, int count) {
        // The one callback instance is moved over, so a previous pager stops driving these dots.
        if (this.pager != null) this.pager.unregisterOnPageChangeCallback(callback);
        this.pager = pager;
        this.count = count;
        removeAllViews();
        int dp = ScreenMetrics.getInstance(getContext()).dpToPixelsInt(1);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(6 * dp, 6 * dp);
            lp.setMargins(2 * dp, 0, 2 * dp, 0);
            addView(dot, lp);
        }
        // Returns before the modulo below and before registering, so an empty row never divides by
        // zero.
        if (count == 0) return;
        pager.registerOnPageChangeCallback(callback);
        select(pager.getCurrentItem() % count);
    }

    private void select(int index) {
        int dp = ScreenMetrics.getInstance(getContext()).dpToPixelsInt(1);
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            GradientDrawable shape = new GradientDrawable();
            // A 3 dp radius rounds a 6 dp dot into a circle and the 14 dp selected dot into a
            // pill.
            shape.setCornerRadius(3 * dp);
            shape.setColor(i == index ? Color.parseColor("#22172A") : Color.parseColor("#D9D9D9"));
            dot.setBackground(shape);
            dot.getLayoutParams().width = (i == index ? 14 : 6) * dp;
        }
        // Widths were changed on the layout params directly, so a new layout pass is needed.
        requestLayout();
    }
}
