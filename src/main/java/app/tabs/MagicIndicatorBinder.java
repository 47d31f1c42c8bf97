/*
 * Forwards a ViewPager's scroll and selection callbacks to a MagicIndicator so the tab bar follows
 * swipes. Only the fractional scroll offset is passed on; the pixel offset and the scroll-state
 * callback are dropped.
 */
package app.tabs;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Lets a tab bar follow a pager.
 */
public class MagicIndicatorBinder {
    public static void bind(MagicIndicator indicator, ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
    }
}
