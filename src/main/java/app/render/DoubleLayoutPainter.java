/*
 * Paints a pair of bitmaps, a base and an overlay, through one shared instance that create rebinds
 * and returns. draw stretches both over the same rectangle with the overlay underneath, the fill
 * methods clear the pixels named by a segment list, and exportLayers hands both bitmaps to the
 * cache in the same overlay-then-base order. destroy recycles both, so draw needs a fresh create
 * before it can run again.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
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

public class DoubleLayoutPainter extends Painter {
    private static DoubleLayoutPainter instance = new DoubleLayoutPainter();
    public Bitmap overlayBitmap;

    /**
     * Every call returns the same object; the previously bound bitmaps are replaced without being
     * recycled, so destroy must come first if they should be freed.
     */
    public static DoubleLayoutPainter create(Bitmap bg, Bitmap ol) {
        instance.setBitmaps(bg, ol);
        return instance;
    }

    private void setBitmaps(Bitmap bg, Bitmap ol) {
        this.bitmap = bg;
        this.overlayBitmap = ol;
    }

    @Override
    public void destroy() {
        CacheUtilsKt.logDebug("double layout painter destroy");
        Bitmap bitmap = this.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
        this.bitmap = null;
        Bitmap bitmap2 = this.overlayBitmap;
        if (bitmap2 != null && !bitmap2.isRecycled()) {
            this.overlayBitmap.recycle();
        }
        this.overlayBitmap = null;
    }

    @Override
    public void draw(Canvas madcanvas, Paint mPaint, RectF rRect) {
        // The overlay is drawn first so the base bitmap lands over it; each source rect is the
        // whole bitmap, scaled to rRect.
        madcanvas.drawBitmap(this.overlayBitmap, new Rect(0, 0, this.overlayBitmap.getWidth(), this.overlayBitmap.getHeight()), rRect, mPaint);
        madcanvas.drawBitmap(this.bitmap, new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight()), rRect, mPaint);
    }

    @Override
    public void fillPixels(SegmentList segments, IntBuffer bitmapBuffer) {
        // Each node key is an absolute buffer index, so the buffer position is untouched; writing
        // 0 makes that pixel fully transparent. Unlike fillRawPixels, the segment list is then
        // marked visible.
        ListNode node = segments.getHead();
        while (node != null) {
            bitmapBuffer.put(node.getKey(), 0);
            node = node.getNext();
        }
        segments.setVisible(true);
    }

    @Override
    public void fillRawPixels(SegmentList segments, IntBuffer bitmapBuffer) {
        ListNode node = segments.getHead();
        while (node != null) {
            bitmapBuffer.put(node.getKey(), 0);
            node = node.getNext();
        }
    }

    @Override
    public void exportLayers(String colorOrImage, Boolean showOutline, Boolean belowImage, boolean shadow, boolean jpeg) {
        // Overlay first, then base, with halfSize passed for both dimensions.
        List<Bitmap> bitmaps = new ArrayList<>();
        bitmaps.add(this.overlayBitmap);
        bitmaps.add(this.bitmap);
        CacheUtilsKt.saveBitmapsToCache(bitmaps, GameConfig.getHalfSize(), GameConfig.getHalfSize(), colorOrImage, showOutline, belowImage, shadow, jpeg);
    }
}
