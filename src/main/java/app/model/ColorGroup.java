package app.model;

import java.util.ArrayList;
import java.util.List;

/** The cells of one colour; index is the palette slot, number the auxiliary colour if any. */
public class ColorGroup {
    public int index;
    public int color;
    public Integer number;
    public final List<Cell> cells = new ArrayList<>();
    public final List<Integer> positions = new ArrayList<>();
    public final List<Integer> textSizes = new ArrayList<>();
    /** Every cell is filled; finished is the same state as the feedback reads it. */
    public boolean completed, finished;
    /** Completion feedback was given once. */
    public boolean highlighted;

    public void updateCompleted() {
        boolean done = true;
        for (Cell cell : cells) {
            if (!cell.filled) {
                done = false;
                break;
            }
        }
        completed = finished = done;
    }

    public boolean isAvailable() {
        updateCompleted();
        return completed;
    }

    public int filledCount() {
        int n = 0;
        for (Cell cell : cells) {
            if (cell.filled) n++;
        }
        return n;
    }
}
