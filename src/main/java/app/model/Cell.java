package app.model;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * One region of a template, read from a line of the "b" file. Paths and bounds are in grid units;
 * scaledPath and scaledBounds are the same after the board's view transform.
 */
public class Cell {
    /** View pixels per grid unit, set when the board is laid out. */
    public static float cellSize = 1f;
    /** The scale of scaledPath against path, so stroke widths can follow it. */
    public static float pathScale = 1f;

    public Path path;
    public int color;
    public float weight;
    /** Label anchor, y * columns + x. */
    public int position;
    public int textSize;
    public int textColor = 0xff000000;
    /** Lines (weight above 0) keep their own colour and take no fill. */
    public boolean fixedColor;
    /** Cells with no area carry only their text. */
    public boolean textOnly;
    public int groupIndex = -1;
    public int indexInGroup;
    public final Rect textBounds = new Rect();
    public final Rect bounds = new Rect();
    public volatile boolean painted, filled, modified, animating;
    public boolean highlighted, labelHidden, verified;
    public int gridRow = -1, gridColumn = -1;
    public Matrix matrix = new Matrix();
    public long animStart, animDuration;
    public float lineWidth;
    public int lineColor;
    public final Path scaledPath = new Path();
    public final RectF scaledBounds = new RectF();
    public float textAscent = -1f, textDescent = -1f;

    public void init() {
        RectF r = new RectF();
        path.computeBounds(r, true);
        r.roundOut(bounds);
        lineWidth = weight;
        lineColor = color;
        fixedColor = weight > 0;
        textOnly = path.isEmpty();
    }
}
