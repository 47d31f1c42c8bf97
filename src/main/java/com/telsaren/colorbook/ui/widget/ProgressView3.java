/*
 * Draws a horizontal pill-shaped progress bar: a full-width rounded track with a filled rounded
 * bar on top, sized by progress divided by max. Values arrive either directly through setProgress
 * or from a SmoothProgressDriver that steps toward a target on a 0 to 100 scale. Both paths write
 * the same max and progress fields, so whichever writes last is what gets drawn.
 */
package com.telsaren.colorbook.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView3 extends View {

    private final SmoothProgressDriver smoothDriver;

    public ProgressView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each driver step forces max back to 100, replacing whatever setProgress last set, and
        // then redraws.
        smoothDriver = new SmoothProgressDriver(this, value -> {
            max = 100;
            progress = value;
            invalidate();
        });
    }

    Paint trackPaint = new Paint();
    Paint progressPaint = new Paint();
    RectF trackRect = new RectF(0, 0, 0, 0);
    RectF progressRect = new RectF(0, 0, 0, 0);

    private boolean animating = false;
    final long animDuration = 400L;

    int max = 1;

    float progress = 0;

    public void reset() {
        smoothDriver.reset();
    }

    public void setProgress(int max, int progress) {
        this.max = max;
        // Any nonzero progress is raised to at least max / 15 (integer division), so a small value
        // still shows a visible sliver. For example, max 300 and progress 5 gives 20, while zero
        // stays zero.
        this.progress = progress == 0 ? progress : Math.max(max / 15, progress);
        invalidate();
    }

    public void stop() {
        smoothDriver.stop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        trackPaint.setAntiAlias(true);
        progressPaint.setAntiAlias(true);

        trackPaint.setColor(Color.parseColor("#2622172A"));
        float progressWidth = width;
        trackRect.set(0, 0, progressWidth, height);
        // A radius of half the height rounds both ends into semicircles.
        int radius = height / 2;
        canvas.drawRoundRect(trackRect, radius, radius, trackPaint);

        progressPaint.setColor(Color.parseColor("#FF9135B5"));
        // For example, width 200, progress 30 and max 100 give 60 px. Values past max are capped
        // at full width below.
        float progressBarWid = (((float)progress) * ((float)width) / max);
        if (progressBarWid > width) {
            progressBarWid = width;
        }
        progressRect.set(0, 0, progressBarWid, height);
        canvas.drawRoundRect(progressRect, radius, radius, progressPaint);
    }

    public void setSmoothTarget(float smoothTotal) {
        smoothDriver.setTarget(smoothTotal);
    }

}
