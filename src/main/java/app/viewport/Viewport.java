package app.viewport;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import app.analytics.GameConfig;
import app.feedback.DeviceProfile;

/**
 * Zoom and pan of the board in the view: a screen point is offset + scale * (baseMatrix * grid
 * point). The layers are drawn at getImageWidth() pixels across and composed into cache.
 */
public abstract class Viewport {
    public static final float MAX_SCALE = 32f;

    public float offsetX, offsetY;
    public float scale = 1f;
    public float minScale = 0.1f;
    public float viewWidth, viewHeight;
    public float contentWidth, contentHeight;
    public PointF center = new PointF();
    /** The composed layers; rebuilt while dirty. */
    public Bitmap cache;
    public boolean dirty = true;
    public boolean highPrecision;
    public Bitmap colorBitmap;
    public float colorScale;
    public float cellPx = 1f;
    public final RectF bounds = new RectF();
    /** Grid to view at zoom 1. */
    public final Matrix baseMatrix = new Matrix();
    /** Grid to screen. */
    public final Matrix matrix = new Matrix();

    public abstract int getColumns();

    public abstract int getRows();

    public int getImageWidth() {
        return Math.min(getColumns(), DeviceProfile.scaleResolution(GameConfig.getSize()));
    }

    public int getImageHeight() {
        return getImageWidth() * getRows() / getColumns();
    }

    /** The saved picture, exported as the old engine's (1024 across), so the finish screen's watermark lies in it. */
    public int getWidth() {
        return getColumns() / GameConfig.getColumns();
    }

    public int getHeight() {
        return getWidth() * getRows() / getColumns();
    }

    public float getScale() {
        return getColumns() * 1f / getWidth();
    }

    /** Grid units per layer pixel. */
    public float getTextScale() {
        return getColumns() * 1f / getImageWidth();
    }

    public void setTransform(float offsetX, float offsetY, float scale) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scale = scale;
    }

    /** Scales about a screen point, within minScale and MAX_SCALE. */
    public void scaleBy(float factor, float pivotX, float pivotY) {
        float target = Math.max(minScale, Math.min(MAX_SCALE, scale * factor));
        float f = target / scale;
        offsetX = pivotX - (pivotX - offsetX) * f;
        offsetY = pivotY - (pivotY - offsetY) * f;
        scale = target;
    }

    public void translate(float dx, float dy) {
        offsetX += dx;
        offsetY += dy;
    }

    public void applyMatrix() {
        matrix.set(baseMatrix);
        matrix.postScale(scale, scale);
        matrix.postTranslate(offsetX, offsetY);
    }

    public void setBaseMatrix(Matrix m) {
        baseMatrix.set(m);
        applyMatrix();
    }

    public void setup(int width, int height, Matrix transform) {
        center.set(width / 2f, height / 2f);
        setBaseMatrix(transform);
        markDirty();
    }

    public void setBounds(float px, RectF contentRect) {
        cellPx = px;
        bounds.set(contentRect);
    }

    public void setColorBitmap(Bitmap bitmap, float scale, boolean hq) {
        colorBitmap = bitmap;
        colorScale = scale;
        highPrecision |= hq;
    }

    public void setHighPrecision(boolean on) {
        highPrecision = on;
    }

    public void createCache() {
        cache = Bitmap.createBitmap(getImageWidth(), getImageHeight(), Bitmap.Config.ARGB_8888);
        markDirty();
    }

    public void copyFrom(Viewport other) {
        offsetX = other.offsetX;
        offsetY = other.offsetY;
        scale = other.scale;
        minScale = other.minScale;
        viewWidth = other.viewWidth;
        viewHeight = other.viewHeight;
        contentWidth = other.contentWidth;
        contentHeight = other.contentHeight;
        center.set(other.center);
        cellPx = other.cellPx;
        bounds.set(other.bounds);
        baseMatrix.set(other.baseMatrix);
        applyMatrix();
    }

    public void resetTransform() {
        setTransform(0f, 0f, 1f);
        applyMatrix();
    }

    /** Pans follow the finger only, so no fling is left to stop. */
    public void stopFling() {
    }

    public void finishAnimation() {
        applyMatrix();
        markDirty();
    }

    public void markDirty() {
        dirty = true;
    }

    public void onDrawn() {
        dirty = false;
    }

    public void release() {
        if (cache != null) cache.recycle();
        cache = null;
    }
}
