/*
 * Makes a horizontal RecyclerView snap so that the target child's center lines up with the
 * container's center. The vertical snap distance is always zero.
 */
package ui.decoration;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

public class CenterSnapHelper extends LinearSnapHelper {
    private OrientationHelper horizontalHelper;

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        // Rebuilt when the layout manager changes, because a helper measures only the manager it
        // was created for.
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    private int distanceToCenter(RecyclerView.LayoutManager layoutManager, View targetView, OrientationHelper helper) {
        int childCenter = targetView.getLeft() + (targetView.getWidth() / 2);
        // With clipToPadding the center is the middle of the padded area; otherwise it is half the
        // end. Example: start padding 20 and total space 1000 give a center of 520. A child at
        // left 400 with width 200 has center 500, so the distance is -20.
        int containerCenter = layoutManager.getClipToPadding()
                ? helper.getStartAfterPadding() + helper.getTotalSpace() / 2
                : helper.getEnd() / 2;
        return childCenter - containerCenter;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] result = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            result[0] = distanceToCenter(layoutManager, targetView, getHorizontalHelper(layoutManager));
        } else {
            // A layout manager that can't scroll horizontally gets no snap at all.
            result[0] = 0;
        }
        result[1] = 0;
        return result;
    }
}
