/*
 * RelativeLayout that raises a shared static flag whenever a touch passes through its intercept
 * check, while leaving the intercept decision to RelativeLayout. Both constructors also call
 * ScreenMetrics.getInstance with the context.
 */
package com.telsaren.colorbook.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.common.prefs.ScreenMetrics;

public class HeaderScrollRelativeLayout extends RelativeLayout {
    /**
     * Shared by every instance; nothing in this class sets it back to false.
     */
    public static boolean touchIntercepted = false;

    public HeaderScrollRelativeLayout(Context context) {
        super(context);
        ScreenMetrics.getInstance(context);
    }

    public HeaderScrollRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScreenMetrics.getInstance(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Set on every intercept check, whether or not the default handling intercepts the event.
        touchIntercepted = true;
        return super.onInterceptTouchEvent(ev);
    }

}
