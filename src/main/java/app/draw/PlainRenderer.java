/*
 * Implements the renderer with each cell drawn in its own flat colour. Canvas methods work in
 * picture coordinates with the shared paints. DrawTarget methods draw each cell's scaledPath with
 * the target's paints, skip cells outside the target's bounds, and poll for interruption between
 * paths. Cell flags tie the methods together: painted chooses between drawSelected and
 * drawSelectedAll, highlighted records what drawHighlight has already drawn, and a finished clip
 * clears animating, after which drawSelectedAll no longer masks that cell through its animating
 * list.
 */
package app.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;

import app.feedback.DimenUtils;

import tiles.DrawTarget;

import java.util.List;

import app.model.Cell;
import app.model.ClippedPathItem;

public class PlainRenderer extends BaseRenderer
{
  /**
   * Reused by drawTextLabels and reset before each label.
   */
  Matrix matrix = new Matrix();

  public PlainRenderer(Context context)
  {
    super(context);
  }

  @Override
  public void drawBitmapRect(Canvas canvas, Bitmap selectedImage,
      Rect rect1, RectF rect2)
  {
    canvas.drawBitmap(selectedImage, rect1,
        rect2, patternPaint);
  }

  /**
   * shaderPaint holds either the tiled pattern or plain white, as chosen in initPaints.
   */
  @Override
  public void fillRect(Canvas canvas, RectF rect)
  {
    canvas.drawRect(rect, shaderPaint);
  }

  @Override
  public void drawBitmapFiltered(Canvas canvas, Bitmap selectedImage,
      Rect rect1, RectF rect2)
  {
    canvas.drawBitmap(selectedImage, rect1,
        rect2, strokePaint);
  }

  @Override
  public void drawBitmapShaded(Canvas canvas, Bitmap selectedImage,
      Rect rect1, RectF rect2)
  {
    canvas.drawBitmap(selectedImage, rect1,
        rect2, strokePaint);
  }

  /**
   * Redraws only cells whose highlight state must change. Unmarked cells of the selected group are
   * cleared to transparent and marked; marked cells of other groups are painted back white and
   * unmarked. With selectedIndex 3, an unmarked cell of group 3 is cleared and a marked cell of
   * group 5 is whitened, and a second call with 3 draws nothing. Painted and animating cells are
   * left alone.
   */
  public void drawHighlight(Canvas canvas, int selectedIndex, List<Cell> items, Bitmap image)
  {
    System.currentTimeMillis();

    for (Cell item : items)
    {
      if (item.painted)
        continue;

      if (item.animating)
        continue;

      if (item.highlighted && item.groupIndex != selectedIndex)
      {
        canvas.drawPath(item.path, highlightPaint);
        item.highlighted = false;
      }
      else if (item.groupIndex == selectedIndex && !item.highlighted)
      {
        // highlight this item
        canvas.drawPath(item.path, clearPaint);
        item.highlighted = true;
      }

    }

    System.currentTimeMillis();
  }

  public void drawItem(Canvas canvas, Cell item)
  {
    patternPaint.setStrokeWidth(scale);
    patternPaint.setColor(item.color);
    canvas.drawPath(item.path, patternPaint);
  }

  /**
   * position packs the point as y * width + x. With width 1000 and position 250400, x is
   * 400 and y is about 250.4. Both are then moved back by half of textSize.
   */
  @Override
  public void drawTextLabels(Canvas canvas, List<Cell> items, float scale, float scrollX, float scrollY,
      int width, int height, float scaleX, float scaleY, float w, float h)
  {
    // Base label height in pixels: 12 density-independent units, so 24 at density 2.
    double baseTextSize = DimenUtils.density * 12d;
    // Picture pixels per display pixel: a width of 1000 shown 500 wide gives 2.
    double baseRatio = width / scaleX;
    double thresholdCoeff = 1.0d;
    if (Build.VERSION.SDK_INT >= 26){
      thresholdCoeff = 1.25d;
    }

    for (int i = 0; i < items.size(); i++)
    {
      Cell item = (Cell)items.get(i);
      if (item.painted || item.labelHidden)
        continue; // no labels for painted or label-hidden cells


      Rect rect = item.bounds;
      double pathWidth = rect.right - rect.left;
      double pathHeight = rect.bottom - rect.top;

      // Cell size on screen at the current zoom: height 100 / 2 * 1.5 gives 75.
      double pathDisplayWidth = pathWidth / baseRatio;
      double pathDisplayHeight = pathHeight / baseRatio;

      double clipWidth = pathDisplayWidth * scale;
      double clipHeight = pathDisplayHeight * scale;

      // Cells shorter on screen than the base text size get no label; 75 against 24 passes.
      if (clipHeight < baseTextSize){
        continue;
      }

      int x = item.position % width;
      double x1 = (x - item.textSize * 0.5d);
      // Maps x into the view, centring the picture when it is narrower than w, then applies zoom.
      // For example, x1 390, scaleX 500, width 1000 and w 600 give 195 + 50 = 245, and times 1.5
      // that is 367.5.
      double x2 = x1 * scaleX / width + (w - scaleX) / 2.0F;
      x2 *= scale;

      int y = item.position;
      double y1 = (y * 1d / width - item.textSize * 0.5d);
      double y2 = y1 * scaleY / height + (h - scaleY) / 2.0F;
      y2 *= scale;
      // check if it intersects with current screen rect
      if (x2 + scrollX + clipWidth < 0 || x2 + scrollX - clipWidth > w)
        continue;
      if (y2 + scrollY + clipHeight < 0 || y2 + scrollY - clipHeight > h)
        continue;

      // groupIndex 0 shows "1".
      String label = labels[item.groupIndex];

      // determine proper size
      double desiredSize = Math.min(100d, item.textSize * (1d / thresholdCoeff));
      // Text size is in picture units: textSize shrunk by thresholdCoeff, kept between 5 and 100.
      double maxPxSize = Math.max(desiredSize, 5d);
      // With textSize 40 on API 26 or later: 40 / 1.25 = 32, then 32 / 2 = 16.
      double pxCoeff = maxPxSize / baseRatio;

      textPaint.setTextSize((float)pxCoeff);
      // -1 marks unmeasured metrics. They are stored once, at the size set on the first call, and
      // reused afterwards.
      if (item.textDescent == -1f){
        item.textDescent = textPaint.descent();
        item.textAscent = textPaint.ascent();
      }
      // Screen height for the label: the base size until the cell is more than thresholdCoeff
      // times taller, then clipHeight / thresholdCoeff. With 75 and 24, 75 / 24 = 3.125 exceeds
      // 1.25, so the size is 60 and textScaleCoeff = 60 / 16 = 3.75.
      double actualSize = clipHeight / baseTextSize <= thresholdCoeff ? baseTextSize : clipHeight / thresholdCoeff;
      float textScaleCoeff = (float)(actualSize / pxCoeff);

      matrix.reset();
      // The matrix scrolls and then scales, so the text coordinates below are divided by
      // textScaleCoeff to land at x2, y2 after scaling.
      matrix.preTranslate(scrollX, scrollY);
      matrix.preScale(textScaleCoeff, textScaleCoeff);
      canvas.save();
      // setMatrix replaces the canvas's whole matrix; save and restore bring the previous one back
      // for the next label.
      canvas.setMatrix(matrix);
      // Ascent is negative and descent positive, so subtracting half their sum moves the baseline
      // down to centre the glyphs vertically on y2.
      canvas.drawText(label, (float)(x2 / textScaleCoeff), (float)(y2 / textScaleCoeff - (item.textDescent + item.textAscent) / 2.f), textPaint);
      canvas.restore();
    }
  }

  /**
   * Finished clips clear the cell's animating flag and draw the whole path. Others draw only
   * inside their ripple path.
   */
  @Override
  public synchronized void drawClipped(Canvas canvas, List<ClippedPathItem> clippedItems)
  {
    // Strokes wider than drawItem: 0.75 at scale 0.5.
    patternPaint.setStrokeWidth(scale * 1.5f);

    for (ClippedPathItem clip : clippedItems)
    {
      patternPaint.setColor(clip.cell.color);

      if (clip.finished)
      {
        clip.cell.animating = false;
        canvas.drawPath(clip.cell.path, patternPaint);
      }
      else
      {
        canvas.save();
        canvas.clipPath(clip.path);
        canvas.drawPath(clip.cell.path, patternPaint);
        canvas.restore();
      }
    }
  }

  /**
   * Paints painted cells into the tile in their own colour, polling after each path so a cancelled
   * tile stops part way.
   */
  @Override
  public void drawSelected(DrawTarget target, List<Cell> items) throws InterruptedException
  {
    target.fillPaint.setStyle(Style.FILL_AND_STROKE);
    for (Cell item : items)
    {
      if (!item.painted)
        continue;

      // Each comparison includes equality, so a cell that only touches the tile's edge counts as
      // outside.
      if (item.scaledBounds.left >= target.bounds.right
          || item.scaledBounds.right <= target.bounds.left
          || item.scaledBounds.top >= target.bounds.bottom
          || item.scaledBounds.bottom <= target.bounds.top)
        continue;

      target.fillPaint.setColor(item.color);
      target.canvas.drawPath(item.scaledPath, target.fillPaint);
      checkInterrupted();
    }
  }

  /**
   * Masks unpainted cells first, then cells still animating, so an animating cell is masked
   * whether or not it is painted. A cell in both lists is drawn twice.
   */
  @Override
  public void drawSelectedAll(DrawTarget target, List<Cell> items, List<Cell> animatingItems)
      throws InterruptedException
  {
    for (Cell item : items)
    {
      if (item.painted)
        continue;

      if (item.scaledBounds.left >= target.bounds.right
          || item.scaledBounds.right <= target.bounds.left
          || item.scaledBounds.top >= target.bounds.bottom
          || item.scaledBounds.bottom <= target.bounds.top)
        continue;

      target.canvas.drawPath(item.scaledPath, target.maskPaint);
      checkInterrupted();
    }
    for (Cell animatingItem : animatingItems)
    {
      if (!animatingItem.animating)
        continue;

      if (animatingItem.scaledBounds.left >= target.bounds.right
          || animatingItem.scaledBounds.right <= target.bounds.left
          || animatingItem.scaledBounds.top >= target.bounds.bottom
          || animatingItem.scaledBounds.bottom <= target.bounds.top)
        continue;

      target.canvas.drawPath(animatingItem.scaledPath, target.maskPaint);
      checkInterrupted();
    }
  }

  /**
   * Picks a paint by line colour: any colour other than black uses coloredPaint, filled or
   * stroked; black filled cells use solidPaint; black unfilled cells use outlinePaint. Widths are
   * scaled by Cell.pathScale, so lineWidth 2 at pathScale 3 strokes 6 wide.
   */
  @Override
  public void drawOutlines(DrawTarget target, List<Cell> items) throws InterruptedException
  {
    for (Cell item : items)
    {
      if (item.scaledBounds.left >= target.bounds.right
          || item.scaledBounds.right <= target.bounds.left
          || item.scaledBounds.top >= target.bounds.bottom
          || item.scaledBounds.bottom <= target.bounds.top)
        continue;

      checkInterrupted();

      if (item.lineColor != Color.BLACK)
      {
        target.coloredPaint.setStyle(item.filled ? Style.FILL : Style.STROKE);
        target.coloredPaint.setStrokeWidth(item.lineWidth * Cell.pathScale);
        target.coloredPaint.setColor(item.lineColor);
        target.canvas.drawPath(item.scaledPath, target.coloredPaint);
      }
      else if (item.filled)
        target.canvas.drawPath(item.scaledPath, target.solidPaint);
      else
      {
        target.outlinePaint.setStrokeWidth(item.lineWidth * Cell.pathScale);
        target.canvas.drawPath(item.scaledPath, target.outlinePaint);
      }
    }
  }



  /**
   * Tile counterpart of drawClipped, using scaledPath and devicePath. A finished clip outside the
   * tile is skipped before its animating flag is cleared, so only a call whose tile the cell
   * overlaps clears that flag.
   */
  @Override
  public synchronized void drawOverlays(DrawTarget target, List<ClippedPathItem> clippedItems)
  {
    target.overlayPaint.setStyle(Style.FILL_AND_STROKE);
    for (ClippedPathItem clip : clippedItems)
    {
      Cell item = clip.cell;
      if (item.scaledBounds.left >= target.bounds.right
          || item.scaledBounds.right <= target.bounds.left
          || item.scaledBounds.top >= target.bounds.bottom
          || item.scaledBounds.bottom <= target.bounds.top)
        continue;

      target.overlayPaint.setColor(item.color);
      if (clip.finished)
      {
        clip.cell.animating = false;
        target.canvas.drawPath(clip.cell.scaledPath, target.overlayPaint);
      }
      else
      {
        target.canvas.save();
        target.canvas.clipPath(clip.devicePath);
        target.canvas.drawPath(clip.cell.scaledPath, target.overlayPaint);
        target.canvas.restore();
      }
    }
  }
}
