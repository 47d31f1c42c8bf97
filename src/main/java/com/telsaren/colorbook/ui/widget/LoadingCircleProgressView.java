/*
 * Draws one white arc whose start angle and sweep are fields. startLoading animates the start
 * angle while keeping a quarter sweep. setProgress stops any animation and sets a fixed sweep from
 * the top.
 */
package com.telsaren.colorbook.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A circular progress ring: spins while loading, or shows progress out of total.
 */
public class LoadingCircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Null whenever no spin is running.
     */
    private ValueAnimator spinner;
    private float startAngle = -90f;
    private float sweep = 90f;

    public LoadingCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
    }

    /** Spins a quarter ring until stopped by setProgress or resetProgress. */
    public void startLoading() {
        // Cancels a running spin first, so only one animator drives startAngle.
        stopSpinning();
        sweep = 90f;
        spinner = ValueAnimator.ofFloat(0f, 360f);
        spinner.setDuration(1000L);
        spinner.setRepeatCount(ValueAnimator.INFINITE);
        spinner.setInterpolator(new LinearInterpolator());
        spinner.addUpdateListener(a -> {
            // Maps 0..360 to -90..270, so the quarter arc makes one full turn per second.
            startAngle = (float) a.getAnimatedValue() - 90f;
            invalidate();
        });
        spinner.start();
    }

    public void setProgress(int progress, int total) {
        stopSpinning();
        startAngle = -90f;
        // Progress above total is capped, and non-positive totals give no arc; e.g. 3 of 4 sweeps
        // 270 degrees.
        sweep = total <= 0 ? 0f : 360f * Math.min(progress, total) / total;
        invalidate();
    }

    public void resetProgress() {
        setProgress(0, 1);
    }

    private void stopSpinning() {
        if (spinner != null) {
            spinner.cancel();
            spinner = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the endless animator so it stops calling invalidate after the view leaves the
        // window.
        stopSpinning();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        // Inset by a full stroke width, which is a tenth of the short side.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(oval, startAngle, sweep, false, paint);
    }
}
