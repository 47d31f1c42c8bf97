/*
 * Configures a shared set of Paint objects once, at construction, and leaves the cell drawing
 * methods to subclasses. The constructor calls initPaints, which subclasses override to adjust
 * paints after calling super. Every draw call reuses these paints, so each method sets the width,
 * colour, style or anti-aliasing it needs before drawing. Cells supply the paths, colours and
 * flags. The static labels table maps a zero-based group index to its printed number.
 */
package app.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;

import app.feedback.DeviceProfile;
import app.feedback.DimenUtils;
import app.util3.ColoringFacade;
import app.util3.IconIds;
import app.util3.IconResources;

import tiles.DrawTarget;

import java.util.List;

import app.model.Cell;
import app.model.ClippedPathItem;

import androidx.core.content.res.ResourcesCompat;

/**
 * The constructor runs initPaints before subclass field initialisers, so an override must not rely
 * on fields the subclass initialises in its own declarations.
 */
public abstract class BaseRenderer
{
  public Paint fillPaint = new Paint();
  public Paint backgroundPaint = new Paint();
  public Paint strokePaint = new Paint();
  public Paint borderPaint = new Paint();
  public Paint patternPaint = new Paint();
  public Paint shaderPaint = new Paint();
  public Paint textPaint = new Paint();
  public Paint highlightPaint = new Paint();
  /** Draws the fill layer; fading it hides the fills. */
  public Paint basePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
  /** Draws the line layer. */
  public Paint dimPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
  /**
   * CLEAR mode makes every pixel this paint covers fully transparent, whatever its colour.
   */
  public final Paint clearPaint = new Paint();
  /**
   * Built once for all instances. Entry i holds i + 1, so valid indexes run from 0 to 249, and a
   * larger index throws ArrayIndexOutOfBoundsException.
   */
  public static String[] labels = new String[250];
  /**
   * Stays null when the flag count is 4, because that branch gives shaderPaint a solid colour
   * instead.
   */
  public BitmapShader shader;
  /**
   * Set by setScaleForMode to 1.0 or 0.5; subclasses use it as the pattern paint's stroke width.
   */
  protected float scale = 1.0f;

  static
  {
    for (int i = 0; i < labels.length; i++)
    {
      labels[i] = String.valueOf(i + 1);
    }
  }

  public BaseRenderer(Context context)
  {
    initPaints(context);
  }

  protected void initPaints(Context context)
  {
    fillPaint.setColor(0xfff4f2f5);
    fillPaint.setStyle(Style.FILL);
    fillPaint.setAntiAlias(false);
    fillPaint.setFilterBitmap(false);
    fillPaint.setDither(false);

    strokePaint.setFilterBitmap(true);
    strokePaint.setAntiAlias(true);
    strokePaint.setDither(false);
    strokePaint.setStrokeCap(Cap.ROUND);
    strokePaint.setStrokeJoin(Join.ROUND);

    borderPaint.setFilterBitmap(true);
    borderPaint.setAntiAlias(true);
    borderPaint.setDither(false);
    borderPaint.setColor(Color.BLACK);
    borderPaint.setStrokeCap(Cap.SQUARE);
    borderPaint.setStrokeJoin(Join.MITER);
    borderPaint.setStyle(Style.STROKE);
    borderPaint.setStrokeWidth(2f);

    // Anti-aliasing and filtering here follow the device profile; HighQualityRenderer turns both
    // on regardless.
    patternPaint.setAntiAlias(DeviceProfile.isLargeIcons());
    patternPaint.setFilterBitmap(DeviceProfile.isLargeIcons());
    patternPaint.setDither(true);
    patternPaint.setStyle(Style.FILL_AND_STROKE);

    backgroundPaint.setAntiAlias(true);
    backgroundPaint.setFilterBitmap(false);
    backgroundPaint.setDither(false);

    clearPaint.setAntiAlias(false);
    clearPaint.setFilterBitmap(false);
    clearPaint.setDither(false);
    clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    clearPaint.setColor(0x00000000);
    clearPaint.setStyle(Style.FILL);

    highlightPaint.setAntiAlias(false);
    highlightPaint.setFilterBitmap(false);
    highlightPaint.setDither(false);
    highlightPaint.setColor(Color.WHITE);
    highlightPaint.setStyle(Style.FILL);

    // A flag count of 4 gives shaderPaint plain white; 1 and 2 pick their own pattern resource;
    // any other count keeps the default pattern.
    int res = IconResources.patternDefault;
    int flags = ColoringFacade.getFlagCount();

    if (flags == 4)
    {
      shaderPaint.setColor(0xffffffff);
    }
    else
    {
      if (flags == 1)
        res = IconResources.patternAlt1;
      if (flags == 2)
        res = IconResources.patternAlt2;
      BitmapFactory.Options options = new BitmapFactory.Options();
      // inScaled false decodes at the resource's own pixel size, so only the resize below sets the
      // tile size.
      options.inScaled = false;
      Bitmap b = BitmapFactory.decodeResource(context.getResources(), res, options);
      // The side is the integer part of tileSize / cacheSize, doubled: 256 / 4 gives 64, so 128;
      // 250 / 4 gives 62.5, cut to 62, so 124. A quotient below 1 gives a side of 0, which
      // createScaledBitmap rejects.
      b = Bitmap.createScaledBitmap(b,
          (int)((DimenUtils.tileSize * 1f / DeviceProfile.getCacheSize())) * 2,
          (int)((DimenUtils.tileSize * 1f / DeviceProfile.getCacheSize())) * 2, false);
      shader = new BitmapShader(b, TileMode.REPEAT, TileMode.REPEAT);
      shaderPaint.setShader(shader);
      shaderPaint.setAntiAlias(false);
      shaderPaint.setFilterBitmap(false);
      shaderPaint.setDither(false);
      shaderPaint.setStyle(Style.FILL);
    }

    Typeface font = ResourcesCompat.getFont(context, IconIds.altIconId);
    textPaint.setTypeface(font);
    textPaint.setLinearText(true);
    textPaint.setColor(Color.BLACK);
    textPaint.setAntiAlias(DeviceProfile.isLowEnd());
    textPaint.setFilterBitmap(false);
    textPaint.setDither(false);
    textPaint.setTextAlign(Paint.Align.CENTER);
    // Set after setColor, which also sets alpha. At alpha 0, text drawn with this paint is fully
    // transparent.
    textPaint.setAlpha(0);
  }

  /**
   * Sets the colour on every call because drawMaskPaths recolours the same paint.
   */
  public void drawBackground(Canvas canvas)
  {
    backgroundPaint.setColor(0xffffffff);
    canvas.drawPaint(backgroundPaint);
  }

  public void setScaleForMode(boolean low, boolean isCached)
  {
    // low selects full scale 1.0; any other call gives 0.5.
    if (low)
    {
      scale = 1.0f;
    }
    else
    {
      scale = 0.5f;
    }
  }

  protected void checkInterrupted() throws InterruptedException
  {
    // Thread.interrupted clears the interrupt flag while reading it, so once this throws, the
    // exception alone carries the request.
    if (Thread.interrupted())
      throw new InterruptedException();
  }

  /**
   * Draws selectedImage stretched to width × height on white, then draws each cell path over it
   * scaled by 1 / previewScale. With previewScale 2, a point at (400, 300) lands at (200, 150).
   * Afterwards strokePaint keeps the last item's width, colour and style.
   */
  public Bitmap renderBitmap(List<Cell> pathItems, Bitmap selectedImage, int width, int height, float previewScale)
  {

    // RGB_565 has no alpha, so the result is opaque and transparent parts of selectedImage show
    // the white fill.
    Bitmap plainMap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
    Paint bitmapPaint = new Paint();
    bitmapPaint.setAntiAlias(true);
    bitmapPaint.setFilterBitmap(true);
    Canvas canvas = new Canvas(plainMap);
    canvas.drawColor(0xffffffff);
    canvas.drawBitmap(selectedImage, new Rect(0, 0, selectedImage.getWidth(), selectedImage.getHeight()),
        new Rect(0, 0, width, height),
        bitmapPaint);

    Matrix matrix = new Matrix();
    float inverseScale = 1.0f / previewScale;
    matrix.preScale(inverseScale, inverseScale);
    canvas.concat(matrix);
    for (int i = 0; i < pathItems.size(); i++)
    {
      Cell item = pathItems.get(i);
      strokePaint.setStrokeWidth(item.lineWidth);
      strokePaint.setColor(item.lineColor);

      if (item.filled)
      {
        strokePaint.setStyle(Style.FILL);
      }
      else
      {
        strokePaint.setStyle(Style.STROKE);
      }

      canvas.drawPath(item.path, strokePaint);
    }
    return plainMap;
  }

  /**
   * Drops the picture shaders, which hold the template's colour bitmap.
   */
  public void release()
  {
    shaderPaint.setShader(null);
    patternPaint.setShader(null);
    if (strokePaint != null)
      strokePaint.setShader(null);
  }

  /**
   * After this, release skips strokePaint through its null check.
   */
  public void releasePaint(){
    strokePaint = null;
  }

  /**
   * Paints each cell in its own colour so that a pixel's colour identifies the cell: the first
   * gets 0xfffffffe, the second 0xfffffffd, and so on. Anti-aliasing is off while drawing so edge
   * pixels are not blended into colours that belong to no cell. It is turned back on afterwards
   * because other methods share this paint.
   */
  public void drawMaskPaths(Canvas canvas, List<Cell> items)
  {
    backgroundPaint.setAntiAlias(false);
    int color = 0xffffffff;
    for (int i = 0; i < items.size(); i++)
    {
      Cell item = items.get(i);
      backgroundPaint.setColor(--color);
      backgroundPaint.setAlpha(255);
      canvas.drawPath(item.path, backgroundPaint);
    }
    backgroundPaint.setAntiAlias(true);
  }


  /**
   * Fills white first, then draws only painted cells through the subclass's drawItem.
   */
  public void drawAll(Canvas canvas, List<Cell> items)
  {
    drawBackground(canvas);

    for (Cell item : items)
    {
      if (!item.painted)
        continue;
      drawItem(canvas, item);
    }
  }

  /**
   * Draws onto the caller's bitmap without clearing it, with the same scaling and per-cell styling
   * as renderBitmap.
   */
  public void drawPathsToBitmap(Bitmap bitmap, List<Cell> pathItems, float previewScale)
  {
    Canvas canvas = new Canvas(bitmap);
    Matrix matrix = new Matrix();
    float inverseScale = 1.0f / previewScale;
    matrix.preScale(inverseScale, inverseScale);
    canvas.concat(matrix);

    for (int i = 0; i < pathItems.size(); i++)
    {
      Cell item = pathItems.get(i);
      strokePaint.setStrokeWidth(item.lineWidth);
      strokePaint.setColor(item.lineColor);

      if (item.filled)
      {
        strokePaint.setStyle(Style.FILL);
      }
      else
      {
        strokePaint.setStyle(Style.STROKE);
      }


      canvas.drawPath(item.path, strokePaint);
    }

  }

  /**
   * Replaces patternPaint's shader with a repeating tile of iconBitmap, shrunk by 1 / previewScale
   * so it lines up with paths drawn under the same scaling. With previewScale 2, a 64-pixel tile
   * shows as 32 pixels.
   */
  public void setPatternShader(Bitmap iconBitmap, float previewScale) {
    Shader shader = new BitmapShader(iconBitmap, TileMode.REPEAT,
        TileMode.REPEAT);
    Matrix matrix = new Matrix();
    float inverseScale = 1.0f / previewScale;
    matrix.preScale(inverseScale, inverseScale);
    shader.setLocalMatrix(matrix);
    patternPaint.setShader(shader);
  }

  public abstract void drawBitmapRect(Canvas canvas, Bitmap selectedImage,
      Rect rect1, RectF rect2);
  public abstract void fillRect(Canvas canvas, RectF rect2);
  public abstract void drawBitmapFiltered(Canvas canvas, Bitmap selectedImage,
      Rect rect1, RectF rect2);
  public abstract void drawTextLabels(Canvas canvas, List<Cell> items, float scale, float scrollX, float scrollY,
      int width, int height, float scaleX, float scaleY, float w, float h);
  public abstract void drawBitmapShaded(Canvas canvas, Bitmap iconImage, Rect rect1, RectF rect2);
  public abstract void drawItem(Canvas canvas, Cell item);
  public abstract void drawHighlight(Canvas canvas, int selectedIndex, List<Cell> items, Bitmap selectedImage);
  public abstract void drawClipped(Canvas canvas, List<ClippedPathItem> clippedItems);
  /**
   * The DrawTarget methods declare InterruptedException so implementations can call
   * checkInterrupted between paths and abandon a tile part way through.
   */
  public abstract void drawSelected(DrawTarget drawTarget, List<Cell> items) throws InterruptedException;
  public abstract void drawSelectedAll(DrawTarget drawTarget, List<Cell> items, List<Cell> animatingItems) throws InterruptedException;
  public abstract void drawOutlines(DrawTarget drawTarget, List<Cell> items) throws InterruptedException;
  public abstract void drawOverlays(DrawTarget drawTarget, List<ClippedPathItem> clippedItems);

}
