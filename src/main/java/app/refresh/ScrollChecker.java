/*
 * Tells the refresh layout whether content can still scroll up or down. If a delegate is set, it
 * answers both checks; otherwise ScrollUtil answers them using the last touch point.
 */
package app.refresh;

import android.graphics.PointF;
import android.view.View;

import app.refresh.listener.ContentChecker;
import app.refresh.util.ScrollUtil;

public class ScrollChecker implements ContentChecker {
    public PointF touchPoint;

    // When set, all checks are delegated to it
    public ContentChecker delegate;

    /**
     * Only canScrollDown reads it, and only when no delegate is set.
     */
    public boolean loadMoreEnabled = true;

    @Override
    public boolean canScrollUp(View view) {
        ContentChecker delegate = this.delegate;
        if (delegate != null) {
            return delegate.canScrollUp(view);
        }
        return ScrollUtil.canScrollUp(view, touchPoint);
    }

    @Override
    public boolean canScrollDown(View view) {
        ContentChecker delegate = this.delegate;
        if (delegate != null) {
            return delegate.canScrollDown(view);
        }
        return ScrollUtil.canScrollDown(view, touchPoint, this.loadMoreEnabled);
    }
}
