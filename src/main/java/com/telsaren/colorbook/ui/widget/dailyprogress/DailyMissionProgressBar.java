/*
 * Draws a progress bar made of a light grey rounded track across the whole view, a green rounded
 * fill sized by progress over maxProgress, and a "progress/maxProgress" label that trails the end
 * of the fill. Sizes come from the measured width and height and a 10 dp radius, all recomputed on
 * every draw. Both package-private fields start at 1, so the bar draws full until they change.
 */
package com.telsaren.colorbook.ui.widget.dailyprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.telsaren.colorbook.release.R;

import app.common.prefs.ScreenMetrics;

import res.FontLoader;

public class DailyMissionProgressBar extends View {
    int maxProgress = 1;
    int progress = 1;
    public DailyMissionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        Paint p1 = new Paint();
        p1.setColor(0xffe5e5e5);

        //背景
        RectF rect1 = new RectF(0, 0,width,height);
        float radius = ScreenMetrics.getInstance(getContext()).dpToPixelsInt(10);
        canvas.drawRoundRect(rect1, radius, radius, p1);

        //进度
        Paint p2 = new Paint();
        p2.setColor(0xff34c759);

        // progress 6 is drawn as 6.6 so the bar fills slightly further
        float p2width = (progress == 6 ? 6.6f : progress) * width / maxProgress;
        // This clamp keeps progress above maxProgress, the 6.6 bump and infinity inside the track.
        if (p2width > width) {
            p2width = width;
        }
        rect1 = new RectF(0, 0,p2width,height);
        canvas.drawRoundRect(rect1, radius, radius, p2);

        Paint p3 = new Paint();
        p3.setTextAlign(Paint.Align.CENTER);
        p3.setAntiAlias(true);

        // The label size reuses the 10 dp radius in pixels.
        p3.setTextSize(radius);
        Typeface r_mid_ex = FontLoader.getFont(getContext(), R.font.r_mid_ex);
        p3.setTypeface(r_mid_ex);

        p3.setColor(0xff333333);
        Paint.FontMetrics fontMetrics = p3.getFontMetrics();
        String text = progress+"/"+maxProgress;
        Rect bounds = new Rect();
        p3.getTextBounds(text, 0, text.length(), bounds);
        float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
        float textWidth = bounds.width();
        // This baseline centres the font's full height. For example, height 40, font height 20 and
        // bottom 4 give 40 - 10 - 4 = 26.
        float offY = height - (height - fontTotalHeight) / 2 - fontMetrics.bottom;
        // With centre alignment, x is the label's centre, placed 0.8 text widths left of the
        // fill's end. At 0, the centre sits on the left edge.
        canvas.drawText(text, Math.max(0, p2width - textWidth*0.8f), offY, p3);
    }

}
