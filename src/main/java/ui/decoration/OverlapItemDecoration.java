/*
 * Draws a small drawable in the gap between each pair of adjacent visible children. It picks the
 * start or end drawable by whether the right-hand child's adapter position reaches the threshold.
 * Each child's bounds are mapped through its transform matrix, so scaled children shift the
 * marker. Spacing is split evenly on both sides of every item.
 */
package ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.prefs.ScreenMetrics;

public class OverlapItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Either drawable may be null if the lookup yields nothing; onDraw then skips that marker.
     */
    private final Drawable startDrawable;
    private final Drawable endDrawable;
    private final int spacing;
    private int threshold = 0;

    public OverlapItemDecoration(Context context, int threshold, int startBackground, int endBackground, int spacing) {
        this.startDrawable = ContextCompat.getDrawable(context, startBackground);
        this.endDrawable = ContextCompat.getDrawable(context, endBackground);
        this.spacing = spacing;
        this.threshold = threshold;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Half on each side, so two neighbours together leave the full gap. An odd spacing loses a
        // pixel: 15 gives 7 + 7 = 14.
        outRect.right = spacing / 2;
        outRect.left = spacing / 2;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // Stops one short of the last child because each step pairs a child with the next one.
        // With fewer than two children nothing is drawn.
        for (int index = 0; index < childCount - 1; index++) {
            View view = parent.getChildAt(index);
            View nextChild = parent.getChildAt(index + 1);
            // The position comes from the right-hand child, so the gap just before position
            // threshold already uses the end drawable.
            int pos = parent.getChildAdapterPosition(nextChild);

            RectF rectF1 = new RectF();
            rectF1.set(0, 0, view.getWidth(), view.getHeight());
            Matrix matrix1 = view.getMatrix();
            // mapRect applies the child's scale and translation, then offset moves the rect from
            // child-local into parent coordinates.
            matrix1.mapRect(rectF1);
            rectF1.offset(view.getLeft(), view.getTop());

            RectF rectF2 = new RectF();
            rectF2.set(0, 0, nextChild.getWidth(), nextChild.getHeight());
            Matrix matrix2 = nextChild.getMatrix();
            matrix2.mapRect(rectF2);
            rectF2.offset(nextChild.getLeft(), nextChild.getTop());

            float[] values = new float[9];
            matrix1.getValues(values);
            // Only the horizontal scale is read, so the 9.25dp insets below follow each child's X
            // scale.
            float previousScale = values[Matrix.MSCALE_X];

            matrix2.getValues(values);
            float nextScale = values[Matrix.MSCALE_X];

            // Midpoint between the previous child's right edge, pulled in by 9.25dp times its
            // scale, and the next child's left edge, pushed in the same way. Example: right 300,
            // left 340, scale 1 and 9.25dp = 20px give (280 + 360) / 2 = 320.
            int centerX = (int) ((rectF1.right - (previousScale * ScreenMetrics.getCurrent().dpToPixels(9.25f)) + rectF2.left + (nextScale * ScreenMetrics.getCurrent().dpToPixels(9.25f))) / 2);
            // Uses the untransformed top and height, so vertical scaling doesn't move the marker.
            int centerY = view.getTop() + view.getHeight() / 2;

            // Half of 16dp on each side gives a marker about 16dp square, give or take a pixel of
            // rounding.
            int offset = ScreenMetrics.getCurrent().dpToPixelsInt(16) / 2;
            int rectLeft = centerX - offset;
            int rectTop = centerY - offset;
            int rectRight = centerX + offset;
            int rectBottom = centerY + offset;

            if (pos >= threshold) {
                if (endDrawable != null) {
                    endDrawable.setBounds(rectLeft, rectTop, rectRight, rectBottom);
                    endDrawable.draw(c);
                }
            } else {
                if (startDrawable != null) {
                    startDrawable.setBounds(rectLeft, rectTop, rectRight, rectBottom);
                    startDrawable.draw(c);
                }
            }
        }
    }
}
