/*
 * Holds a single TabNavigator that fills the frame and forwards the pager's scroll and selection
 * calls to it. Until setNavigator is called, the forwarding methods do nothing.
 */
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.tabs.navigator.TabNavigator;

/**
 * The tab bar over a pager: hosts a TabNavigator and passes it the pager's scroll and selection
 * (see app.tabs.MagicIndicatorBinder).
 */
public class MagicIndicator extends FrameLayout {
    private TabNavigator navigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(TabNavigator navigator) {
        // Dropping the old navigator first leaves exactly one child.
        removeAllViews();
        this.navigator = navigator;
        addView(navigator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void onPageScrolled(int position, float positionOffset) {
        if (navigator != null) navigator.onPageScrolled(position, positionOffset);
    }

    public void onPageSelected(int position) {
        if (navigator != null) navigator.onPageSelected(position);
    }
}
