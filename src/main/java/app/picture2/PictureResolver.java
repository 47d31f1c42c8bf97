/*
 * Holds the state common to picture implementations: per-color progress, the recorded moves and
 * their open file, timing and touch counters, and the load flags. loadPicture picks an
 * implementation by image format and stores it in instance. Subclasses fill colors while loading
 * and supply tryPlace, indexAt and the step methods; this class turns touches into placements by
 * searching around the point, records placements with writeSeqPair and turns recorded moves back
 * into regions with getSequenceItem. open must run before loading, since it resets state and opens
 * the move file.
 */
package app.picture2;

import android.util.Pair;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.analytics.AuxColorMapLoader;
import app.analytics.CacheUtilsKt;
import app.analytics.ColoringPrefs;
import app.analytics.EventBus;
import app.analytics.FrameState;
import app.analytics.GameConfig;
import app.analytics.PictureProgress;
import app.analytics.TimedFlag;
import app.util3.ColoringFacade;

public abstract class PictureResolver{
    protected long pauseStart;
    public int searchCount;
    public int attemptCount;
    public int hitCount;
    /**
     * Created only by init; findAndPlace checks scoreHistory for null before adding to it.
     */
    public Deque undoStack;
    public List scoreHistory;
    private DataOutputStream outStream;
    public float scale = 1.0F;
    public List<PictureProgress> colors;
    public int stepCount;
    public long lastTouchTime;
    /**
     * Start time of the current play span, moved forward by resume so paused time is left out.
     */
    public long elapsedMillis;
    public String path;
    /**
     * progress runs from 0 to progressMax and is reported to progressListener as an int.
     */
    final int progressMax = 100;
    float progress = 0;

    public static ColoringFacade.ProgressListener progressListener;
    public static PictureResolver instance;
    /**
     * Volatile because the loading thread writes these flags while other threads read them.
     */
    protected volatile boolean ready = false;
    protected volatile boolean finished = false;
    protected volatile boolean destroyed = false;

    public static void loadPicture(String picName, int type) {
        switch (CacheUtilsKt.getImageFormat(picName, type)) {
            case PNG:
                instance = BitmapResolver.instance2.load(picName, type);
                break;
            case SVG:
                instance = app.picture2.PictureResolver2.instance3.openPicture(picName, type);
                break;
        }
    }

    /**
     * Moves in play order, each a Pair of (color index, region index within that color) shorts,
     * mirroring the move file.
     */
    protected List sequence = new ArrayList<>();
    /**
     * Set when a move is written and cleared by flushSequence.
     */
    protected boolean dirty = false;
    protected void onStep(int i) {
    }

    public static boolean isAnyReady() {
        if(instance != null){
            return instance.isReady();
        }
        return false;
    }

    public PictureResolver() {
    }

    /**
     * The file write comes first, so a failed write is only logged and leaves sequence and dirty
     * unchanged.
     */
    protected void writeSeqPair(short col, short closed) {
        try {
            outStream.writeShort(col);
            outStream.writeShort(closed);
            sequence.add(new Pair(col, closed));
            dirty = true;
        } catch (Exception e) {
            e.printStackTrace();
            CacheUtilsKt.logDebug("seqOutStream write short Exception " + e.toString());
        }
    }

    public void init() {
        elapsedMillis = System.currentTimeMillis();
        searchCount = 0;
        attemptCount = 0;
        hitCount = 0;
        undoStack = new ArrayDeque();
        scoreHistory = new ArrayList();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    protected int moveIndex = 0;

    /**
     * Caps at 1 and stores the fraction as the completion of the picture at path.
     */
    protected void setProgress(float p) {
        if (p > 1) {
            p = 1;
        }
        ColoringPrefs.setCompletionPercent(path, p);
    }

    /**
     * Flushes the move file only when something was written since the last flush; returns whether
     * it flushed.
     */
    public synchronized boolean flushSequence() {
        if(dirty){
            try {
                outStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            dirty = false;
            return true;
        }
        return false;
    }

    /**
     * Tries the exact point, then square rings whose distance grows by GameConfig.getThreadCount()
     * up to 32; each ring checks the full left and right columns, then the top and bottom rows
     * without corners. With a step of 8 the rings lie at 8, 16, 24 and 32. A hit counts a success
     * and records scale.
     */
    public boolean findAndPlace(int x, int y, boolean tabRepeat) {
        if (PictureProgress.getSharedValue() < 0) {
            return false;
        }
        int radius = GameConfig.getThreadCount();
        attemptCount++;
        long prevLastTouch = lastTouchTime;
        lastTouchTime = System.currentTimeMillis();

        if (tryPlace(x, y, tabRepeat)) {
            hitCount++;
            if (scoreHistory != null) scoreHistory.add(scale);
            return true;
        }

        for (int r = radius; r <= 32; r += radius) {
            // Left edge
            for (int dy = -r; dy <= r; dy++) {
                if (tryPlace(x - r, y + dy, tabRepeat)) {
                    hitCount++;
                    if (scoreHistory != null) scoreHistory.add(scale);
                    return true;
                }
            }

            // Right edge
            for (int dy = -r; dy <= r; dy++) {
                if (tryPlace(x + r, y + dy, tabRepeat)) {
                    hitCount++;
                    if (scoreHistory != null) scoreHistory.add(scale);
                    return true;
                }
            }

            // Top edge
            for (int dx = -r + 1; dx < r; dx++) {
                if (tryPlace(x + dx, y - r, tabRepeat)) {
                    hitCount++;
                    if (scoreHistory != null) scoreHistory.add(scale);
                    return true;
                }
            }

            // Bottom edge
            for (int dx = -r + 1; dx < r; dx++) {
                if (tryPlace(x + dx, y + r, tabRepeat)) {
                    hitCount++;
                    if (scoreHistory != null) scoreHistory.add(scale);
                    return true;
                }
            }
        }

        // nothing found — restore the previous touch time
        lastTouchTime = prevLastTouch;
        return false;
    }

    public abstract void startLoad(String picName, boolean col, boolean done, boolean repeat);

    public abstract void startLoadCached(String picName, boolean col, boolean done, boolean repeat);

    protected abstract boolean tryPlace(int x, int y, boolean repeat);

    public abstract void destroy();

    /**
     * False when nothing is selected or the selection lies outside colors.
     */
    public boolean isCurrentColorFinished() {
        if (PictureProgress.getSharedValue() < 0 || PictureProgress.getSharedValue() >= colors.size()) {
            return false;
        }
        final int i = PictureProgress.getSharedValue();

        return ( (PictureProgress) colors.get(i)).isAllDone();
    }

    /**
     * Rebuilds each recorded move in order, numbering each found region with the next move index
     * and passing its first pixel to onStep; moves that do not resolve are skipped.
     */
    public void replay() {
        for (int i = 0; i < sequence.size(); i++) {
            FrameState closure = getSequenceItem(i);
            if (closure != null) {
                closure.setLevel(moveIndex++);
                onStep(closure.getRowIndex());
            }

        }
    }

    /**
     * Any failure, such as an index out of range, yields null.
     */
    protected FrameState getSequenceItem(int i) {
        Pair step;
        try {
            step = (Pair) sequence.get(i);
            int colIndex = (short)step.first;
            short closedIndex = (short)step.second;

            return (FrameState) ( (PictureProgress) colors.get(colIndex) ).getChildren().get(closedIndex);
        } catch (Exception ex) {
        }
        return null;
    }

    public abstract void jumpTo(int step);

    /**
     * Searches for a color with a hidden region from the selected color upward, then downward
     * below it; -1 when none is left.
     */
    public int findNextPending() {
        int startColor = Math.max(PictureProgress.getSharedValue(), 0);

        for (int i = startColor; i < colors.size(); i++) {
            PictureProgress colorProgress = (PictureProgress) colors.get(i);
            if (!colorProgress.isAllDone()) {
                for (FrameState closure : (List<FrameState>)colorProgress.getChildren()) {
                    if (!closure.isVisible()) {
                        return i;
                    }
                }
            }
        }

        for (int i = startColor - 1; i >= 0; i--) {
            PictureProgress colorProgress = (PictureProgress) colors.get(i);
            if (!colorProgress.isAllDone()) {
                for (FrameState closure : (List<FrameState>)colorProgress.getChildren()) {
                    if (!closure.isVisible()) {
                        return i;
                    }
                }
            }
        }

        return -1;
    }

    public abstract float progressFraction();

    public abstract int indexAt(int x, int y);

    public int getMoveIndex() {
        return moveIndex;
    }

    public abstract boolean stepTo(int i);

    public abstract void refresh(boolean filter);

    /**
     * Returns the first pixel index of the nearest hidden region of the selected color, with level
     * as row width; ties keep the earlier region. With level 100, index 250 sits at (50, 2), so
     * from (40, 5) the distance is 13.
     */
    public int nearestPending(int x, int y, int level) {
        searchCount++;
        if (PictureProgress.getSharedValue() < 0 || PictureProgress.getSharedValue() >= colors.size()) {
            return -1;
        }
        List children = ((PictureProgress) colors.get(PictureProgress.getSharedValue())).getChildren();
        int bestDistance = 0;
        int bestIndex = -1;
        // Manhattan distance from (x, y) to the first pixel of each unfinished closure of the current color
        for (int i = 0; i < children.size(); i++) {
            FrameState closure = (FrameState) children.get(i);
            if (!closure.isVisible()) {
                int index = closure.getRowIndex();
                int col = index % level;
                int row = index / level;
                int distance = Math.abs(x - col) + Math.abs(y - row);
                if (bestIndex == -1 || distance < bestDistance) {
                    bestIndex = index;
                    bestDistance = distance;
                }
            }
        }
        return bestIndex;
    }

    /**
     * Resets all per-picture state. The move file opens in append mode so new moves follow the
     * saved ones; if it cannot open, the error is only printed.
     */
    protected void open(String picName, File seqCacheFile) {
        path = picName;
        stepCount = 0;
        destroyed = false;
        ready = false;
        finished = false;
        moveIndex = 0;
        progress = 0;
        colors = new ArrayList<>();
        sequence.clear();

        try {
            outStream = new DataOutputStream(new FileOutputStream(seqCacheFile, true));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Sets each color's last id from the aux map, looked up by the color's completed count.
     */
    protected void applyIndexMap() {
        Map<Integer, Integer> completed = AuxColorMapLoader.loadAuxMap(path);
        Iterator<PictureProgress> iter = colors.iterator();

        while (iter.hasNext()) {
            PictureProgress color = iter.next();
            color.setLastId(completed.get(color.getCompletedCount()));
        }
    }

    /**
     * Makes the touched color the selected one and posts event 2 stamped with the current time.
     */
    public boolean selectAt(int tx, int ty) {
        int colorIndex = indexAt(tx, ty);
        if (colorIndex >= 0) {
            PictureProgress.setSharedValue(colorIndex);// set picture progress state (active)
            EventBus.post(2, new TimedFlag(false, System.currentTimeMillis()));
            return true;
        }
        return false;
    }

    public void pause() {
        pauseStart = System.currentTimeMillis();
    }

    /**
     * Start 1000, paused at 5000, resumed at 9000 gives 5000, so the 4000 ms played before the
     * pause still count; without a pause the span restarts now.
     */
    public void resume() {
        if (pauseStart != 0) {
            elapsedMillis = System.currentTimeMillis() -
                    (pauseStart - elapsedMillis);
            pauseStart = 0;
        } else {
            elapsedMillis = System.currentTimeMillis();
        }
    }

    public void reset() {
        pauseStart = 0;
        app.util3.ColoringFacade.saveSessionStats(path);
    }

    /**
     * Closes the move file and empties colors and sequence; subclasses call this before their own
     * cleanup.
     */
    protected void close() {
        if(outStream != null){
            try {
                outStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        colors.clear();
        sequence.clear();
    }
}
