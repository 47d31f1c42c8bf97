/*
 * Text view drawn over a circle, whose measured width is raised to at least its height.
 */
package com.elremex.colorbook.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text on a filled circle; the view is never narrower than it is tall.
 */
public class MinWidthCircleTextView extends AppCompatTextView {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MinWidthCircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(0xFFFF7A8A);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: text measured 20 wide and 40 tall becomes 40 by 40, while 60 by 40 is kept. The
        // width limit from widthMeasureSpec is not checked again here.
        if (getMeasuredWidth() < getMeasuredHeight()) {
            setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius comes from the smaller side, so a wide view gets a centered circle as tall as
        // the view, not an oval.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, circlePaint);
        // Calling super last draws the text on top of the circle.
        super.onDraw(canvas);
    }
}
