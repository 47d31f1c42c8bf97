package app.model;

import android.graphics.Path;

/**
 * A fill ripple: a circle growing from the tap over the cell. path is in grid units, devicePath
 * the same circle through the cell's view transform.
 */
public class ClippedPathItem {
    public final Cell cell;
    public final float centerX, centerY, maxRadius;
    public final boolean eased;
    public final Path path = new Path();
    public final Path devicePath = new Path();
    public float radius;
    public boolean finished, applied;
    public long removeAt;

    public ClippedPathItem(Cell cell, float centerX, float centerY, float maxRadius, boolean eased) {
        this.cell = cell;
        this.centerX = centerX;
        this.centerY = centerY;
        this.maxRadius = maxRadius;
        this.eased = eased;
    }
}
