/*
 * Paints cells with patternPaint's current shader and colour instead of each cell's own colour,
 * with pattern anti-aliasing and filtering turned on.
 */
package app.draw;

import android.content.Context;
import android.graphics.Canvas;

import java.util.List;

import app.model.Cell;
import app.model.ClippedPathItem;

public class HighQualityRenderer extends PlainRenderer
{

  public HighQualityRenderer(Context context)
  {
    super(context);
  }

  @Override
  protected void initPaints(Context context)
  {
    super.initPaints(context);
    patternPaint.setAntiAlias(true);
    patternPaint.setFilterBitmap(true);
    patternPaint.setDither(true);

  }

  /**
   * Unlike the base drawAll, paints no white background first, so unpainted areas keep what the
   * canvas already holds.
   */
  public void drawAll(Canvas canvas, List<Cell> items)
  {
    for (Cell item : items)
    {
      if (!item.painted)
        continue;

      drawItem(canvas, item);
    }
  }

  @Override
  public void drawItem(Canvas canvas, Cell item)
  {
    patternPaint.setStrokeWidth(scale);
    canvas.drawPath(item.path, patternPaint);
  }

  /**
   * Same clip logic as the parent, but without a per-cell colour or the wider stroke.
   */
  @Override
  public synchronized void drawClipped(Canvas canvas, List<ClippedPathItem> clippedItems)
  {
    for (ClippedPathItem clipItem : clippedItems)
    {
      if (clipItem.finished)
      {
        clipItem.cell.animating = false;
        canvas.drawPath(clipItem.cell.path, patternPaint);
      }
      else
      {
        canvas.save();
        canvas.clipPath(clipItem.path);
        canvas.drawPath(clipItem.cell.path, patternPaint);
        canvas.restore();
      }
    }
  }

}
