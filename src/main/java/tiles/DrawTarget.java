package tiles;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** A tile the renderers draw scaled cells into: its canvas, its bounds and the paints per kind of cell. */
public class DrawTarget {
    public Canvas canvas;
    public final RectF bounds = new RectF();
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint maskPaint = new Paint();
    public final Paint coloredPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint solidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
}
