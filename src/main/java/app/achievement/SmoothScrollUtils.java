/*
 * Smoothly scrolls a RecyclerView so that a given item comes to rest at the start, shifted by a
 * pixel offset, at a speed set per screen density.
 */
package app.achievement;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SmoothScrollUtils {
    public static void smoothScrollToPosition(RecyclerView recyclerView, int position, int offset) {
        // Uses a default speed of 25.
        smoothScrollToPositionWithOffset(recyclerView, position, offset, 25);
    }

    public static void smoothScrollToPositionWithOffset(RecyclerView recyclerView, int position, int offset, float scrollSpeed) {
        Context context = recyclerView.getContext();
        final RecyclerView.SmoothScroller snapToTopSmoothScroller = new LinearSmoothScroller(context) {
            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                return super.calculateDxToMakeVisible(view, snapPreference) + offset; // start offset
            }

            @Override
            public int calculateDyToMakeVisible(View view, int snapPreference) {
                // The offset is added to the distance the framework computes for snapping the item
                // to the top, so the item stops offset pixels away from that edge.
                return super.calculateDyToMakeVisible(view, snapPreference) + offset; // top offset
            }

            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Time per pixel is scrollSpeed / densityDpi, for example 25 / 420 ≈ 0.06 ms, so
                // higher values scroll more slowly.
                return scrollSpeed / displayMetrics.densityDpi;
            }
        };
        snapToTopSmoothScroller.setTargetPosition(position);
        // With no layout manager attached, nothing scrolls.
        if (recyclerView.getLayoutManager() != null) {
            recyclerView.getLayoutManager().startSmoothScroll(snapToTopSmoothScroller);
        }
    }
}
