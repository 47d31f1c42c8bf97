/*
 * Touch callback that receives a TouchContext as well as the view and the motion event.
 */
package app.bridge;

import android.view.MotionEvent;
import android.view.View;

public interface ViewTouchListener {
    boolean onTouch(TouchContext touchContext, View view, MotionEvent motionEvent);
}
