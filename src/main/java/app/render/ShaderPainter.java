/*
 * Paints shapes textured by a tile bitmap onto a layer bitmap and composites them with a
 * background bitmap or, when zoomed in, with textured outlines drawn through a mask canvas. create
 * rebinds the single shared instance. setup builds a fill shader from the tile, plus a stroke
 * shader that also follows the base view matrix unless rendering a thumbnail, then draws the given
 * paths onto the layer through a canvas scaled by 1/columns. applyMatrix keeps the stroke shader
 * aligned with later view changes. destroy recycles every bitmap it holds and drops both shaders.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

import app.analytics.CacheUtilsKt;
import app.analytics.GameConfig;
import app.analytics.RippleEffect;

public class ShaderPainter extends BasePainter {
    private static ShaderPainter instance = new ShaderPainter();
    Bitmap tileBitmap;
    /**
     * shader textures fills on the layer canvas; strokeShader textures outlines on the mask canvas
     * and is null for thumbnails.
     */
    protected BitmapShader shader;
    protected BitmapShader strokeShader;

    private ShaderPainter() {
        super(GameConfig.getScreenWidth() / 64.0f, true);
    }

    public static ShaderPainter create(Bitmap bg, Bitmap tLayout, Bitmap oTils, List<RippleEffect> shapes, List<RippleEffect> paths, List<RippleEffect> paintSegments, List<RippleEffect> gradients, boolean thumbnail) {
        instance.setup(bg, tLayout, oTils, shapes, paths, paintSegments, gradients, thumbnail);
        return instance;
    }

    /**
     * Both shaders are rebuilt only when a tile bitmap is given.
     */
    private void setup(Bitmap bg, Bitmap tLayout, Bitmap oTils, List<RippleEffect> shapes, List<RippleEffect> paths, List<RippleEffect> paintSegments, List<RippleEffect> gradients, boolean thumbnail) {
        this.bitmap = bg;
        this.layerBitmap = tLayout;
        this.tileBitmap = oTils;
        if (this.tileBitmap != null) {
            this.shader = new BitmapShader(this.tileBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix shaderMatrix = new Matrix();
            // The tile is scaled by 2048 over the configured size, e.g. size 1024 gives a factor
            // of 2, so each tile pixel covers 2 by 2 units.
            shaderMatrix.preScale(2048 / GameConfig.getSize(), 2048 / GameConfig.getSize());
            this.shader.setLocalMatrix(shaderMatrix);
            if (!thumbnail) {
                this.strokeShader = new BitmapShader(this.tileBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                Matrix strokeMatrix = new Matrix();
                strokeMatrix.preScale(2048 / GameConfig.getSize(), 2048 / GameConfig.getSize());
                // postConcat applies the view matrix after the tile scale, the same composition
                // applyMatrix builds later.
                Matrix matrix = this.baseMatrix;
                if (matrix != null) {
                    strokeMatrix.postConcat(matrix);
                }
                this.strokeShader.setLocalMatrix(strokeMatrix);
            } else {
                this.strokeShader = null;
            }
        }
        this.shapes = shapes;
        this.strokes = paths;
        this.fills = paintSegments;
        this.gradients = gradients;
        this.canvas = new Canvas(this.layerBitmap);
        int matrixScale = GameConfig.getColumns();
        Matrix matrix2 = new Matrix();
        float scale = 1.0f / matrixScale;
        matrix2.preScale(scale, scale);
        this.canvas.concat(matrix2);
        // FILL is set before drawList so the initial paths are painted as solid textured areas.
        this.paint.setStyle(Paint.Style.FILL);
        // drawList here calls drawShape for each path, so all paths are on the layer bitmap when
        // setup returns.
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
        Bitmap bitmap3 = this.tileBitmap;
        if (bitmap3 != null && !bitmap3.isRecycled()) {
            this.tileBitmap.recycle();
        }
        this.tileBitmap = null;
        this.shader = null;
        this.strokeShader = null;
        Bitmap bitmap4 = this.outlineBitmap;
        if (bitmap4 != null && !bitmap4.isRecycled()) {
            this.outlineBitmap.recycle();
        }
        this.outlineBitmap = null;
    }

    @Override
    public void drawLayers(Canvas mCanvas, Paint mPaint, float tx, float ty, float scale, RectF rect, boolean needSmooth, boolean thumbnail, boolean canvasRedraw, boolean clear, RectF drawRect) {
        mCanvas.save();
        this.matrix.reset();
        this.matrix.preTranslate(tx, ty);
        this.matrix.preScale(scale, scale);
        mCanvas.concat(this.matrix);
        if (clear) {
            fillBackground(mCanvas, rect, mPaint);
        }
        CacheUtilsKt.logDebug("AA " + mPaint.isAntiAlias() + " FL " + mPaint.isFilterBitmap() + " " + needSmooth);
        prepare();
        Bitmap bitmap = this.layerBitmap;
        if (bitmap != null) {
            mCanvas.drawBitmap(bitmap, this.tileRect, rect, mPaint);
        }
        if (thumbnail || scale < GameConfig.getRows() * Math.max(GameConfig.getMaxLevel(), GameConfig.getZoom())) {
            Bitmap bitmap2 = this.bitmap;
            if (bitmap2 != null) {
                boolean oldFilter = mPaint.isFilterBitmap();
                mPaint.setFilterBitmap(needSmooth);
                mCanvas.drawBitmap(bitmap2, this.clipRect, rect, mPaint);
                mPaint.setFilterBitmap(oldFilter);
            }
            mCanvas.restore();
        } else {
            // Restored before the mask work so the outline bitmap is placed in untransformed
            // coordinates.
            mCanvas.restore();
            this.maskCanvas.drawPaint(this.maskPaint);
            this.maskCanvas.save();
            this.matrix.reset();
            this.matrix.preTranslate(tx / ((float) GameConfig.getMaxLevel()), ty / ((float) GameConfig.getMaxLevel()));
            this.matrix.preScale(scale / ((float) GameConfig.getMaxLevel()), scale / ((float) GameConfig.getMaxLevel()));
            this.maskCanvas.concat(this.matrix);
            this.maskCanvas.clipPath(this.clipPath);
            // Only outlines go to the mask here; fills stay on the layer bitmap.
            drawPaths(this.maskCanvas, mPaint, drawRect);
            this.maskCanvas.restore();
            boolean isFilterBitmap = mPaint.isFilterBitmap();
            mPaint.setFilterBitmap(needSmooth);
            mCanvas.drawBitmap(this.outlineBitmap, this.outlineRect, this.outlineBounds, mPaint);
            mPaint.setFilterBitmap(isFilterBitmap);
        }
        // This sits outside save/restore, so mCanvas keeps this view transform after return.
        this.matrix.reset();
        this.matrix.preTranslate(tx, ty);
        this.matrix.preScale(scale, scale);
        mCanvas.concat(this.matrix);
    }

    @Override
    public void drawItem(RippleEffect ripple) {
        drawShape(ripple);
    }

    /**
     * With a shader set, the paint takes its colour from the tile texture while keeping the alpha
     * set here; when shader is null, the ripple colour itself is used. Active ripples get
     * progress-based alpha and a circle clip, undone by restore.
     */
    private void drawShape(RippleEffect ripple) {
        this.paint.setColor(ripple.getIndex());
        this.paint.setAlpha(255);
        this.paint.setStrokeWidth(1.0f);
        BitmapShader bitmapShader = this.shader;
        if (bitmapShader != null) {
            this.paint.setShader(bitmapShader);
        }
        if (ripple.getActive()) {
            this.canvas.save();
            this.paint.setAlpha((int) (ripple.getProgress() * 255.0f));
            this.canvas.clipPath(ripple.getCirclePath());
            drawPath(this.paint, this.canvas, ripple.getBasePath());
            this.canvas.restore();
        } else {
            drawPath(this.paint, this.canvas, ripple.getBasePath());
        }
        // Marks the ripple drawn and clears the shader so the paint is plain for other uses.
        ripple.setVisible(true);
        this.paint.setShader(null);
    }

    @Override
    protected void drawPaths(Canvas maskCanvas, Paint mPaint, RectF drawRect) {
        // Opaque black, which each drawn shape overrides with its second colour.
        mPaint.setColor(-16777216);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        for (int i = 0; i < this.shapes.size(); i++) {
            RippleEffect p = this.shapes.get(i);
            if (p.getDrawBounds().left < drawRect.right && p.getDrawBounds().left < drawRect.right && p.getDrawBounds().top < drawRect.bottom && p.getDrawBounds().top < drawRect.bottom) {
                float strokeWidth = p.getMaxRadius() * RippleEffect.Companion.getMinStrokeWidth();
                mPaint.setStrokeWidth(strokeWidth);
                mPaint.setColor(p.getSecondColor());
                if (p.isTransparentFill()) {
                    mPaint.setStyle(Paint.Style.FILL);
                } else {
                    mPaint.setStyle(Paint.Style.STROKE);
                }
                BitmapShader bitmapShader = this.strokeShader;
                if (bitmapShader != null) {
                    mPaint.setShader(bitmapShader);
                }
                maskCanvas.drawPath(p.getClipPath(), mPaint);
            }
        }
        // Only the shader is reset; colour, style, cap, join and width stay as the last shape left
        // them.
        mPaint.setShader(null);
    }

    @Override
    protected void fillBackground(Canvas mCanvas, RectF rect, Paint mPaint) {
        mPaint.setAlpha(255);
        mPaint.setStyle(Paint.Style.FILL);
        boolean oldFilter = mPaint.isFilterBitmap();
        boolean oldAA = mPaint.isAntiAlias();
        mPaint.setFilterBitmap(false);
        mPaint.setAntiAlias(false);
        mPaint.setShader(this.fillShader);
        mCanvas.drawRect(rect, mPaint);
        mPaint.setFilterBitmap(oldFilter);
        mPaint.setAntiAlias(oldAA);
        mPaint.setShader(null);
    }

    @Override
    protected void drawList(List<RippleEffect> shapes) {
        for (RippleEffect rp : shapes) {
            drawShape(rp);
        }
    }

    @Override
    public void applyMatrix(Matrix toMatrix, boolean fromTop) {
        super.applyMatrix(toMatrix, fromTop);
        if (this.strokeShader != null) {
            Matrix outlineShaderMatrix = new Matrix();
            outlineShaderMatrix.preScale(2048 / GameConfig.getSize(), 2048 / GameConfig.getSize());
            outlineShaderMatrix.postConcat(toMatrix);
            this.strokeShader.setLocalMatrix(outlineShaderMatrix);
        }
    }

    @Override
    public void exportLayers(String colorOrImage, int width, int height, boolean showOutline, boolean belowImage, boolean shadow, boolean allPainted) {
        if (this.layerBitmap == null) {
            return;
        }
        if (this.bitmap != null) {
            List<Bitmap> bitmaps = new ArrayList<>();
            bitmaps.add(this.layerBitmap);
            bitmaps.add(this.bitmap);
            CacheUtilsKt.saveBitmapsToCache(bitmaps, width, height, colorOrImage, showOutline, belowImage, shadow, allPainted);
        }
    }
}
