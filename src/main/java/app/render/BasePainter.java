/*
 * Paints a colouring picture's regions onto Android bitmaps. Subclasses supply frame drawing,
 * per-region drawing and export, while this base holds the shared canvases, paints, region lists
 * and source rects. Setup runs in an order: callers assign bitmap and layerBitmap, then commit()
 * sizes tileRect and clipRect from them. applyMatrix() builds the clip from the layer size times
 * the column count, and setViewSize() reallocates the outline bitmap and its maskCanvas. The
 * refresh, add and remove calls fill a region's base path with a fixed colour into canvas, while
 * the protected draw helpers paint vector paths from the region lists into whatever canvas they
 * are given.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

import app.analytics.GameConfig;
import app.analytics.PictureProgress;
import app.analytics.RippleEffect;

/**
 * Old-engine SVG painter. The layer bitmap holds the fills at 1/columns of the picture size, the
 * base bitmap the line art; above the zoom threshold the lines are drawn again as vectors into the
 * outline bitmap, which covers the view at 1/maxLevel resolution.
 */
public abstract class BasePainter {
    /**
     * Its size becomes clipRect in prepare(), so it must be assigned before commit().
     */
    public Bitmap bitmap;
    /**
     * Its size becomes tileRect. clear() erases it to white, and applyMatrix() multiplies its size
     * by the column count to get the picture area.
     */
    public Bitmap layerBitmap;
    /**
     * Owned here: setViewSize() recycles the previous bitmap before allocating a new one.
     */
    public Bitmap outlineBitmap;
    /**
     * Target of refreshItem, addItem and removeItem. drawPath skips drawing while it is null, so
     * those calls do nothing until a subclass sets it.
     */
    protected Canvas canvas;
    /**
     * Wraps outlineBitmap and is replaced together with it in setViewSize().
     */
    protected Canvas maskCanvas;
    protected final Matrix matrix = new Matrix();
    /**
     * A copy, so later changes to the matrix the caller passed do not reach this painter.
     */
    protected Matrix baseMatrix;
    /**
     * Shared by the three region calls, so each one clears the shader and sets its own colour
     * before drawing.
     */
    protected final Paint paint = new Paint();
    protected final Paint maskPaint = new Paint();
    protected final Path clipPath = new Path();
    protected final Rect tileRect = new Rect();
    protected final Rect clipRect = new Rect();
    protected final Rect outlineRect = new Rect();
    protected final RectF outlineBounds = new RectF();
    protected Shader fillShader;
    /**
     * Line art: drawPaths strokes or fills these, and drawList hands each one to drawItem.
     */
    protected List<RippleEffect> shapes = new ArrayList<>();
    protected List<RippleEffect> strokes = new ArrayList<>();
    /**
     * Read by drawFills (visible regions) and drawGradients (regions still animating).
     */
    protected List<RippleEffect> fills = new ArrayList<>();
    protected List gradients = new ArrayList();
    /**
     * Indexed by the selected colour in drawExtras. Only PictureProgress entries are used there.
     */
    protected List extras = new ArrayList();
    protected boolean tiled;
    protected boolean mystery;

    /**
     * With pattern set, unpainted ground shows a checker of cellSize squares.
     */
    protected BasePainter(float cellSize, boolean pattern) {
        // With CLEAR, anything drawn through maskPaint erases pixels to transparent instead of
        // painting them.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        if (pattern) {
            // Clamped to at least 1, so a zero or fractional cellSize still gives a valid bitmap;
            // for example, 0.6 becomes 1 and the tile is 2×2.
            int cell = Math.max(1, (int) cellSize);
            // The tile is two cells square: white, with the top-left and bottom-right cells light
            // grey. REPEAT tiling turns it into a checkerboard; for example, cell 8 gives a 16×16
            // tile of alternating 8-px squares.
            Bitmap checker = Bitmap.createBitmap(cell * 2, cell * 2, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(checker);
            c.drawColor(Color.WHITE);
            Paint p = new Paint();
            p.setColor(0xFFF0F0F0);
            c.drawRect(0, 0, cell, cell, p);
            c.drawRect(cell, cell, cell * 2, cell * 2, p);
            fillShader = new BitmapShader(checker, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
    }

    public abstract void destroy();

    public abstract void drawLayers(Canvas mCanvas, Paint mPaint, float tx, float ty, float scale, RectF rect, boolean needSmooth, boolean thumbnail, boolean canvasRedraw, boolean clear, RectF drawRect);

    public abstract void drawItem(RippleEffect ripple);

    public abstract void exportLayers(String name, int width, int height, boolean showOutline, boolean belowImage, boolean shadow, boolean allPainted);

    public void setTiled(boolean tiled) {
        this.tiled = tiled;
    }

    public void setMystery(boolean mystery) {
        this.mystery = mystery;
    }

    /**
     * Ends setup: the source rects follow the bitmaps handed over.
     */
    public void commit() {
        prepare();
    }

    protected void prepare() {
        // Each rect is set only when its bitmap exists, so a missing bitmap leaves the previous
        // value in place.
        if (layerBitmap != null) {
            tileRect.set(0, 0, layerBitmap.getWidth(), layerBitmap.getHeight());
        }
        if (bitmap != null) {
            clipRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    /**
     * matrix maps picture coordinates to the view; the clip is the picture's area in the view.
     */
    public void applyMatrix(Matrix toMatrix, boolean square) {
        baseMatrix = new Matrix(toMatrix);
        // This square of GameConfig size is the fallback area used when there is no layer bitmap.
        RectF area = new RectF(0, 0, GameConfig.getSize(), GameConfig.getSize());
        if (layerBitmap != null) {
            // The layer holds fills at 1/columns scale, so its size is multiplied back up; for
            // example, a 256-px layer with 4 columns gives a 1024-unit area.
            area.set(0, 0, layerBitmap.getWidth() * GameConfig.getColumns(), layerBitmap.getHeight() * GameConfig.getColumns());
        }
        // mapRect gives the axis-aligned bounds of the mapped rectangle, so under rotation the
        // clip is the box enclosing the picture.
        toMatrix.mapRect(area);
        clipPath.reset();
        clipPath.addRect(area, Path.Direction.CW);
    }

    public void setViewSize(int width, int height) {
        // Sizes of zero or less return early and keep the current outline bitmap.
        if (width <= 0 || height <= 0) {
            return;
        }
        int level = GameConfig.getMaxLevel();
        if (outlineBitmap != null && !outlineBitmap.isRecycled()) {
            outlineBitmap.recycle();
        }
        // Integer division by the maximum level, with each side clamped to at least 1; for
        // example, 1080×1920 at level 4 gives 270×480.
        outlineBitmap = Bitmap.createBitmap(Math.max(1, width / level), Math.max(1, height / level), Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(outlineBitmap);
        // outlineRect spans the small bitmap while outlineBounds spans the full view, so drawing
        // one into the other scales the image up by the level.
        outlineRect.set(0, 0, outlineBitmap.getWidth(), outlineBitmap.getHeight());
        outlineBounds.set(0, 0, width, height);
    }

    /**
     * Marks an unpainted region of the selected color.
     */
    public void refreshItem(RippleEffect ripple) {
        paint.setShader(null);
        paint.setColor(0xFFD8D8D8);
        drawPath(paint, canvas, ripple.getBasePath());
    }

    /**
     * Puts a region back to its grey look.
     */
    public void addItem(RippleEffect ripple) {
        // Luma with weights 0.299, 0.587 and 0.114, taken from the region's colour; for example,
        // 0xFFFF0000 gives 255×0.299 = 76.2, truncated to 76, so the region becomes rgb(76, 76,
        // 76).
        int gray = (int) (Color.red(ripple.getIndex()) * 0.299 + Color.green(ripple.getIndex()) * 0.587 + Color.blue(ripple.getIndex()) * 0.114);
        paint.setShader(null);
        paint.setColor(Color.rgb(gray, gray, gray));
        drawPath(paint, canvas, ripple.getBasePath());
    }

    /**
     * Puts a region back to blank.
     */
    public void removeItem(RippleEffect ripple) {
        paint.setShader(null);
        paint.setColor(Color.WHITE);
        drawPath(paint, canvas, ripple.getBasePath());
    }

    public void clear() {
        if (layerBitmap != null) {
            layerBitmap.eraseColor(Color.WHITE);
        }
    }

    protected void drawPath(Paint paint, Canvas canvas, Path path) {
        // Forces FILL, because paint may still carry a stroke style from earlier use.
        paint.setStyle(Paint.Style.FILL);
        if (canvas != null) {
            canvas.drawPath(path, paint);
        }
    }

    protected void drawList(List<RippleEffect> shapes) {
        // Runs in list order, so later regions paint over earlier ones.
        for (RippleEffect ripple : shapes) {
            drawItem(ripple);
        }
    }

    protected void fillBackground(Canvas mCanvas, RectF rect, Paint mPaint) {
        // Changes the caller's paint colour and style, and leaves them changed.
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        mCanvas.drawRect(rect, mPaint);
    }

    /**
     * Painted regions, as vectors.
     */
    protected void drawFills(Canvas maskCanvas, Paint mPaint) {
        mPaint.setStyle(Paint.Style.FILL);
        for (RippleEffect ripple : fills) {
            // Only visible regions that have a clip path are drawn, each in its own colour.
            if (ripple.isVisible() && ripple.getClipPath() != null) {
                mPaint.setColor(ripple.getIndex());
                maskCanvas.drawPath(ripple.getClipPath(), mPaint);
            }
        }
    }

    /**
     * Unpainted regions of the selected color (extras holds the color groups).
     */
    protected void drawExtras(Canvas maskCanvas, Paint mPaint) {
        int selected = PictureProgress.getSharedValue();
        // Returns without drawing when the shared selection is out of range or the entry is not a
        // PictureProgress.
        if (selected < 0 || selected >= extras.size() || !(extras.get(selected) instanceof PictureProgress)) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFFD8D8D8);
        for (Object child : ((PictureProgress) extras.get(selected)).getChildren()) {
            RippleEffect ripple = (RippleEffect) child;
            // Only children not yet visible get the grey mark, so painted regions keep their
            // colour.
            if (!ripple.isVisible() && ripple.getClipPath() != null) {
                maskCanvas.drawPath(ripple.getClipPath(), mPaint);
            }
        }
    }

    /**
     * Regions whose fill animation is running, clipped to the growing circle.
     */
    protected void drawGradients(Canvas maskCanvas, Paint mPaint) {
        mPaint.setStyle(Paint.Style.FILL);
        for (RippleEffect ripple : fills) {
            // Walks fills, not gradients, drawing only regions whose animation is active.
            if (ripple.getActive() && ripple.getClipPath() != null) {
                // save/restore keeps each region's clip from narrowing the next one. The
                // transformed path limits the fill to the animation's current extent.
                maskCanvas.save();
                maskCanvas.clipPath(ripple.getTransformedPath());
                mPaint.setColor(ripple.getIndex());
                maskCanvas.drawPath(ripple.getClipPath(), mPaint);
                maskCanvas.restore();
            }
        }
    }

    /**
     * Line art, as vectors.
     */
    protected void drawPaths(Canvas maskCanvas, Paint mPaint, RectF drawRect) {
        mPaint.setColor(Color.BLACK);
        for (RippleEffect p : shapes) {
            if (p.getClipPath() == null) {
                continue;
            }
            // Stroke width is the maximum radius times the density; for example, 1.5 × 2.0 = 3 px.
            // Shapes flagged transparent-fill are filled instead of stroked.
            mPaint.setStrokeWidth(p.getMaxRadius() * RippleEffect.Companion.getDensity());
            mPaint.setStyle(p.isTransparentFill() ? Paint.Style.FILL : Paint.Style.STROKE);
            maskCanvas.drawPath(p.getClipPath(), mPaint);
        }
    }
}
