/*
 * Turns the board's layers into one cached bitmap and puts it on screen. compose paints white, the
 * renderer's pattern fill, the board bitmap, any ripples scaled by imageScale, and the text layer
 * into the viewport's cache. draw recomposes only when the viewport is dirty, ripples are
 * animating or no cache exists. It then shows the cache through the viewport matrix and draws the
 * labels. The select, fill and update calls change a layer and mark the viewport dirty, so the
 * next draw picks the change up. drawFast reuses the cache and matrix stored by the last draw.
 */
package app.paint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import app.board.PixelBoard;
import app.draw.BaseRenderer;
import app.model.Cell;
import app.viewport.Viewport;

import java.util.Deque;

/**
 * Composes the board's layers into the viewport's cache (white, the pattern that shows through
 * the selected group, the fills, the running ripples, the lines) and draws the cache and the
 * numbers on screen.
 */
public class Painter {
    public boolean cacheReady;
    public RectF contentRect = new RectF();
    public RectF innerRect = new RectF();
    protected boolean animating;
    protected boolean showLabels = true;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix imageMatrix = new Matrix();
    private Bitmap lastCache;

    public Painter() {
    }

    /**
     * The two rectangles are shared with other, not copied, so resizing one painter's rects
     * changes the other's. The animating flag, showLabels and the last cache start fresh.
     */
    public Painter(Painter other) {
        cacheReady = other.cacheReady;
        contentRect = other.contentRect;
        innerRect = other.innerRect;
    }

    public Bitmap createTextBitmap(Viewport viewport) {
        return Bitmap.createBitmap(viewport.getImageWidth(), viewport.getImageHeight(), Bitmap.Config.ARGB_8888);
    }

    /** One pixel per grid unit, white (-1) where no cell lies. */
    public Bitmap createNumberBitmap(Viewport viewport) {
        Bitmap bitmap = Bitmap.createBitmap(viewport.getColumns(), viewport.getRows(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }

    public Bitmap createFillBitmap(Viewport viewport) {
        return Bitmap.createBitmap(viewport.getImageWidth(), viewport.getImageHeight(), Bitmap.Config.ARGB_8888);
    }

    private void compose(PixelBoard board, Viewport viewport, BaseRenderer renderer) {
        // The cache is created lazily on the first compose after it was dropped.
        if (viewport.cache == null) viewport.createCache();
        Canvas canvas = new Canvas(viewport.cache);
        canvas.drawColor(Color.WHITE);
        renderer.fillRect(canvas, new RectF(0, 0, viewport.cache.getWidth(), viewport.cache.getHeight()));
        canvas.drawBitmap(board.bitmap, 0, 0, renderer.basePaint);
        if (!board.ripples.isEmpty()) {
            canvas.save();
            // Ripple paths are in grid units, so the canvas is scaled up to cache pixels before
            // they are clipped and drawn.
            canvas.scale(board.imageScale, board.imageScale);
            renderer.drawClipped(canvas, board.ripples);
            canvas.restore();
        }
        canvas.drawBitmap(board.textLayer, 0, 0, renderer.dimPaint);
    }

    public void draw(Canvas canvas, PixelBoard board, Viewport viewport, BaseRenderer renderer, Deque samples, long avgFrame) {
        // The order matters: the cache must be composed before the matrix is taken and the bitmap
        // is drawn.
        if (viewport.dirty || animating || viewport.cache == null) {
            compose(board, viewport, renderer);
        }
        viewport.applyMatrix();
        imageMatrix.set(viewport.matrix);
        // The cache holds imageScale pixels per grid unit, so the matrix first shrinks it back to
        // grid units. With imageScale 4, cache pixel 40 lands on grid unit 10 before the
        // viewport's pan and zoom apply.
        imageMatrix.preScale(1f / board.imageScale, 1f / board.imageScale);
        // Kept so drawFast can redraw the same frame without composing.
        lastCache = viewport.cache;
        drawFast(canvas, renderer);
        if (showLabels) {
            renderer.textPaint.setAlpha(255);
            renderer.drawTextLabels(canvas, board.cells, viewport.scale, viewport.offsetX, viewport.offsetY,
                    viewport.getColumns(), viewport.getRows(), viewport.contentWidth, viewport.contentHeight,
                    viewport.viewWidth, viewport.viewHeight);
        }
        // The last 60 average frame times, for the coloring statistics.
        samples.addLast((float) avgFrame);
        while (samples.size() > 60) samples.removeFirst();
    }

    /** The last composed cache where it was last drawn. */
    public void drawFast(Canvas canvas, BaseRenderer renderer) {
        // Clears the whole canvas to the fill colour, so the area outside the image shows that
        // colour.
        canvas.drawColor(renderer.fillPaint.getColor());
        // Drawing a recycled bitmap throws, so a cache recycled elsewhere is skipped and only the
        // background is shown.
        if (lastCache != null && !lastCache.isRecycled()) {
            canvas.drawBitmap(lastCache, imageMatrix, bitmapPaint);
        }
    }

    /** Pans and zooms (modes 0 and 1) move the composed cache as it is; mode 2 recomposes it. */
    public void update(Viewport viewport, BaseRenderer renderer, PixelBoard board, int mode) {
        if (mode == 2) viewport.markDirty();
    }

    public void selectGroup(PixelBoard board, Viewport viewport, BaseRenderer renderer, int groupIdx) {
        // The highlight is drawn into the fill layer; the dirty mark makes the next draw show it.
        renderer.drawHighlight(board.fillLayer, groupIdx, board.cells, board.bitmap);
        viewport.markDirty();
    }

    public void fillCell(PixelBoard board, Viewport viewport, BaseRenderer renderer, Cell cell) {
        renderer.drawItem(board.fillLayer, cell);
        viewport.markDirty();
    }

    public void updateFilled(PixelBoard board, Viewport viewport, BaseRenderer renderer, boolean all) {
        viewport.markDirty();
    }

    /** While ripples run the cache is composed on every frame. */
    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    /**
     * Only drops the reference, so drawFast shows just the background until draw stores a new
     * cache.
     */
    public void recycle() {
        cacheReady = false;
        lastCache = null;
    }

    public void cancel() {
        animating = false;
    }

    /**
     * Stops the per-frame composing first, then drops the cache reference.
     */
    public void release() {
        cancel();
        recycle();
    }
}
