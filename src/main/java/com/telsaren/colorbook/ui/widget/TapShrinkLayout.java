/*
 * Shrinks the frame to pressScale over 200 ms on a down touch and scales it back to full size over
 * 200 ms on up or cancel. pressed keeps repeated down events from restarting the shrink and keeps
 * release from running twice. pressScale here belongs to each instance rather than being shared,
 * and release cannot be called from outside.
 */
package com.telsaren.colorbook.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class TapShrinkLayout extends FrameLayout {

    public float pressScale = 0.92f;

    ViewPropertyAnimator releaseAnimator;
    ViewPropertyAnimator pressAnimator;

    float touchOffset;
    boolean pressed = false;

    public TapShrinkLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void release() {
        if (pressed) {
            pressed = false;
            if (pressAnimator != null) pressAnimator.cancel();
            // The view's property animator starts from the current scale, so a release during the
            // shrink reverses from midway.
            releaseAnimator = animate()
                    .scaleY(1f)
                    .scaleX(1f)
                    .setDuration(200)
            ;
            releaseAnimator.start();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            if (pressed == false) {
                pressed = true;
                if (releaseAnimator != null) releaseAnimator.cancel();
                pressAnimator = animate()
                        .scaleY(pressScale)
                        .scaleX(pressScale)
                        .setDuration(200)
                ;
                pressAnimator.start();

                touchOffset = 0;
            }
        }
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            release();
        }
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL) {
            release();
        }
        // Returns the superclass result, so the animation never decides whether the touch is
        // consumed.
        return super.onTouchEvent(event);
    }
}
