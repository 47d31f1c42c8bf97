/*
 * A Scroller whose two startScroll overloads both discard any requested duration and run every
 * scroll for the public duration field, 300 ms unless a caller changes it first.
 */
package app.anim.util;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {
    public int duration = 300;

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context,interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
