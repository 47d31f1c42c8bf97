/*
 * Gives strokePaint the same tiled image as patternPaint, so drawPathsToBitmap and the bitmap
 * methods that use strokePaint draw with that image. drawOutlines here draws with whatever colour
 * coloredPaint already holds.
 */
package app.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint.Style;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;

import tiles.DrawTarget;

import java.util.List;

import app.model.Cell;

public class ShaderRenderer extends HighQualityRenderer
{
  public ShaderRenderer(Context context)
  {
    super(context);
  }

  /**
   * Same as the base version but leaves strokePaint's colour alone, so its pixels come from the
   * shader once setPatternShader has run.
   */
  @Override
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

  @Override
  public void setPatternShader(Bitmap iconBitmap, float previewScale) {
    // super installs the shader on patternPaint. A second shader built the same way goes on
    // strokePaint, so both tile the image at the same 1 / previewScale size.
    super.setPatternShader(iconBitmap, previewScale);
    Shader shader = new BitmapShader(iconBitmap, TileMode.REPEAT,
        TileMode.REPEAT);
    Matrix matrix = new Matrix();
    float inverseScale = 1.0f / previewScale;
    matrix.preScale(inverseScale, inverseScale);
    shader.setLocalMatrix(matrix);
    strokePaint.setShader(shader);
  }

  /**
   * Picks paints as the parent does, but declares no InterruptedException and never calls
   * checkInterrupted, so once started, a tile's outlines are drawn to the end.
   */
  @Override
  public void drawOutlines(DrawTarget target, List<Cell> items)
  {
    for (Cell item : items)
    {
      if (item.scaledBounds.left >= target.bounds.right
          || item.scaledBounds.right <= target.bounds.left
          || item.scaledBounds.top >= target.bounds.bottom
          || item.scaledBounds.bottom <= target.bounds.top)
        continue;


      if (item.lineColor != Color.BLACK)
      {
        target.coloredPaint.setStyle(item.filled ? Style.FILL : Style.STROKE);
        target.coloredPaint.setStrokeWidth((item.lineWidth * Cell.pathScale));
        target.canvas.drawPath(item.scaledPath, target.coloredPaint);
      }
      else if (item.filled)
      {
        target.canvas.drawPath(item.scaledPath, target.solidPaint);
      }
      else
      {
        target.outlinePaint.setStrokeWidth((item.lineWidth * Cell.pathScale));
        target.canvas.drawPath(item.scaledPath, target.outlinePaint);
      }
    }
  }
}
