/*
 * Draws one rounded rectangle that fills the view in a single paint color, light gray until
 * setRcColor changes it.
 */
package com.telsaren.colorbook.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A button background whose corners stay fully round (radius half the height) at any size.
 */
public class AlwaysRoundCornerView2024 extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AlwaysRoundCornerView2024(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFD8D8D8);
    }

    public void setRcColor(int color) {
        paint.setColor(color);
        // Needed because onDraw reads the color only when it draws.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputed on each draw from the current height, e.g. 48 px tall gives radius 24.
        float r = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), r, r, paint);
    }
}
