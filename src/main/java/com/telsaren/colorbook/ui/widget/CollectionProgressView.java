/*
 * Draws a gray track circle with a purple arc over it whose sweep is the stored finished share.
 * setProgress updates that share and asks for a redraw.
 */
package com.telsaren.colorbook.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top by the share of finished pictures of a collection.
 */
public class CollectionProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float fraction;

    public CollectionProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(Color.parseColor("#E6E1EA"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#B472E0"));
    }

    public void setProgress(int finished, int all) {
        // Zero or negative totals give 0, and the share is capped at 1; e.g. 3 of 12 gives 0.25, a
        // 90-degree arc.
        fraction = all <= 0 ? 0 : Math.min(1f, finished / (float) all);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is an eighth of the short side, and the oval is inset by half of it so the
        // stroke stays inside the view; e.g. 80 px gives a 10 px stroke drawn on 5..75.
        float stroke = Math.min(getWidth(), getHeight()) / 8f;
        trackPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        bounds.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        canvas.drawOval(bounds, trackPaint);
        canvas.drawArc(bounds, -90, 360 * fraction, false, progressPaint);
    }
}
