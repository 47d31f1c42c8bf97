/*
 * Base for painters that hold a bitmap and can draw it into a rectangle, release it, export it and
 * write segment pixels into an int buffer.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.nio.IntBuffer;

import app.analytics.SegmentList;

public abstract class Painter {
    /**
     * Set by each subclass's create; their destroy recycles it and sets it to null.
     */
    public Bitmap bitmap;

    public abstract void destroy();

    public abstract void draw(Canvas canvas, Paint paint, RectF rectF);

    public abstract void exportLayers(String str, Boolean bool, Boolean bool2, boolean z, boolean z2);

    public abstract void fillPixels(SegmentList segmentList, IntBuffer intBuffer);

    public abstract void fillRawPixels(SegmentList segmentList, IntBuffer intBuffer);
}
