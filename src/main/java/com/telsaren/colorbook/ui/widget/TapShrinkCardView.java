/*
 * Gives a card a press effect: a down touch shrinks it to pressScale, release animates it back,
 * and restoreDelayed snaps it back after a second. pressed records whether a press is active and
 * stops repeated down events from restarting the shrink. Only a cancel event releases here; after
 * an up event the card stays shrunk until release or restoreDelayed is called. Leaving the window
 * snaps the scale back at once.
 */
package com.telsaren.colorbook.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

public class TapShrinkCardView extends CardView {

    /**
     * Static, so changing it affects every instance.
     */
    public static float pressScale = 0.92f;

    ObjectAnimator releaseAnimator;
    ObjectAnimator pressAnimator;

    boolean pressed = false;

    public TapShrinkCardView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This also clears pressed. Until it runs, a new down touch does not start another press.
     */
    private final Runnable restoreRunnable = () -> {
        setScaleX(1f);
        setScaleY(1f);
        pressed = false;
    };

    private void cancelAnimations() {
        if (pressAnimator != null) {
            pressAnimator.cancel();
            pressAnimator = null;
        }
        if (releaseAnimator != null) {
            releaseAnimator.cancel();
            releaseAnimator = null;
        }
    }

    /**
     * With a single target value, the animator starts from the current scale, so an interrupted
     * press or release continues from where it stopped.
     */
    private ObjectAnimator createScaleAnimator(float scale, long duration) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, scale);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, scale);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, scaleX, scaleY);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        return animator;
    }

    public void release() {
        if (pressed) {
            pressed = false;
            if (pressAnimator != null) pressAnimator.cancel();
            releaseAnimator = createScaleAnimator(1f, 200);
            releaseAnimator.start();
        }
    }

    /**
     * A second call restarts the one-second wait instead of queuing a second restore.
     */
    public void restoreDelayed() {
        cancelAnimations();
        removeCallbacks(restoreRunnable);
        postDelayed(restoreRunnable, 1000); // 1 秒后恢复
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(restoreRunnable);
        cancelAnimations();
        // Restores the scale immediately so a reattached card is not left shrunk.
        restoreRunnable.run();
        super.onDetachedFromWindow();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean b = super.onTouchEvent(event);
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            if (pressed == false) {
                removeCallbacks(restoreRunnable);
                pressed = true;
                if (releaseAnimator != null) releaseAnimator.cancel();
                pressAnimator = createScaleAnimator(pressScale, 280);
                pressAnimator.start();
            }
        }
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL) {
            release();
        }
        return b;
    }
}
