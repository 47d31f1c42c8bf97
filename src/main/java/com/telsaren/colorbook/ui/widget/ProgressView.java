/*
 * Draws a horizontal progress bar with a grey rounded track, a green rounded fill proportional to
 * progress over max, and a centred "progress / max" label; setProgress stores both values and
 * requests a redraw.
 */
package com.telsaren.colorbook.ui.widget;

import app.common.prefs.ScreenMetrics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {
    /**
     * Both default to 1, so before setProgress is called the bar draws full and reads "1 / 1".
     */
    int max = 1;
    int progress = 1;

    public ProgressView(Context context,
                        AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int totalProgress, int currentProgress) {
        max = totalProgress;
        progress = currentProgress;
        // invalidate schedules onDraw so the new values appear.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        Paint bgPaint = new Paint();
        bgPaint.setColor(0xFFe5e5e5);
        RectF bgRectF = new RectF(0, 0, width, height);
        float radius = ScreenMetrics.getInstance(getContext()).dpToPixels(10);
        canvas.drawRoundRect(bgRectF, radius, radius, bgPaint);

        Paint fgPaint = new Paint();
        fgPaint.setColor(0xFF34C759);
        // Example: width 300, progress 2, max 4 gives 150 px of fill; the clamp keeps progress
        // above max from overflowing the track.
        float changeP = (float) width * progress / max;
        if (changeP > width) {
            changeP = width;
        }
        RectF secRectF = new RectF(0, 0, changeP, height);
        canvas.drawRoundRect(secRectF, radius, radius, fgPaint);

        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        // The 10 dp corner radius doubles as the text size.
        paint.setTextSize(radius);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setColor(0xFF333333);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float h = fm.bottom - fm.top;
        // vertically center the text baseline
        float h1 = (height - h) / 2;
        // Example: height 40, text height 12, bottom 3 gives h1 14 and baseline 23.
        canvas.drawText(progress + " / " + max, (float) (width * 0.5), height - h1 - fm.bottom, paint);
    }
}
