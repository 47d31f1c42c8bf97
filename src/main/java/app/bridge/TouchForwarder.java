/*
 * Passes each MotionEvent to TouchTarget.handleTouch for the stored target and returns true, so
 * every touch is reported as consumed.
 */
package app.bridge;

import android.view.MotionEvent;
import android.view.View;

// 将触摸事件转发给目标
public final class TouchForwarder implements ViewTouchListener {
    public final TouchTarget target;

    public TouchForwarder(TouchTarget target) {
        this.target = target;
    }

    @Override
    public final boolean onTouch(TouchSource view, View v, MotionEvent e) {
        TouchTarget.handleTouch(this.target, e);
        return true;
    }
}
