/*
 * Paints a single bitmap held by one shared instance that create rebinds. draw stretches it over a
 * rectangle, fillPixels writes a segment's colour into an int pixel buffer at each node position,
 * fillRawPixels writes opaque black there, and exportLayers hands the bitmap to the cache with
 * halfSize passed for both dimensions.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import app.analytics.CacheUtilsKt;
import app.analytics.GameConfig;
import app.analytics.ListNode;
import app.analytics.SegmentList;

public class SingleBitmapPainter extends Painter {
    private static SingleBitmapPainter instance = new SingleBitmapPainter();

    public static SingleBitmapPainter create(Bitmap bg) {
        instance.setBitmap(bg);
        return instance;
    }

    /**
     * Replaces the bound bitmap without recycling the previous one.
     */
    private void setBitmap(Bitmap bg) {
        this.bitmap = bg;
    }

    @Override
    public void destroy() {
        Bitmap bitmap = this.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
        this.bitmap = null;
    }

    @Override
    public void draw(Canvas mCanvas, Paint mPaint, RectF rRect) {
        // Needs a non-null bitmap, so create must run before draw and destroy must not have run
        // since.
        mCanvas.drawBitmap(this.bitmap, new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight()), rRect, mPaint);
    }

    @Override
    public void fillPixels(SegmentList segments, IntBuffer buffer) {
        // Example: colour 0xFF102030 becomes 0xFF302010. A node order of -1 writes that colour
        // directly, and any other order is passed with it to blendColors. Positions are absolute
        // indices, so the buffer position does not move; the segment is marked visible afterwards.
        int color = segments.getIndex();
        // red and blue channels are swapped for the pixel buffer
        int paintColor = Color.argb(255, Color.blue(color), Color.green(color), Color.red(color));
        ListNode node = segments.getHead();
        while (node != null) {
            int pos = node.getKey();
            if (node.getOrder() == -1) {
                buffer.put(pos, paintColor);
            } else {
                int mixedColor = CacheUtilsKt.blendColors(node.getOrder(), paintColor);
                buffer.put(pos, mixedColor);
            }
            node = node.getNext();
        }
        segments.setVisible(true);
    }

    @Override
    public void fillRawPixels(SegmentList segments, IntBuffer buffer) {
        ListNode node = segments.getHead();
        while (node != null) {
            int pos = node.getKey();
            // Every node position gets opaque black; unlike fillPixels, the segment is not marked
            // visible.
            buffer.put(pos, -16777216);
            node = node.getNext();
        }
    }

    @Override
    public void exportLayers(String colorOrImage, Boolean showOutline, Boolean belowImage, boolean shadow, boolean jpeg) {
        List<Bitmap> bitmaps = new ArrayList<>();
        bitmaps.add(this.bitmap);
        CacheUtilsKt.saveBitmapsToCache(bitmaps, GameConfig.getHalfSize(), GameConfig.getHalfSize(), colorOrImage, showOutline, belowImage, shadow, jpeg);
    }
}
