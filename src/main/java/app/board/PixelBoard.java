package app.board;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import app.model.Cell;
import app.model.ClippedPathItem;
import app.model.ColorGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The loaded template: its cells and groups, and the layers they are drawn into. indexMap holds
 * one pixel per grid unit, -2 - i where cell i lies and -1 elsewhere.
 */
public class PixelBoard {
    /** Lines and text cells, drawn once into the text layer. */
    public final List<Cell> shapes;
    public final List<Cell> cells;
    public final List<Cell> allCells;
    /** Filled cells in fill order; the saved ones come first. */
    public final List<Cell> filledCells;
    public final List<Cell> paintedCells;
    public final List<ColorGroup> groups;
    public final List<ColorGroup> remainingGroups;
    public final List<ClippedPathItem> ripples = new ArrayList<>();
    public Cell[][] grid;
    public Bitmap indexMap;
    /** Draws into indexMap in grid units. */
    public Canvas outlineLayer;
    /** Draws into the fill bitmap in grid units. */
    public Canvas fillLayer;
    public Bitmap textLayer;
    /** The fill bitmap. */
    public Bitmap bitmap;
    public Bitmap colorBitmap;
    public float imageScale;

    public PixelBoard(List special, List cells, List filled, List allGroups, List remaining) {
        this.shapes = special;
        this.cells = this.allCells = cells;
        this.filledCells = this.paintedCells = filled;
        this.groups = allGroups;
        this.remainingGroups = remaining;
    }

    /** Pixel templates: cells of one size laid on a grid, so fills can spread to neighbours. */
    public void buildGrid(int columns, int rows) {
        if (cells.isEmpty()) return;
        int side = Math.max(1, cells.get(0).bounds.width());
        grid = new Cell[(rows + side - 1) / side][(columns + side - 1) / side];
        for (Cell cell : cells) {
            cell.gridRow = Math.min(grid.length - 1, Math.max(0, cell.bounds.top / side));
            cell.gridColumn = Math.min(grid[0].length - 1, Math.max(0, cell.bounds.left / side));
            grid[cell.gridRow][cell.gridColumn] = cell;
        }
    }

    /** scale is layer pixels per grid unit. */
    public void setBitmaps(Bitmap number, Bitmap text, Bitmap color, Bitmap fill, float scale) {
        indexMap = number;
        outlineLayer = new Canvas(number);
        textLayer = text;
        colorBitmap = color;
        bitmap = fill;
        imageScale = scale;
        fillLayer = new Canvas(fill);
        fillLayer.scale(scale, scale);
    }

    /** Maps every cell from grid units to the view. */
    public void transform(Matrix matrix) {
        Cell.pathScale = matrix.mapRadius(1f);
        transformAll(cells, matrix);
        transformAll(shapes, matrix);
    }

    private static void transformAll(List<Cell> list, Matrix matrix) {
        for (Cell cell : list) {
            cell.matrix = matrix;
            cell.path.transform(matrix, cell.scaledPath);
            cell.scaledBounds.set(new RectF(cell.bounds));
            matrix.mapRect(cell.scaledBounds);
        }
    }

    public void selectGroup(int groupIdx) {
        ColorGroup group = groups.get(groupIdx);
        group.updateCompleted();
    }

    public void release() {
        ripples.clear();
        if (indexMap != null) indexMap.recycle();
        if (textLayer != null) textLayer.recycle();
        if (bitmap != null) bitmap.recycle();
        indexMap = textLayer = bitmap = null;
        outlineLayer = fillLayer = null;
    }
}
