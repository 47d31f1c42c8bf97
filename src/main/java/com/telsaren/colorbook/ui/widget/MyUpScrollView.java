package com.telsaren.colorbook.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The recommendation panel of the finish screen: it scrolls up over the screen with its list in
 * full. The listener gets how far it is raised, from 0 (at rest) to 1 (its top at the screen top).
 */
public class MyUpScrollView extends NestedScrollView {
    public interface ScrollListener {
        void onScroll(float progress);
    }

    private ScrollListener scrollListener;

    public MyUpScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The list scrolls with the panel instead of on its own. */
    public void setWithRecyclerView(RecyclerView recyclerView) {
        recyclerView.setNestedScrollingEnabled(false);
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    /** Lowers the panel back to rest. */
    public void resetScroll() {
        smoothScrollTo(0, 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null && getTop() > 0) {
            scrollListener.onScroll(Math.min(1f, t / (float) getTop()));
        }
    }
}
