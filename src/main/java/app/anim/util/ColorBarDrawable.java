/*
 * Paints a two-band swatch inside its bounds: the whole area in an opaque base color, then the
 * upper half in the settable color, darkened by a partly transparent black layer and topped with a
 * vertical gradient. One Paint is reused for every fill, so each color is set just before its
 * rectangle is drawn. A new color from setColor shows at the next draw.
 */
package app.anim.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ColorBarDrawable extends Drawable {
    Paint paint = new Paint();
    int color = Color.parseColor("#ff42ff00");
    /**
     * Integer.MAX_VALUE read as ARGB is 0x7FFFFFFF, half-transparent white, fading down to the
     * same opaque color as the background.
     */
    GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Integer.MAX_VALUE, 0xFFF5F5F5});

    public ColorBarDrawable() {

    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect rect = getBounds();
        paint.setColor(0xFFF5F5F5);
        canvas.drawRect(rect, paint);
        paint.setColor(color);
        canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom / 2f, paint);
        paint.setColor(0xB3000000);
        canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom / 2f, paint);
        // The band ends at bounds.bottom / 2, so bounds 0..100 give a band from 0 to 50, and the
        // gradient reaches one pixel further, to 51.
        gradient.setBounds(rect.left, rect.top, rect.right, rect.bottom / 2 + 1);
        gradient.draw(canvas);
    }

    public void setColor(int color) {
        this.color = color;
    }
}
