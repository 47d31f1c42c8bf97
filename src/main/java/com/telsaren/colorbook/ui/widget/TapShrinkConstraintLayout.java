/*
 * Shrinks the layout to pressScale over 100 ms when a touch goes down, and animates it back to
 * full size over 200 ms on up or cancel, using the view's own property animator. pressed stops
 * repeated down events from restarting the shrink and makes release do nothing when no press is
 * active. restoreDelayed stops any animation and snaps the scale back after one second.
 */
package com.telsaren.colorbook.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.prefs.ScreenMetrics;

public class TapShrinkConstraintLayout extends ConstraintLayout {

    /**
     * Static, so a change applies to every instance.
     */
    public static float pressScale = 0.92f;

    ViewPropertyAnimator releaseAnimator;
    ViewPropertyAnimator pressAnimator;

    float downX;
    float downY;

    boolean pressed = false;

    int configValue = ScreenMetrics.getInstance(null).dpToPixelsInt(1);

    public TapShrinkConstraintLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void resetScale() {
        setScaleX(1f);
        setScaleY(1f);
        pressed = false;
    }

    public void release() {
        if (pressed) {
            pressed = false;
            if (pressAnimator != null) pressAnimator.cancel();
            // animate() returns the view's single property animator, so cancelling either field
            // stops whatever scale animation is running. This animation starts from the current
            // scale.
            releaseAnimator = animate()
                    .scaleY(1f)
                    .scaleX(1f)
                    .setDuration(200)
            ;
            releaseAnimator.start();
        }
    }

    public void restoreDelayed() {
        if (pressAnimator != null) pressAnimator.cancel();
        if (releaseAnimator != null) releaseAnimator.cancel();
        // Each call posts a new action that is never removed, so each of several calls resets the
        // scale when its own second has passed.
        postDelayed(() -> {
            resetScale();
        }, 1000); // 1 秒后恢复
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean b = super.onTouchEvent(event);
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            if (pressed == false) {
                pressed = true;
                if (releaseAnimator != null) releaseAnimator.cancel();
                pressAnimator = animate()
                        .scaleY(pressScale)
                        .scaleX(pressScale)
                        .setDuration(100)
                ;
                pressAnimator.start();

                downX = event.getRawX();
                downY = event.getRawY();
            }
        }
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            release();
        }
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL) {
            release();
        }
        return b;
    }
}
