/*
 * Renders colour shapes onto a layer bitmap, optionally as vertical gradients, and composites that
 * layer with a background bitmap and an outline mask on screen. create reads the gradient
 * preference, then setup binds the bitmaps and lists to the single shared instance, builds a
 * canvas on the layer bitmap scaled down by the column count and draws the given paths at once.
 * drawItem paints one RippleEffect, animated or not; drawLayers picks a bitmap view or a
 * mask-outline view by zoom; exportLayers hands the layer and a possibly blurred background to the
 * cache.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import app.analytics.BlurHelper;
import app.analytics.CacheUtilsKt;
import app.analytics.ColoringPrefs;
import app.analytics.GameConfig;
import app.analytics.RippleEffect;

public class GradientPainter extends BasePainter {
    /**
     * Every create call returns this object, so fields that setup does not reassign carry over
     * from one setup to the next.
     */
    private static GradientPainter instance = new GradientPainter();
    private boolean useGradient;
    /**
     * Scratch arrays reused by each drawItem call: hsv receives the colour's hue, saturation and
     * value, weights the per-channel divisors.
     */
    private float[] hsv;
    private int[] weights;

    private GradientPainter() {
        super(GameConfig.getScreenWidth() / 64.0f, false);
        this.useGradient = false;
        this.hsv = new float[3];
        this.weights = new int[3];
    }

    public static GradientPainter create(Bitmap bg, Bitmap layer, List<RippleEffect> fillSegments, List<RippleEffect> paths, List<RippleEffect> fills, List<RippleEffect> oQueue, List<RippleEffect> gQueue) {
        // Set before setup, so the paths drawn inside setup use the current setting.
        instance.useGradient = ColoringPrefs.isGradientSwitch();
        instance.setup(bg, layer, fillSegments, paths, fills, oQueue, gQueue);
        return instance;
    }

    /**
     * The paths list is drawn but not stored, unlike the others. The 1/columns scale shrinks path
     * coordinates onto the layer bitmap, e.g. with 4 columns a point at (400, 400) lands at pixel
     * (100, 100); drawList runs last so it sees the new canvas and lists.
     */
    private void setup(Bitmap bg, Bitmap tLayout, List<RippleEffect> fillSegments, List<RippleEffect> paths, List<RippleEffect> fills, List<RippleEffect> oQueue, List<RippleEffect> gQueue) {
        this.bitmap = bg;
        this.layerBitmap = tLayout;
        this.shapes = fillSegments;
        this.fills = fills;
        this.gradients = oQueue;
        this.extras = gQueue;
        this.canvas = new Canvas(this.layerBitmap);
        int matrixScale = GameConfig.getColumns();
        Matrix matrix2 = new Matrix();
        float scale = 1.0f / matrixScale;
        matrix2.preScale(scale, scale);
        this.canvas.concat(matrix2);
        drawList(paths);
    }

    @Override
    public void destroy() {
        Bitmap bitmap = this.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
        this.bitmap = null;
        Bitmap bitmap2 = this.layerBitmap;
        if (bitmap2 != null && !bitmap2.isRecycled()) {
            this.layerBitmap.recycle();
        }
        this.layerBitmap = null;
        Bitmap bitmap3 = this.outlineBitmap;
        if (bitmap3 != null && !bitmap3.isRecycled()) {
            this.outlineBitmap.recycle();
        }
        this.outlineBitmap = null;
    }

    @Override
    public void drawLayers(Canvas mCanvas, Paint mPaint, float tx, float ty, float scale, RectF rect, boolean needSmooth, boolean thumbnail, boolean canvasRedraw, boolean clear, RectF drawRect) {
        CacheUtilsKt.logDebug("replay draw bitmap " + (this.layerBitmap == null) + " " + canvasRedraw);
        prepare();
        mCanvas.save();
        if (thumbnail || canvasRedraw || scale < 4.0f) {
            this.matrix.reset();
            this.matrix.preTranslate(tx, ty);
            this.matrix.preScale(scale, scale);
            mCanvas.concat(this.matrix);
            // Filtering and anti-aliasing off keep layer pixels as hard blocks when magnified;
            // filtering is then set to needSmooth and stays so after this block.
            mPaint.setAntiAlias(false);
            mPaint.setFilterBitmap(false);
            if (clear) {
                fillBackground(mCanvas, rect, mPaint);
            }
            Bitmap bitmap = this.layerBitmap;
            if (bitmap != null) {
                mCanvas.drawBitmap(bitmap, this.tileRect, rect, mPaint);
            }
            mPaint.setFilterBitmap(needSmooth);
        }
        if ((thumbnail || scale < 4.0f) && this.bitmap != null) {
            // The caller's filter flag is saved and restored around this draw, but anti-aliasing
            // is forced off afterwards rather than restored.
            boolean oldFilter = mPaint.isFilterBitmap();
            mPaint.setFilterBitmap(needSmooth);
            mPaint.setAntiAlias(true);
            mCanvas.drawBitmap(this.bitmap, this.clipRect, rect, mPaint);
            mPaint.setFilterBitmap(oldFilter);
            mPaint.setAntiAlias(false);
        }
        // Restored before the mask work so the outline bitmap is drawn in the canvas's
        // untransformed coordinates.
        mCanvas.restore();
        if (!thumbnail && scale >= 4.0f) {
            this.maskCanvas.drawPaint(this.maskPaint);
            this.maskCanvas.save();
            this.matrix.reset();
            // Translation and scale are divided by maxLevel for the mask canvas, e.g. maxLevel 2,
            // tx 100 and scale 8 give a translation of 50 and a scale of 4.
            this.matrix.preTranslate(tx / ((float) GameConfig.getMaxLevel()), ty / ((float) GameConfig.getMaxLevel()));
            this.matrix.preScale(scale / ((float) GameConfig.getMaxLevel()), scale / ((float) GameConfig.getMaxLevel()));
            this.maskCanvas.concat(this.matrix);
            this.maskCanvas.clipPath(this.clipPath);
            mPaint.setAntiAlias(true);
            // During a canvas redraw only paths reach the mask.
            if (!canvasRedraw) {
                drawFills(this.maskCanvas, mPaint);
                drawExtras(this.maskCanvas, mPaint);
                drawGradients(this.maskCanvas, mPaint);
            }
            drawPaths(this.maskCanvas, mPaint, drawRect);
            this.maskCanvas.restore();
            boolean isFilterBitmap = mPaint.isFilterBitmap();
            mPaint.setFilterBitmap(needSmooth);
            mCanvas.drawBitmap(this.outlineBitmap, this.outlineRect, this.outlineBounds, mPaint);
            mPaint.setFilterBitmap(isFilterBitmap);
            mPaint.setAntiAlias(false);
        }
        // This sits outside any save/restore, so mCanvas keeps the view transform concatenated
        // after this returns.
        this.matrix.reset();
        this.matrix.preTranslate(tx, ty);
        this.matrix.preScale(scale, scale);
        mCanvas.concat(this.matrix);
    }

    @Override
    public void drawItem(RippleEffect ripple) {
        this.paint.setColor(ripple.getIndex());
        this.paint.setAlpha(255);
        this.paint.setStrokeWidth(1.0f);
        this.paint.setAntiAlias(false);
        if (this.useGradient) {
            RectF rect = new RectF();
            ripple.getBasePath().computeBounds(rect, true);
            int oldColor = ripple.getIndex();
            int red = Color.red(oldColor);
            int green = Color.green(oldColor);
            int blue = Color.blue(oldColor);
            Color.RGBToHSV(red, green, blue, this.hsv);
            CacheUtilsKt.logDebug("normal svg painter sa " + this.hsv[1] + "  " + red + "  " + green + "  " + blue);
            // per-channel divisors for the lighter gradient end, chosen by hue range
            int[] iArr = this.weights;
            // Reset to 1,1,1 first, so a hue falling between bands, e.g. 13.5, matches none and
            // keeps equal divisors.
            iArr[0] = 1;
            iArr[1] = 1;
            iArr[2] = 1;
            float[] fArr = this.hsv;
            float hue = fArr[0];
            // The first band wraps around 0: hues 0-13 and 327-360 both count here.
            if ((hue >= 0.0f && hue <= 13.0f) || (fArr[0] >= 327.0f && fArr[0] <= 360.0f)) {
                iArr[0] = 1;
                iArr[1] = 2;
                iArr[2] = 2;
            } else if (fArr[0] >= 72.0f && fArr[0] <= 158.0f) {
                iArr[0] = 2;
                iArr[1] = 1;
                iArr[2] = 2;
            } else if (fArr[0] >= 159.0f && fArr[0] <= 199.0f) {
                iArr[0] = 2;
                iArr[1] = 1;
                iArr[2] = 1;
            } else if (fArr[0] >= 291.0f && fArr[0] <= 326.0f) {
                iArr[0] = 1;
                iArr[1] = 2;
                iArr[2] = 1;
            } else if (fArr[0] >= 14.0f && fArr[0] <= 71.0f) {
                iArr[0] = 1;
                iArr[1] = 1;
                iArr[2] = 2;
            } else if (fArr[0] >= 200.0f && fArr[0] <= 290.0f) {
                iArr[0] = 2;
                iArr[1] = 2;
                iArr[2] = 1;
            }
            // The gradient runs from the top to the bottom of the path bounds, from the original
            // colour to each channel times 4 over its weight, capped at 255, and is clamped beyond
            // the ends. Example: rgb(40, 20, 10) has hue 20, falls in 14-71 with weights 1, 1, 2,
            // and ends at rgb(160, 80, 20).
            this.paint.setShader(new LinearGradient(rect.left, rect.top, rect.left, rect.bottom, ripple.getIndex(), Color.argb(255, Math.min((Color.red(oldColor) * 4) / this.weights[0], 255), Math.min((Color.green(oldColor) * 4) / this.weights[1], 255), Math.min((Color.blue(oldColor) * 4) / this.weights[2], 255)), Shader.TileMode.CLAMP));
        }
        // An active ripple is drawn with alpha from its progress, e.g. 0.5 gives 127, clipped to
        // its circle path; save and restore keep that clip from reaching later items.
        if (ripple.getActive()) {
            CacheUtilsKt.logDebug("replay drawing animation");
            this.canvas.save();
            this.paint.setAlpha((int) (ripple.getProgress() * 255.0f));
            this.canvas.clipPath(ripple.getCirclePath());
            drawPath(this.paint, this.canvas, ripple.getBasePath());
            this.canvas.restore();
        } else {
            drawPath(this.paint, this.canvas, ripple.getBasePath());
        }
        ripple.setVisible(true);
        // Cleared so the next item without a gradient is not painted with this one.
        this.paint.setShader(null);
    }

    @Override
    public void exportLayers(String colorOrImage, int mExportType, int colors, boolean showOutline, boolean belowImage, boolean shadow, boolean jpeg) {
        if (this.layerBitmap == null) {
            return;
        }
        if (this.bitmap != null) {
            List<Bitmap> bitmaps = new ArrayList<>();
            bitmaps.add(this.layerBitmap);
            if (Build.VERSION.SDK_INT >= 24) {
                bitmaps.add(BlurHelper.blur(this.bitmap));
            } else {
                bitmaps.add(this.bitmap);
            }
            CacheUtilsKt.saveBitmapsToCache(bitmaps, mExportType, colors, colorOrImage, showOutline, belowImage, shadow, jpeg);
        }
    }
}
