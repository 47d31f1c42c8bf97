/*
 * Scales an image down to 0.8 while pressed and back to 1 on release, driving both steps with a
 * value animator that starts from the last applied scale. currentScale carries that scale between
 * the two animations, so a quick tap reverses smoothly from midway.
 */
package com.telsaren.colorbook.ui.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class TapShrinkImageButton extends AppCompatImageView {
    ValueAnimator pressAnimator;
    ValueAnimator releaseAnimator;
    private boolean pressed = false;
    float currentScale = 1.0f;

    public TapShrinkImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Compared without the action mask, so pointer-down and pointer-up of extra fingers never
        // match. ACTION_CANCEL releases the same way as ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (pressed == false) {
                pressed = true;
                if (releaseAnimator != null)  releaseAnimator.cancel();
                pressAnimator = ValueAnimator.ofFloat(currentScale, 0.8f);
                // The duration is proportional to the distance left, which keeps the speed
                // constant. The full 0.2 span takes 200 ms, so starting from 0.9 takes 100 ms, and
                // starting from 0.8 takes 0 ms.
                pressAnimator.setDuration((long) (200f * Math.abs(currentScale - 0.8f) / Math.abs(1f - 0.8f)));
                pressAnimator.addUpdateListener(animation -> {
                    this.applyAnimatedScale(animation);
                });
                pressAnimator.start();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (pressed) {
                pressed = false;
                if (pressAnimator != null) pressAnimator.cancel();
                releaseAnimator = ValueAnimator.ofFloat(currentScale, 1f);
                // The release uses the same rate; released at 0.85, the span is 0.15, giving 150
                // ms.
                releaseAnimator.setDuration((long) (200f * Math.abs(currentScale - 1f) / Math.abs(1f - 0.8f)));
                releaseAnimator.addUpdateListener(animation -> {
                    this.applyAnimatedScale(animation);
                });
                releaseAnimator.start();
            }
        }

        // The scale logic never consumes the event; click handling stays with the superclass.
        return super.onTouchEvent(event);
    }

    private void applyAnimatedScale(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        setScaleX(scale);
        setScaleY(scale);
        currentScale = scale;
    }

}
