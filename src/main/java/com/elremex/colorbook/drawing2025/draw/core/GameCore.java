/*
 * Runs one coloring level as a process-wide singleton. open either resumes the current level or
 * starts a loader thread that parses region lines, groups regions by color, replays saved moves
 * and builds the overlays, then posts back to the main thread to activate play and register for
 * events. Taps are mapped from view to image pixels and searched on a two-thread pool in a square
 * spiral for a matching unfilled region, whose circular reveal is animated through the main-looper
 * handlers and then committed to the paint layer and the recorder. Zoom targets are computed on a
 * preview viewport and tweened onto the live one by ValueAnimators. Most public methods return
 * early unless isActive, and shutdown cancels workers, threads and animators before releasing
 * level resources.
 */
package com.elremex.colorbook.drawing2025.draw.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import callback.LoadCallback;

import camera.BoardViewport;
import camera.Viewport;
import camera.WallpaperViewport;

import com.elremex.colorbook.drawing2025.view.DrawView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import common.LevelFiles;
import common.SystemInfo;

import data.LevelData;

import game.EventCenter;
import game.ProgressRecorder;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import model.ColorChange;
import model.ColorGroup;
import model.Region;
import model.RevealCircle;

import overlay.Overlay;
import overlay.SpecialFullOverlay;
import overlay.SpecialOverlay;
import overlay.StandardOverlay;

import render.Renderer;

import replay.ReplayRenderer;

import tracking.Stats;

import util.AnimSettings;
import util.ContextInit;
import util.DeviceConfig;
import util.FrameTimer;
import util.LoadTrace;
import util.PathParser;
import util.Screen;

public class GameCore implements EventCenter.Listener, LifecycleEventObserver {

    /**
     * Matches signed integer or decimal literals such as -12.5 or .75; used only on the first
     * non-empty level line to count digits after the decimal point.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("[-+]?\\d*\\.?\\d+");
    /**
     * Both handlers post to the main looper, so the loader thread, worker pool and auto-fill
     * thread hand their results to the UI thread through them.
     */
    public static Handler uiHandler = new Handler(Looper.getMainLooper());
    public static Handler animHandler = new Handler(Looper.getMainLooper());
    /**
     * Created eagerly and reused for every level; open replaces its callback and context, so
     * per-level state carries over unless resetState and resetSession clear it.
     */
    public static GameCore instance = new GameCore();

    public boolean dirtyLayout = false, dirtyBounds = false;
    /**
     * isActive is set by startGame and cleared by shutdown; isStopped is set by shutdown and
     * cleared by resetState, and startGame does nothing while it is set. usesDecimalIds is decided
     * from the first level line.
     */
    public boolean isActive, isStopped, usesDecimalIds;
    /**
     * Per-session counters cleared by resetSession; tapAttempts is incremented on worker threads
     * under the lock on this.
     */
    public int paintedCount, tapAttempts, hintCount;

    /**
     * Volatile because worker threads read it in fillNeighborhood while the UI thread writes it;
     * -2 means no group chosen yet and makes the next selectColorIndex fade the highlight layers
     * in.
     */
    public volatile int activeColorIndex;
    public LevelData level;
    /**
     * Duration of the most recent reveal, as computed in revealCell.
     */
    long animDuration = 0;
    /**
     * Held weakly so the long-lived singleton does not keep the caller alive; every use checks
     * get() for null first.
     */
    private WeakReference callbackRef;
    /**
     * Resting translation computed by fitToScreen; resetZoom and zoomOutToBoard animate back to
     * it.
     */
    float offsetX, offsetY;

    /**
     * Set when the player paints a region; saveProgress writes nothing until it is true.
     */
    public boolean hasPlacedCells;

    /**
     * Cleared after each successful paint tap and restored two seconds later by clearCooldown;
     * while true, a paint tap with no selected color posts event 1 instead of searching.
     */
    private boolean canAutoFill = true;
    public Overlay canvasOverlay;
    public Viewport viewport;
    public Viewport previewViewport;
    /**
     * Averages frame durations recorded in onDraw; the average is passed to the renderer each
     * frame.
     */
    protected FrameTimer frameTimer = new FrameTimer(10);
    /**
     * Viewport scale at the moment of each painted tap, appended in onTileRevealed.
     */
    public List<Float> scaleHistory;
    public boolean isPreviewing = false;
    /**
     * Zero means there is no previous frame to measure against; touch down and up reset it so the
     * gap around a gesture is not recorded as a frame time.
     */
    private long lastFrameNanos;
    /**
     * Keeps animateFill reposting itself; cleared once level.reveals is empty.
     */
    private boolean hasPendingAnimations = false;

    /**
     * Passed to the renderer on every draw; resetSession recreates it with capacity 61.
     */
    public Deque animQueue = new ArrayDeque<>();
    public long sessionStartTime = 0;
    public Renderer paintEngine;
    public ProgressRecorder recorder;
    public DrawView drawView;

    public String levelKey;
    /**
     * Set in setView to 3 pixels per 2500 pixels of screen height, e.g. 3.0 on a 2500-pixel-tall
     * screen.
     */
    float lineWidth = 0;

    /**
     * inputEnabled turns false after focusNextUnfilled starts a hint zoom, blocking further hints
     * until a pan, zoom, tap or color event sets it again. revealActive is true only while the
     * playReveal sequence runs and changes how animateFill treats finished circles.
     */
    private boolean inputEnabled = true, revealActive;

    /**
     * Two threads for tap searches; shutdown terminates it and fillAtCoordinates creates a new
     * pool when it finds it terminated.
     */
    private ExecutorService workerPool = Executors.newFixedThreadPool(2);

    private ValueAnimator fillAnimator, zoomAnimator;
    ValueAnimator highlightAnimator;
    private boolean isTouchActive = false, pendingReveal = false;
    /**
     * Cleared in loadLevel's finally block; startLoading joins a still-running loader before
     * starting another.
     */
    private Thread loaderThread;
    private Thread autoFillThread;

    private boolean isAutoFilling = false;
    boolean skipFitting;

    /**
     * Time of the latest paint tap; a delayed clearCooldown restores canAutoFill only if its token
     * still matches, so each new tap restarts the two-second cooldown.
     */
    private long lastFillToken;

    /**
     * Replay position in the ordered list and the delay between successive replayed regions;
     * playReveal sets both.
     */
    int revealIndex = 0;
    long revealDelayMs = 16;
    /**
     * While true, onDraw refreshes the viewport on each frame; cleared when the zoom animator ends
     * or is cancelled.
     */
    boolean isZoomAnimating = false;

    /**
     * Ensures event 5 is posted once per hint cycle; resetZoom and resetState clear it.
     */
    private boolean hintShown = false;

    private Context context;

    /**
     * Resting scale computed by fitToScreen; resetZoom and zoomOutToBoard return to it.
     */
    float zoomScale = 0.9f;

    /**
     * Timestamp assigned by open for each load; the loader captures it, and a completion or error
     * carrying a different serial is rejected or dropped.
     */
    private long loadSerial;

    /**
     * Singleton; see {@link #instance}.
     */
    private GameCore() {

    }

    /**
     * Remembers that reveal animations are pending.
     */
    private void markPendingReveals() {
        // Locks the overlay, the same monitor animateFill and revealCell hold while touching
        // level.reveals.
        synchronized (canvasOverlay) {
            if (!level.reveals.isEmpty()) {
                pendingReveal = true;
            }
        }
    }

    /**
     * Called on touch up: clears the flag and runs one commit pass over finished reveal circles.
     */
    private void finishPendingReveals() {
        pendingReveal = false;
        processReveals();
    }

    /**
     * Runs on autoFillThread. For each group it rescans until the group reports complete, posting
     * every unpainted region to onTileRevealed at 8 ms spacing; painted is set on the UI thread,
     * so a region can be posted again before its first post runs, and onTileRevealed ignores the
     * repeat.
     */
    private void autoFillAll() {
        for (ColorGroup group : level.groups) {
            while (!group.complete) {
                for (Region cell : group.regions) {
                    if (!cell.painted) {
                        // Position is a row-major pixel index: with an image width of 1000,
                        // position 2503 gives x = 503 and y = 2.
                        int x = cell.position % viewport.imageWidth();
                        int y = cell.position / viewport.imageWidth();
                        uiHandler.post(() -> onTileRevealed(cell, x, y));
                        // Thread.interrupted clears the flag; returning on it or on an interrupted
                        // sleep ends the thread so stopAutoFillThread's join can finish.
                        if (Thread.interrupted()) return;
                        try {
                            Thread.sleep(8);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
                if (Thread.interrupted()) return;
                try {
                    Thread.sleep(8);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /**
     * Moves the live viewport and renders with flags 0; ignored when inactive.
     */
    private void setTransform(float x, float y, float scale) {
        if (!isActive) return;
        viewport.setTransform(x, y, scale);
        renderFrame(0);
    }

    // doubled cubic polynomial a + b*x + c*x^2 + d*x^3
    private float evalCubic(float a, float b, float c, float d, float x) {
        // Example: a = 1, b = 1, c = d = 0 at x = 2 gives 2 + 4 = 6.
        return 2 * a + 2 * b * x + 2 * c * x * x + 2 * d * x * x * x;
    }

    /**
     * Fits the view to the screen size.
     */
    private void fitToScreen() {
        // Preview mode keeps the identity transform: zero offsets and scale 1.
        if (skipFitting) {
            offsetX = 0;
            offsetY = 0;
            zoomScale = 1f;
            renderFrame(0);
            return;
        }
        // Height left for the board after 216 dp of other interface and the status bar; e.g. a
        // 2000-pixel view at density 3 with an 80-pixel status bar leaves 2000 - 648 - 80 = 1272.
        float availableHeight = viewport.viewHeight - Screen.dp(216) - SystemInfo.statusBarHeight();
        if (levelKey.contains("wallpaper")) {
            // Wallpapers keep scale 1 when the free area is taller than 16:9 relative to the
            // width; otherwise they shrink to the free height. With 1272 free pixels and width
            // 1080 the ratio is 1.18, below 1.78, so zoomScale becomes 1272 / contentHeight.
            if (availableHeight / viewport.viewWidth > 16f / 9f) {
                zoomScale = 1f;
            } else {
                zoomScale = availableHeight / viewport.contentHeight;
            }
            // The minimum zoom is 80% of the fitted scale and must be written to the global
            // settings and to both viewports.
            AnimSettings.minScale = zoomScale * 0.8f;
            viewport.minScale = zoomScale * 0.8f;
            previewViewport.minScale = zoomScale * 0.8f;
            renderFrame(0);
            // The preview viewport copies the live state, is panned up by half of (56 dp minus the
            // status bar when drawing edge to edge) and scaled about its pivot; its resulting
            // transform becomes both the live transform and the resting offsets.
            previewViewport.copyFrom(viewport);
            previewViewport.resetPivot();
            panBy(0, (-Screen.dp(56) + (Screen.edgeToEdge ? SystemInfo.statusBarHeight() : 0)) / 2f);
            setPreviewTransform(zoomScale, previewViewport.pivot.x, previewViewport.pivot.y);
            setTransform(previewViewport.transX, previewViewport.transY, previewViewport.scale);
            offsetX = previewViewport.transX;
            offsetY = previewViewport.transY;
        } else {
            // Boards shrink only when the content is taller than the free height; otherwise they
            // stay at scale 1.
            if (availableHeight < viewport.contentHeight) {
                zoomScale = availableHeight / viewport.contentHeight;
            } else {
                zoomScale = 1.0f;
            }
            AnimSettings.minScale = zoomScale * 0.8f;
            viewport.minScale = zoomScale * 0.8f;
            previewViewport.minScale = zoomScale * 0.8f;
            renderFrame(0);
            previewViewport.copyFrom(viewport);
            previewViewport.resetPivot();
            panBy(0, (-Screen.dp(56) + (Screen.edgeToEdge ? SystemInfo.statusBarHeight() : 0)) / 2f);
            setPreviewTransform(zoomScale, previewViewport.pivot.x, previewViewport.pivot.y);
            setTransform(previewViewport.transX, previewViewport.transY, previewViewport.scale);
            offsetX = previewViewport.transX;
            offsetY = previewViewport.transY;
        }
    }

    /**
     * Commit pass. A circle whose region has stopped animating is committed once, which records
     * it, paints it into the paint layer and sets commitTime 200 ms ahead. A circle past its
     * commitTime is skipped, and every other circle keeps the list alive. Example: committed at t
     * = 1000, it still counts as pending at 1100 and is skipped at 1250; once all are skipped the
     * list is cleared and the renderer leaves animating mode.
     */
    private void processReveals() {
        if (!hasPendingAnimations) return;

        long now = System.currentTimeMillis();
        boolean needsRedraw = false;
        boolean allGroupsDone = true;

        for (RevealCircle grp : level.reveals) {
            if (!grp.region.animating) {
                if (!grp.committed) {
                    grp.committed = true;
                    grp.commitTime = now + 200;
                    recorder.onFilled(this, grp.region);
                    canvasOverlay.paintRegion(level.paintLayer, grp.region);
                    needsRedraw = true;
                } else if (now >= grp.commitTime) {
                    continue;
                }
            }
            allGroupsDone = false;
        }

        if (needsRedraw) {
            // One redraw covers all circles committed in this pass.
            paintEngine.redraw(level, viewport, canvasOverlay, false);
        }
        if (allGroupsDone) {
            level.reveals.clear();
        }

        if (level.reveals.isEmpty()) {
            paintEngine.setAnimating(false);
            hasPendingAnimations = false;
        }
    }

    /**
     * Runs on a worker pool thread. The search walks a square spiral from the tap point and stops
     * at the first region that is neither animating nor filled and, when painting, belongs to the
     * active color; picking accepts any color.
     */
    private void fillNeighborhood(int x, int y, int radius, boolean paint) {
        if (!isActive) return;
        synchronized (this) {
            tapAttempts++;
        }

        // A paint tap with no selected color (-1) outside the cooldown posts event 1 instead of
        // searching.
        if (EventCenter.getInstance().selectedColor == -1 && canAutoFill && paint) {
            EventCenter.getInstance().post(1);
            return;
        }

        long t0 = System.currentTimeMillis();

        Region cellToFill = null;

        // search in a square spiral around (x, y)
        int _dx = 0, _dy = -1, _x = x, _y = y;
        // Leg lengths run 1, 1, 2, 2, 3, 3 and so on, up to 2 * radius - 1; e.g. radius 3 gives
        // five rings. The first point tested is the tap point itself.
        int l = radius * 2 - 1, m = 1;

        for (int i = 1; i <= l; i++) {
            b:
            for (int k = 0; k < 2; k++) {
                for (int j = 0; j < m; j++, _x += _dx, _y += _dy) {
                    int dx = Math.abs(_x - x), dy = Math.abs(_y - y);
                    // Points outside the radius square or outside the index map are skipped
                    // without ending the walk.
                    if (dx > radius || dy > radius)
                        continue;
                    if (_x < 0 || _x >= level.indexMap.getWidth()
                            || _y < 0 || _y >= level.indexMap.getHeight())
                        continue;

                    int pix = level.indexMap.getPixel(_x, _y);
                    // Index-map pixels encode a region index as -2 - pixel: pixel -2 is region 0
                    // and -7 is region 5, while -1 or any non-negative pixel yields a negative
                    // index and is skipped.
                    int idx = -2 - pix;
                    if (idx < 0 || idx >= level.regions.size())
                        continue;

                    Region cell = level.regions.get(idx);
                    if (cell.animating || cell.filled) continue;

                    if (cell.groupIndex != activeColorIndex && paint) continue;
                    cellToFill = cell;
                    // The labelled break leaves both inner loops; the outer loop then stops on the
                    // null check after m++.
                    break b;
                }

                // Rotates the direction 90 degrees: (0, -1) becomes (1, 0), then (0, 1), then (-1,
                // 0).
                int tmp = _dx;
                _dx = -_dy;
                _dy = tmp;
            }

            m++;

            if (cellToFill != null)
                break;
        }
        long t2 = System.currentTimeMillis();
        if (cellToFill != null) {
            Region found = cellToFill;
            // Paint mode reveals the region on the UI thread and starts a two-second cooldown with
            // a fresh token. Pick mode posts event 0, selects the region's group and records a
            // color change when it differs from the active one.
            if (paint) {
                uiHandler.post(() -> onTileRevealed(found, x, y));
                long token;
                synchronized (this) {
                    canAutoFill = false;
                    token = lastFillToken = System.currentTimeMillis();
                }
                uiHandler.postDelayed(() -> clearCooldown(token), 2000);
            } else {
                EventCenter.getInstance().post(0);
                EventCenter.getInstance().pickColor(cellToFill.groupIndex);
                if (cellToFill.groupIndex != activeColorIndex) {
                    recorder.onColorChanged(this);
                }
            }
        }
    }

    /**
     * Drives the replay one region per call: the current region is revealed from its bounds center
     * as an auto reveal, the index advances, and the next call is posted after revealDelayMs. When
     * the list is exhausted or replay is stopped, onRevealDone runs 1100 ms later.
     */
    private void revealSequence(List<Region> ordered) {
        if (revealIndex < ordered.size() && revealActive) {
            Region cell = ordered.get(revealIndex);
            RectF bb = cell.bounds;
            float emsize = Math.max(bb.right - bb.left, bb.bottom - bb.top);
            int cx = (int) (bb.left + bb.width() / 2f);
            int cy = (int) (bb.top + bb.height() / 2f);
            revealCell(cell, cx, cy, true);
            revealIndex++;
            if (revealActive)
                uiHandler.postDelayed(() -> revealRecursive(ordered), revealDelayMs);
        } else {
            uiHandler.postDelayed(() -> onRevealDone(), 1100);
        }
    }

    /**
     * Releases the overlay, viewport, level and renderer, then drops the view and recorder
     * references. Methods that dereference these fields rely on isActive being false afterwards,
     * which shutdown sets first.
     */
    private void releaseResources() {
        if (canvasOverlay != null) canvasOverlay.release();
        canvasOverlay = null;

        if (viewport != null) viewport.release();
        viewport = null;

        if (level != null) level.release();
        if (paintEngine != null) paintEngine.release();

        level = null;
        paintEngine = null;
        drawView = null;
        recorder = null;
        System.gc();
    }

    /**
     * postInvalidate may be called from any thread, so this variant serves worker and animation
     * callbacks; invalidateView below is for code already on the UI thread.
     */
    private void postInvalidateView() {
        if (isActive && drawView != null) drawView.postInvalidate();
    }

    private void invalidateView() {
        if (isActive && drawView != null)
            drawView.invalidate();
    }

    /**
     * One animation frame on animHandler. Each circle's progress is elapsed time over duration,
     * capped at 1; eased circles use the quartic ease-out 1 - (1 - raw)^4, so halfway through (raw
     * 0.5) the radius is already 93.75% of its maximum. With animations disabled the circle jumps
     * to full size.
     */
    private void animateFill() {
        long t = System.currentTimeMillis();
        if (!level.reveals.isEmpty()) {
            long now = System.currentTimeMillis();
            synchronized (canvasOverlay) {
                for (int i = 0; i < level.reveals.size(); i++) {
                    RevealCircle grp = level.reveals.get(i);
                    if (grp == null) continue;

                    float raw = (now - grp.region.startTime) * 1.0f / grp.region.duration;
                    raw = Math.min(1f, raw);
                    float alpha = AnimSettings.animate ? (grp.eased ? (float) (1 - Math.pow(1 - raw, 4)) : raw) : 1;
                    grp.radius = grp.maxRadius * alpha;

                    grp.path.reset();
                    grp.mappedPath.reset();
                    grp.path.addCircle(grp.cx, grp.cy, grp.radius, Path.Direction.CW);
                    grp.mappedPath.addCircle(grp.cx, grp.cy, grp.radius, Path.Direction.CW);
                    grp.mappedPath.transform(grp.region.path);

                    // A circle at full radius is marked done.
                    if (alpha == 1) {
                        grp.done = true;
                    }
                }
                // During replay, circles whose regions have stopped animating are dropped at once
                // without the commit step; outside replay, processReveals commits them.
                if (revealActive) {
                    Iterator<RevealCircle> iterator = level.reveals.iterator();
                    while (iterator.hasNext()) {
                        RevealCircle d = iterator.next();
                        if (!d.region.animating) {
                            iterator.remove();
                        }
                    }

                    if (level.reveals.isEmpty()) {
                        hasPendingAnimations = false;
                    }
                } else {
                    processReveals();
                }
            }
            postInvalidateView();
        }
        // Keeps scheduling frames while animations are pending, removing any queued frame first so
        // only one stays in the queue.
        if (hasPendingAnimations) {
            long delay = Math.max(1, 7 - (System.currentTimeMillis() - t));
            animHandler.removeMessages(0);
            animHandler.post(this::animateFill);
        }
    }

    /**
     * Posts event 5 once per hint cycle.
     */
    private void markHintShown() {
        if (hintShown) return;
        hintShown = true;
        EventCenter.getInstance().post(5);
    }

    /**
     * Requests an orderly shutdown and blocks the caller up to 60 seconds for running tasks before
     * forcing termination; an interrupt during the wait is swallowed.
     */
    public static void shutdownQuietly(ExecutorService pool) {
        if (pool == null) return;
        pool.shutdown();
        try {
            if (!pool.awaitTermination(60, TimeUnit.SECONDS)) pool.shutdownNow();
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Undoes playReveal's replay renderer by wrapping it back into a normal Renderer and
     * refreshing the view; does nothing for any other renderer.
     */
    private void swapRenderer() {
        if (paintEngine instanceof ReplayRenderer) {
            paintEngine = new Renderer(paintEngine);
            drawView.refresh(true);
        }
    }

    private void shutdownWorkers() {
        shutdownQuietly(workerPool);
    }

    /**
     * Runs on the loader thread. Key and serial are captured up front so a later open that changes
     * the fields cannot mix two loads. Substrings of the key choose the overlay and viewport
     * classes and whether outline cells are kept.
     */
    private void loadLevel(Context ctx) {
        String key = levelKey;
        long serial = loadSerial;
        LoadTrace.reset();
        try {
            isPreviewing = false;
            recorder = new ProgressRecorder();
            boolean special = key.contains("SP");
            boolean wallpaper = key.contains("wallpaper");
            boolean oil = key.contains("oil");
            boolean mystery = key.contains("mystery");

            // fullOverlay is false only for lite levels that are not oil levels.
            boolean fullOverlay = !(LevelFiles.isLite(levelKey) && !oil);
            canvasOverlay = special ? (fullOverlay ? new SpecialFullOverlay(ctx) : new SpecialOverlay(ctx)) : new StandardOverlay(ctx);
            viewport = wallpaper ? new WallpaperViewport() : new BoardViewport();
            previewViewport = wallpaper ? new WallpaperViewport() : new BoardViewport();

            List<Region> cells = new ArrayList<>();
            List<Region> colorCells = new ArrayList<>();
            BufferedReader br = new BufferedReader(new FileReader(LevelFiles.file(key, "b")));
            try {
            String line;
            int lineIdx = 0;
            boolean firstLine = false;
            while ((line = br.readLine()) != null) {
                lineIdx++;
                reportLoadProgress(Math.min(0.8f, lineIdx / 1000f));
                if (line.length() == 0)
                    continue;
                String[] parts = line.split("\\|");
                // Detect decimal precision once
                if (!firstLine) {
                    // Counts numbers in the first line's path with one digit after the point
                    // against those with more; usesDecimalIds is true only when the longer ones
                    // are strictly more numerous. "M1.25,3.5" has one of each, a tie, so the
                    // result is false.
                    long longDecimals = 0, shortDecimals = 0;
                    Matcher m = NUMBER_PATTERN.matcher(parts[0]);
                    while (m.find()) {
                        String num = m.group();
                        int pos = num.indexOf('.');
                        if (pos != -1) {
                            int digitsAfter = num.length() - pos - 1;
                            if (digitsAfter == 1)
                                shortDecimals++;
                            else if (digitsAfter > 1)
                                longDecimals++;
                        }
                    }
                    usesDecimalIds = longDecimals > shortDecimals;
                    firstLine = true;
                }
                Region cell = new Region();
                cell.path = PathParser.parse(parts[0]);
                // The alpha byte is forced opaque, so "ff8800" becomes 0xFFFF8800.
                cell.color = Integer.parseInt(parts[1], 16) | 0xFF000000;
                cell.weight = Float.parseFloat(parts[2]);
                cell.position = Integer.parseInt(parts[3]);
                cell.labelSize = Integer.parseInt(parts[4]);
                if (parts.length >= 6) {
                    cell.altColor = Integer.parseInt(parts[5], 16) | 0xFF000000;

                }
                cell.prepare();
                // Outline and decorative cells go to the line list, other non-white cells become
                // colorable, and white cells are dropped.
                if (cell.outline || cell.decorative)
                    cells.add(cell);
                else if (cell.color != 0xffffffff) {
                    colorCells.add(cell);
                }
            }
            } finally {
                br.close();
            }
            System.gc();

            // Group cells by colour
            SparseArray<ColorGroup> byRgb = new SparseArray<>();
            List<ColorGroup> groups = new ArrayList<>();
            Paint tmp = new Paint();

            // The first cell of each color creates a group whose index is the number of groups so
            // far; for colors red, blue, red the red group is 0 and holds two regions at
            // indexInGroup 0 and 1, and blue is group 1.
            for (Region c : colorCells) {
                ColorGroup g = byRgb.get(c.color);
                if (g == null) {
                    g = new ColorGroup();
                    g.index = byRgb.size();
                    g.color = c.color;
                    groups.add(g);
                    byRgb.put(c.color, g);
                }
                c.indexInGroup = g.regions.size();
                g.regions.add(c);
                c.groupIndex = g.index;

                g.positions.add(c.position);
                g.sizes.add(c.labelSize);

                // Overlay.labels must have an entry for every group index; labels longer than two
                // characters shrink to 70% of the size, e.g. 40 becomes 28.
                String text = Overlay.labels[c.groupIndex];
                if (text.length() > 2) c.labelSize *= 0.7f;
                tmp.setTextSize(c.labelSize);
                tmp.getTextBounds(text, 0, text.length(), c.labelBounds);
            }
            // Copy of the group list that loses groups found complete after saved moves are
            // replayed.
            List<ColorGroup> groups1 = new ArrayList<>(groups);

            List<Region> revealed = new ArrayList<>();
            File saved = LevelFiles.file(key, "s");

            reportLoadProgress(0.83f);
            // The saved file is a stream of short pairs (group index, index within group) read
            // until EOF, which is the normal end. Pairs outside the current groups are ignored and
            // repeats are dropped; pair (3, 10) gives key 3 * 65536 + 10 = 196618.
            if (saved.exists()) {  // replay saved moves
                SparseArray<Region> idMap = new SparseArray<>(colorCells.size());
                for (Region c : colorCells) idMap.put(c.position, c);

                DataInputStream in_ = new DataInputStream(new FileInputStream(saved));
                try {
                    HashSet<Integer> seen = new HashSet<>();
                    while (true) {
                        int idx = in_.readShort();
                        int pos = in_.readShort();
                        if (idx < groups.size()) {
                            ColorGroup g = groups.get(idx);
                            if (pos < g.regions.size()) {
                                // Key for dropping repeated moves; unique while a group has fewer
                                // than 65536 regions. Entries outside the current groups are
                                // ignored.
                                int k = idx * 65536 + pos;
                                if (!seen.contains(k)) {
                                    Region cell = g.regions.get(pos);
                                    cell.filled = cell.painted = true;
                                    revealed.add(cell);
                                    seen.add(k);
                                }
                            }
                        }
                    }
                } catch (EOFException e) {
                    try {
                        in_.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    // After the replay each group re-checks completeness, and complete groups are
                    // removed from the copied list.
                    for (ColorGroup g : groups1) g.updateComplete();  // check if group completed
                    Iterator<ColorGroup> it = groups1.iterator();
                    while (it.hasNext()) {
                        ColorGroup group = it.next();
                        if (group.complete) {
                            it.remove();
                        }
                    }
                } catch (Throwable error) {
                    try {
                        in_.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    throw error;
                }
            }

            // Mystery levels keep no outline cells.
            if (mystery) cells.clear();
            // The recorder appends to the same saved file, so later moves extend the stream
            // replayed above.
            recorder.setOutput(new DataOutputStream(new FileOutputStream(saved, true)));
            paintEngine = new Renderer();
            level = new LevelData(cells, colorCells, revealed, groups, groups1);

            System.gc();
            Bitmap bg = paintEngine.createBackground(viewport);
            Bitmap over = paintEngine.createOverlay(viewport);
            Bitmap clipped = paintEngine.createClip(viewport);
            reportLoadProgress(0.85f);

            boolean full = SystemInfo.maxTextureSize() == 1024;
            int sample = DeviceConfig.sampleSize();
            DeviceConfig.sampleSize();
            // Decodes at full size when the maximum texture size is exactly 1024; otherwise the
            // device's sample size is used.
            int divisor = full ? 1 : sample;
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = divisor;
            Bitmap colored = BitmapFactory.decodeFile(LevelFiles.file(key, "c").getAbsolutePath(), opt);

            reportLoadProgress(0.87f);

            if (colored != null) {
                // Ratio of decoded bitmap width to image width; a 2048-pixel decode of a 1024-wide
                // image gives 2.
                float scale = colored.getWidth() * 1f / viewport.imageWidth();
                canvasOverlay.setColorBitmap(colored, scale);
                viewport.setColorBitmap(colored, scale, fullOverlay);
            }
            float viewScale = viewport.sourceWidth() * 1f / viewport.imageWidth();
            canvasOverlay.configure(viewScale >= 1.0f, usesDecimalIds);
            viewport.setDecimal(usesDecimalIds);

            level.setBitmaps(over, bg, colored, clipped, viewScale);
            reportLoadProgress(0.89f);

            canvasOverlay.bindRegions(level.regionLayer, level.regions);
            canvasOverlay.bindLines(level.lineLayer, cells, viewport.strokeWidth());
            reportLoadProgress(0.91f);
            canvasOverlay.bindPainted(level.paintLayer, level.painted);

            reportLoadProgress(0.94f);

            LoadTrace.end();
            // Success posts onLoadComplete with the captured serial. Failures are printed,
            // recorded and posted to reportError, which drops them if a newer load has begun.
            uiHandler.post(() -> onLoadComplete(serial));
            reportLoadProgress(1);
        } catch (Throwable t) {
            t.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(t);
            t.toString();
            System.gc();
            Throwable finalT = t;
            uiHandler.post(() -> reportError(serial, key, finalT));

        } finally {
            // Clearing loaderThread lets resume start a new loader later.
            LoadTrace.reset();
            loaderThread = null;
        }
    }

    private void animateTo(float tx, float ty, float ts, long duration, Runnable onEnd) {
        animateToWithInterpolator(tx, ty, ts, duration, onEnd, null);
    }

    /**
     * Captures the start transform, cancels any running zoom and tweens toward the target. Without
     * an explicit interpolator, zooming in accelerates, zooming out decelerates with factor 2, and
     * a pure pan accelerates then decelerates. The end callback runs only while the core is still
     * active.
     */
    private void animateToWithInterpolator(float tx, float ty, float ts, long duration, Runnable r, Interpolator i) {
        if (!isActive) return;
        final float x = viewport.transX;
        final float y = viewport.transY;
        final float s = viewport.scale;
        if (zoomAnimator != null) {
            zoomAnimator.cancel();
        }
        zoomAnimator = ValueAnimator.ofFloat(0f, 1f);
        if (i == null) {
            if (ts > s) {
                zoomAnimator.setInterpolator(new AccelerateInterpolator());
            } else if (ts < s) {
                zoomAnimator.setInterpolator(new DecelerateInterpolator(2));
            } else {
                zoomAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            }
        } else {
            zoomAnimator.setInterpolator(i);
        }
        zoomAnimator.setDuration(duration);
        zoomAnimator.addUpdateListener(a -> onZoomFrame(x, tx, y, ty, s, ts, a));
        zoomAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (r != null && isActive) r.run();
                isZoomAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isZoomAnimating = false;
            }
        });
        isZoomAnimating = true;
        zoomAnimator.start();
    }

    /**
     * Blocks until a previous loader finishes, then shuts down and resets the old level before
     * starting a new loader. shutdown must precede resetState because resetState clears the
     * isStopped flag that shutdown sets.
     */
    private void startLoading(Context ctx) {
        Thread loader = loaderThread;
        if (loader != null && loader.isAlive()) {
            try {
                loader.join();
            } catch (InterruptedException ignored) {}
        }
        shutdown();
        resetState();
        ContextInit.init(ctx);
        loaderThread = new Thread(() -> loadInBackground(ctx));
        loaderThread.start();
    }

    private void startAutoFillThread() {
        // At most one auto-fill thread runs at a time, and none starts while inactive.
        if (autoFillThread != null && autoFillThread.isAlive() || !isActive) return;
        autoFillThread = new Thread(this::runAutoFill);
        autoFillThread.start();
    }

    /**
     * Stops any replay, then reloads when not resuming, when the key changed or when the core was
     * stopped, giving the load a new serial; otherwise it resumes the current level.
     */
    public static void open(Context ctx, String key, LoadCallback callback, boolean resume) {
        instance.callbackRef = new WeakReference<>(callback);
        instance.context = ctx;
        GameCore v = instance;
        v.revealActive = false;

        if (!resume
                || !key.equals(v.levelKey)
                || v.isStopped) {
            v.loadSerial = System.currentTimeMillis();
            v.levelKey = key;
            v.startLoading(ctx);
        } else {
            v.resume(ctx);
        }
    }

    private static void noop() {}

    /**
     * The radius is the distance from the tap to the farthest corner of the region's bounds, so
     * the circle covers the whole region. Bounds (0, 0, 30, 40) tapped at (10, 10) give corner
     * distances 14.1, 22.4, 31.6 and 36.1, so the radius is 36.1.
     */
    private void revealCell(Region c, int x, int y, boolean autoReveal) {
        if (!isActive) return;
        double radius = Math.max(
                Math.max(
                        Math.hypot(x - c.bounds.left, y - c.bounds.top),
                        Math.hypot(x - c.bounds.right, y - c.bounds.top)),
                Math.max(
                        Math.hypot(x - c.bounds.left, y - c.bounds.bottom),
                        Math.hypot(x - c.bounds.right, y - c.bounds.bottom)));
        float pixelRadius = (float) radius;
        float durationFactor = autoReveal
                ? Screen.widthPx * 1f / viewport.imageWidth() * pixelRadius / Screen.heightPx
                : viewport.scale / viewport.imageWidth() * Screen.widthPx * pixelRadius / Screen.heightPx;
        // The screen-relative radius is clamped to 0.25..1, so tap reveals last 250 to 1000 ms and
        // auto reveals 1000 to 4000 ms; a factor of 0.1 is raised to 0.25, giving 250 ms for a
        // tap.
        durationFactor = Math.min(1, Math.max(durationFactor, 0.25f));
        long duration = animDuration = (long) (durationFactor * (autoReveal ? 4000f : 1000f));
        c.startTime = System.currentTimeMillis();
        c.duration = duration;
        // With animations enabled the circle joins level.reveals under the overlay lock and the
        // frame loop starts; otherwise the region is filled, drawn and recorded immediately.
        if (AnimSettings.animate) {
            c.animating = true;
            paintEngine.setAnimating(true);
            synchronized (canvasOverlay) {
                level.reveals.add(new RevealCircle(c, x, y, pixelRadius, autoReveal));
            }
            beginAnimations();
        } else {
            c.filled = true;
            paintEngine.fillRegion(level, viewport, canvasOverlay, c);
            invalidateView();
            recorder.onFilled(this, c);
        }
    }

    /**
     * Returns the core to a fresh-level state before each load: no color chosen, not stopped, no
     * cells placed, hint and cooldown cleared.
     */
    private void resetState() {
        activeColorIndex = -2;
        isStopped = false;
        hasPlacedCells = false;
        hintShown = false;
        canAutoFill = true;
        AnimSettings.reset();
        resetSession();
    }

    private void applyAlpha(boolean visible, List<Paint> paints, ValueAnimator a) {
        float fraction = a.getAnimatedFraction();
        if (visible) {
            // Alpha follows the animated fraction: fading in at fraction 0.5 gives 127, fading out
            // gives 127 as well.
            for (Paint p : paints) p.setAlpha((int) (255 * fraction));
        } else {
            for (Paint p : paints) p.setAlpha((int) (255 * (1 - fraction)));
        }
        postInvalidateView();
    }

    private void beginAnimations() {
        // Drops any queued frame and runs the first frame synchronously.
        hasPendingAnimations = true;
        animHandler.removeMessages(0);
        animateFill();
    }

    private void finishZoom(Runnable onEnd) {
        // Syncs the preview viewport with the final live transform before the caller's callback.
        previewViewport.copyFrom(viewport);
        onEnd.run();
    }

    /**
     * Stops tap workers, drains both handler queues, stops the renderer, joins the auto-fill
     * thread and cancels reveal, zoom, highlight and fill animations.
     */
    private void cancelAll() {
        shutdownWorkers();
        uiHandler.removeMessages(0);
        animHandler.removeMessages(0);
        if (paintEngine != null) paintEngine.stop();
        stopAutoFillThread();
        stopAnimations();
        cancelAnimators();
    }

    private void onZoomEnd() {
        // Leaves fit mode on both viewports, records the finish and restores the normal renderer
        // if a replay renderer was installed.
        viewport.endFit();
        previewViewport.endFit();
        recorder.onFinished(this);
        swapRenderer();
    }

    /**
     * An active core just re-runs startGame with the current serial; otherwise a new load starts
     * only if no loader is running, since a running loader posts startGame itself.
     */
    private void resume(Context ctx) {
        if (isActive) {
            startGame(loadSerial);
        } else if (loaderThread == null || !loaderThread.isAlive()) {
            startLoading(ctx);
        }
    }

    private void cancelAnimators() {
        if (zoomAnimator != null) {
            zoomAnimator.cancel();
            zoomAnimator = null;
        }
        if (highlightAnimator != null) {
            highlightAnimator.cancel();
            highlightAnimator = null;
        }
        if (fillAnimator != null) {
            fillAnimator.cancel();
            fillAnimator = null;
        }
    }

    private void onZoomFrame(float x, float tx, float y, float ty, float s, float ts, ValueAnimator a) {
        // Linear blend of translation and scale: halfway through a zoom from scale 1 to 3 the
        // scale is 2.
        float f = a.getAnimatedFraction();
        setTransform(x + (tx - x) * f, y + (ty - y) * f, s + (ts - s) * f);
        postInvalidateView();
    }

    /**
     * A cancelled highlight fade ends with the highlight hidden and the mask fully opaque; a
     * finished fade shows both fully.
     */
    private void onHighlightCancelled() {
        if (!isActive) return;
        canvasOverlay.highlightPaint.setAlpha(0);
        canvasOverlay.maskPaint.setAlpha(255);
        postInvalidateView();
    }

    /**
     * Interrupts the thread and blocks until autoFillAll notices and returns.
     */
    private void stopAutoFillThread() {
        if (autoFillThread != null && autoFillThread.isAlive()) {
            autoFillThread.interrupt();
            try {
                autoFillThread.join();
            } catch (InterruptedException ignored) {
            }
            autoFillThread = null;
        }
    }

    private void loadInBackground(Context ctx) {
        loadLevel(ctx);
    }

    private void onHighlightShown() {
        if (!isActive) return;
        canvasOverlay.highlightPaint.setAlpha(255);
        canvasOverlay.maskPaint.setAlpha(255);
        postInvalidateView();
    }

    /**
     * Stops the replay sequence and empties reveal circles and queued frames; fillAnimator is
     * cancelled but its reference is kept.
     */
    private void stopAnimations() {
        revealActive = false;
        uiHandler.removeMessages(0);
        animHandler.removeMessages(0);
        if (level != null) level.reveals.clear();
        if (fillAnimator != null) fillAnimator.cancel();
    }

    private void fillAtDelegate(int vx, int vy, int delta, boolean pickColor) {
        // The pick flag is inverted into fillNeighborhood's paint flag.
        boolean listen = !pickColor;
        fillNeighborhood(vx, vy, delta, listen);
    }

    private void notifyProgress(float f) {
        if (callbackRef != null && callbackRef.get() != null)
            ((LoadCallback) callbackRef.get()).onProgress(f);
    }

    /**
     * Runs on the UI thread. The painted check drops repeated posts of the same region from
     * auto-fill or rapid taps before any counter or record changes.
     */
    private void onTileRevealed(Region cell, int x, int y) {
        final int idx = cell.position;
        if (!isActive) return;
        if (cell.painted) return;
        cell.tapped = true;
        cell.painted = true;
        hasPlacedCells = true;
        paintedCount++;
        scaleHistory.add(viewport.scale);
        recorder.onTapped(this, cell);
        revealCell(cell, x, y, false);
    }

    private void revealRecursive(List<Region> ordered) {
        revealSequence(ordered);
    }

    private void clearCooldown(long token) {
        synchronized (this) {
            // Only the most recent tap's timer may end the cooldown.
            if (lastFillToken == token) {
                canAutoFill = true;
            }
        }
    }

    private void onRevealDone() {
        // Stops the replay state and posts event 9.
        stopAnimations();
        EventCenter.getInstance().post(9);
    }

    private void onLoadComplete(long serial) {
        startGame(serial);
    }

    private void notifyError(Throwable e) {
        if (callbackRef != null && callbackRef.get() != null)
            ((LoadCallback) callbackRef.get()).onError(e);
    }

    private void reportError(long token, String key, Throwable throwable) {
        // An error from a superseded load is dropped; otherwise LevelFiles handles the failure and
        // then calls notifyError.
        if (token != loadSerial) {
            return;
        }
        LevelFiles.onLoadFailed(key, () -> notifyError(throwable));
    }

    private void runAutoFill() {
        isAutoFilling = true;
        autoFillAll();
        isAutoFilling = false;
    }

    /**
     * Runs once the color layer has faded out: restores its opacity, clears the paint layer and
     * starts the replay at index 0.
     */
    private void onFadeDone(List<Region> ordered) {
        if (!isActive) return;
        level.reveals.clear();
        canvasOverlay.colorPaint.setAlpha(255);
        canvasOverlay.resetLayer(level.paintLayer);
        revealSequence(ordered);
    }

    private void fillAtCoordinates(float x, float y, boolean pickColor) {
        if (!isActive) return;
        inputEnabled = true;
        // Converts view coordinates to image pixels by removing the translation and centering
        // margin, dividing by content size and scale. With zero translation, scale 1, a 1080-wide
        // content area and a 2160-wide image, x = 540 maps to 1080.
        int vx = (int) (((x - viewport.transX - (viewport.viewWidth - viewport.contentWidth) / 2f * viewport.scale) / viewport.contentWidth) * viewport.imageWidth() / viewport.scale);
        int vy = (int) (((y - viewport.transY - (viewport.viewHeight - viewport.contentHeight) / 2f * viewport.scale) / viewport.contentHeight) * viewport.imageHeight() / viewport.scale);

        float scale = Math.max(1F, viewport.scale);
        Screen.dp(24);

        if (pickColor) {
            DeviceConfig.onPick();
        }
        // Search radius in image pixels: (curveScale(scale) + 10) / (375 / imageWidth * scale). At
        // scale 1 on a 750-wide image curveScale gives 10, so the radius is 20 / 0.5 = 40.
        int delta = (int) ((curveScale(viewport.scale) + 10f)
                / (375f / viewport.imageWidth() * viewport.scale));

        // shutdown leaves the pool terminated; a new one is created so taps keep working after
        // resetBoard.
        if (workerPool.isTerminated()) {
            workerPool = Executors.newFixedThreadPool(2);
        }

        workerPool.execute(() -> fillAtDelegate(vx, vy, delta, pickColor));
    }

    private void startGame(long serial) {
        // A stopped core never becomes active here. When a callback is present, a serial that
        // differs from the latest load is reported as an error and events are not registered.
        if (isStopped) return;
        isActive = true;
        isPreviewing = false;
        if (callbackRef != null && callbackRef.get() != null) {
            if (serial != loadSerial) {
                ((LoadCallback) callbackRef.get()).onError(new IllegalStateException("Wrong serial num"));
                return;
            }
            ((LoadCallback) callbackRef.get()).onLoaded();
        }
        registerEvents();
    }

    /**
     * Progress callbacks always reach the UI thread through the handler, even when reported from
     * the loader thread.
     */
    private void reportLoadProgress(float p) {
        uiHandler.post(() -> notifyProgress(p));
    }

    private ValueAnimator fadePaintAnimator(Paint paint, long duration, boolean visible,
                                            Runnable onCancel, Runnable onEnd) {
        List<Paint> paints = new ArrayList<>();
        paints.add(paint);
        return fadeLayers(paints, duration, visible, onCancel, onEnd);
    }

    private ValueAnimator fadeLayers(List<Paint> paintList, long duration, boolean visible, Runnable onCancel, Runnable onEnd) {
        // Animates one float, but applyAlpha reads only the fraction; the linear animator starts
        // at once and is returned so the caller can cancel it.
        ValueAnimator a = ValueAnimator.ofFloat(1f);
        a.addUpdateListener((anim) -> applyAlpha(visible, paintList, anim));
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                onCancel.run();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                onEnd.run();
            }
        });
        a.setDuration(duration);
        a.setInterpolator(new LinearInterpolator());
        a.start();
        return a;
    }

    public void resetZoom() {
        // Returns to the resting transform over 250 ms, re-arms the hint event and posts event 6.
        animateTo(offsetX, offsetY, zoomScale, 250, null);
        hintShown = false;
        EventCenter.getInstance().post(6);
    }

    public void zoomOutToBoard() {
        if (!isActive) return;
        // Deselects the color and jumps to the resting transform, since the duration is 0, before
        // onZoomEnd runs.
        activeColorIndex = -2;
        animateToWithInterpolator(offsetX, offsetY, zoomScale, 0, () -> onZoomEnd(), new DecelerateInterpolator(1));
    }

    public void renderFrame(int flags) {
        if (!isActive) return;
        paintEngine.update(viewport, canvasOverlay, level, flags);
        viewport.apply();
    }

    public void selectColorIndex(int index) {
        if (!isActive) return;
        // Does nothing while the level has no regions.
        if (level.regions.size() == 0) return;

        // Wraps the index by group count: 7 with five groups becomes 2. Java keeps the sign, so -1
        // stays -1 and later skips the highlight.
        index = index % level.groups.size();

        boolean force = activeColorIndex == -2;
        if (index == activeColorIndex && !force)
            return;

        // The first selection after -2 fades the mask and highlight paints in over 200 ms,
        // cancelling any earlier fade.
        if (force) {
            if (highlightAnimator != null) highlightAnimator.cancel();
            List<Paint> layers = new ArrayList<>();
            if (force) layers.add(canvasOverlay.maskPaint);
            layers.add(canvasOverlay.highlightPaint);
            invalidateView();
            highlightAnimator = fadeLayers(layers, 200, true, this::onHighlightCancelled, this::onHighlightShown);
        }

        synchronized (this) {
            activeColorIndex = index;
            if (activeColorIndex >= 0) {
                level.selectGroup(index);
                paintEngine.highlight(level, viewport, canvasOverlay, index);
                invalidateView();
            }

        }
    }

    public void resetBoard() {
        // Cancels all activity, then repaints every painted region into the paint layer.
        cancelAll();
        for (Region c : level.regions) {
            if (c.painted) canvasOverlay.paintRegion(level.paintLayer, c);
        }
    }

    /**
     * Paints the nearest matching region around the given view coordinates.
     */
    public void fillAt(float x, float y) {
        fillAtCoordinates(x, y, false);
    }

    public void pickColorAt(float x, float y) {
        fillAtCoordinates(x, y, true);
    }

    public void onDraw(Canvas canvas) {
        if (!isActive) return;
        // Preview mode draws only the preview; otherwise the full scene is drawn and the gap since
        // the previous frame is fed to the frame timer.
        if (isPreviewing) {
            paintEngine.drawPreview(canvas, canvasOverlay);
            return;
        }
        paintEngine.draw(canvas, level, viewport, canvasOverlay, animQueue, frameTimer.average());
        viewport.onFrameDrawn();
        if (isZoomAnimating) {
            viewport.refresh();
        }
        if (lastFrameNanos != 0) {
            // Time between frames in milliseconds
            float elapsedMs = (System.nanoTime() - lastFrameNanos) / 1_000_000f;
            frameTimer.add((long) elapsedMs); // record frame duration
        }
        lastFrameNanos = System.nanoTime();
    }

    public void resetSession() {
        // Starts a new session: timestamp, cleared counters, fresh scale history and animation
        // queue.
        sessionStartTime = System.currentTimeMillis();
        hintCount = 0;
        tapAttempts = 0;
        paintedCount = 0;
        scaleHistory = new ArrayList<>();
        animQueue = new ArrayDeque<>(61);
    }

    public void resumeView() {
        if (!isActive) return;
        viewport.refresh();
    }

    public void clearTouchState() {
        isTouchActive = false;
        pendingReveal = false;
    }

    public void onTouchDown() {
        if (!isActive) return;
        isTouchActive = true;
        lastFrameNanos = 0;
        // Resetting lastFrameNanos keeps gesture pauses out of the frame average.
        markPendingReveals();
    }

    public void onTouchUp() {
        if (!isActive) return;
        isTouchActive = false;
        // Renders with flags 2, then commits any reveal circles that finished during the gesture.
        renderFrame(2);
        lastFrameNanos = 0;
        finishPendingReveals();
    }

    public void saveProgress(boolean keepProgress) {
        // Writes only for an active, unstopped core after the player has painted; logs progress
        // when keeping it and a clear otherwise.
        if (!isActive || isStopped || !hasPlacedCells)
            return;
        recorder.save(this, false, null);
        int filled = level.painted.size();
        int total = level.regions.size();
        if (keepProgress) Stats.logProgress(levelKey, filled, total);
        else Stats.logClear(levelKey);
    }

    public void save(ProgressRecorder.Callback listener) {
        if (!isActive) return;
        // Explicit save that passes true and a listener to the recorder.
        recorder.save(this, true, listener);
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {

    }

    public void zoomBy(float scale, float px, float py) {
        if (!isActive) return;
        // A pinch re-enables hints, scales about the focal point, renders with flags 1 and marks
        // the hint as shown.
        inputEnabled = true;
        viewport.scaleBy(scale, px, py);
        renderFrame(1);
        markHintShown();
    }

    public void setView(DrawView view, boolean skipFitting) {
        // Preview mode disables touch on the view and skips screen fitting in onSizeChanged and
        // fitToScreen.
        this.skipFitting = skipFitting;
        if (skipFitting) {
            view.touchEnabled = false;
            view.previewMode = true;
        }
        view.setCore(this);
        drawView = view;
        lineWidth = Screen.heightPx / 2500f * 3f;
    }

    public boolean focusNextUnfilled() {
        if (!isActive || !inputEnabled) return false;
        // Returns false when inactive, while a hint zoom is blocking input, with no valid color
        // selected, or when the selected group has no unpainted, non-animating region.
        boolean isSelected = activeColorIndex >= 0 && activeColorIndex < level.groups.size();
        if (!isSelected) return false;

        Region emptyCell = null;
        for (Region c : level.groups.get(activeColorIndex).regions)
            if (!c.painted && !c.animating) {
                emptyCell = c;
                break;
            }
        if (emptyCell == null) return false;

        // Aims at the region's label corner, half a label size up and left of its position.
        int x = emptyCell.position % viewport.imageWidth() - emptyCell.labelSize / 2;
        int y = emptyCell.position / viewport.imageWidth() - emptyCell.labelSize / 2;
        float factor = 20f;
        // Translation that centers that image point at scale 20; y also uses contentWidth /
        // imageWidth because content keeps the image's aspect ratio.
        x = (int) (+viewport.viewWidth / 2f - (viewport.viewWidth - viewport.contentWidth) / 2 * factor - (x * viewport.contentWidth / viewport.imageWidth()) * factor);
        y = (int) (+viewport.viewHeight / 2f - (viewport.viewHeight - viewport.contentHeight) / 2 * factor - (y * viewport.contentWidth / viewport.imageWidth()) * factor);
        markHintShown();
        animateTo(x, y, factor, 400, null);
        // Blocks further hints until a gesture or color event re-enables input.
        inputEnabled = false;
        hintCount++;
        Stats.logHint(1);
        return true;
    }

    public void stopInteraction() {
        if (!isActive) return;
        // Repaints the board, stops the replay sequence and drains both handler queues.
        resetBoard();
        revealActive = false;
        uiHandler.removeMessages(0);
        animHandler.removeMessages(0);
        invalidateView();
    }

    public void playReveal() {
        if (!isActive) return;
        uiHandler.removeMessages(0);
        animHandler.removeMessages(0);
        if (fillAnimator != null) fillAnimator.cancel();
        stopAnimations();
        // Installs the replay renderer; swapRenderer later restores the normal one.
        paintEngine = new ReplayRenderer(paintEngine);
        List<Region> ordered = new ArrayList<>(level.painted);
        revealActive = true;
        revealIndex = 0;
        if (level.painted.size() > 0) {
            // Spreads the replay over about 20 seconds within 1..16 ms per region: 500 regions use
            // 16 ms, 4000 regions use 5 ms.
            revealDelayMs = Math.max(1L, Math.min(16L, 20000L / level.painted.size()));
        } else {
            revealDelayMs = 16;
        }
        // Fades the color layer out over 500 ms, then onFadeDone starts the sequence; a cancelled
        // fade does nothing.
        fillAnimator = fadePaintAnimator(canvasOverlay.colorPaint, 500, false, GameCore::noop, () -> onFadeDone(ordered));
        ordered.size();
    }

    public void startAutoFill() {
        // Restores the normal renderer before auto-fill starts.
        swapRenderer();
        startAutoFillThread();
    }

    public void shutdown() {
        // isActive is cleared first so runnables already queued on the handlers return early once
        // resources are released.
        isActive = false;
        isStopped = true;
        cancelAll();
        releaseResources();
    }

    public void destroy() {
        // Clears the selected color before shutting down.
        EventCenter.getInstance().setColor(-1, false);
        shutdown();
    }

    public void zoomToFit(Runnable onDone) {
        if (!this.isActive) return;

        // Touch is disabled and both viewports enter fit mode; onZoomEnd later leaves fit mode.
        drawView.touchEnabled = false;
        viewport.beginFit();
        previewViewport.beginFit();
        // Boards fill 88% of the width and shift up by 5% of the leftover height: with width 1080,
        // equal content width and height 2000, the shift is -0.05 * (2000 - 950.4), about -52.5.
        // Wallpapers scale to a 16:9 frame, so height 2000 over 1920 gives about 1.04 with no
        // shift.
        float fitScale = 0.88f * (viewport.viewWidth / viewport.contentWidth);
        float frameH = -0.050000012f * (viewport.viewHeight - viewport.viewWidth * fitScale);
        if (levelKey.contains("wallpaper")) {
            float ratio = viewport.viewWidth / 9f * 16f;
            fitScale = viewport.viewHeight / ratio;
            frameH = 0f;
        }
        // The target is computed on the preview viewport, then the live one animates toward it
        // over 800 ms.
        previewViewport.copyFrom(viewport);
        previewViewport.resetPivot();
        panBy(0, frameH);
        setPreviewTransform(fitScale, previewViewport.pivot.x, previewViewport.pivot.y);
        animateTo(previewViewport.transX, previewViewport.transY, previewViewport.scale, 800, () -> finishZoom(onDone));
    }

    public void registerEvents() {
        // Registers for events 2, 7 and 4; onEvent reacts only to 2 and 4.
        EventCenter.getInstance().register(2, this);
        EventCenter.getInstance().register(7, this);
        EventCenter.getInstance().register(4, this);
    }

    @Override
    public void onEvent(int event, Object payload) {
        if (!isActive) return;
        if (event == 2) {
            ColorChange change = (ColorChange) payload;
            // The selected color is range-checked against the region count, not the group count;
            // selectColorIndex then wraps it, and -1 passes through unchanged.
            int color = EventCenter.getInstance().selectedColor;
            if (color >= 0 && color < level.regions.size()) {
                selectColorIndex(color);
            } else if (color == -1) {
                selectColorIndex(color);
            }
            inputEnabled = true;
        }
        if (event == 4) {
            invalidateView();
        }
    }

    public void zoomAt(int x, int y) {
        // Finds the image pixel under the tap, then animates over 500 ms to scale 2 with that
        // pixel centered.
        float vx = (x - viewport.transX - (viewport.viewWidth - viewport.contentWidth) / 2f * viewport.scale) / viewport.contentWidth * viewport.imageWidth();
        float vy = (y - viewport.transY - (viewport.viewHeight - viewport.contentHeight) / 2f * viewport.scale) / viewport.contentHeight * viewport.imageHeight();
        int ivx = (int) (vx / viewport.scale);
        int ivy = (int) (vy / viewport.scale);
        float factor = 2;
        int dx = (int) (viewport.viewWidth / 2f - (viewport.viewWidth - viewport.contentWidth) / 2 * factor - ivx * viewport.contentWidth / viewport.imageWidth() * factor);
        int dy = (int) (viewport.viewHeight / 2f - (viewport.viewHeight - viewport.contentHeight) / 2 * factor - ivy * viewport.contentWidth / viewport.imageWidth() * factor);
        animateTo(dx, dy, factor, 500, null);
    }

    public void onSizeChanged(int w, int h) {
        if (!this.isActive) return;
        // Ignores a change that keeps the width and only shrinks the height.
        if (viewport.viewWidth == w && h < viewport.viewHeight)
            return;
        paintEngine.clear();
        float ratio = viewport.imageWidth() * 1f / viewport.imageHeight();
        // Fits height when the image is wider than the view's ratio, otherwise width; odd heights
        // are made even. A 1000x1500 image in a 1080x2000 view fits width: content 1080x1620 and k
        // = 1.08.
        boolean horizontal = ratio < w * 1f / h;
        if (h % 2 == 1)
            h--;

        viewport.transX = viewport.transY = 0;
        viewport.scale = 1;
        viewport.viewWidth = w;
        viewport.viewHeight = h;
        dirtyLayout = dirtyBounds = false;

        float k;
        if (!horizontal && !skipFitting) {
            viewport.contentWidth = w;
            viewport.contentHeight = (float) w * viewport.imageHeight() / viewport.imageWidth();
            k = viewport.contentWidth / viewport.imageWidth();
        } else {
            viewport.contentHeight = h;
            viewport.contentWidth = ratio * h;
            k = (float) h / viewport.imageHeight();
        }
        Region.scale = k;
        int tx = (int) ((viewport.viewWidth - viewport.contentWidth) / 2);
        int ty = (int) ((viewport.viewHeight - viewport.contentHeight) / 2);
        // Maps image pixels into view space, centered: with the values above, tx = 0 and ty = 190.
        Matrix matrix = new Matrix();
        matrix.preTranslate(tx, ty);
        matrix.preScale(k, k);
        level.setMatrix(matrix);

        if (!skipFitting)
            viewport.setSize(w, h, matrix);

        // clipping region for the board
        paintEngine.clipRect = new RectF((viewport.viewWidth - viewport.contentWidth) / 2, (viewport.viewHeight - viewport.contentHeight) / 2,
                (viewport.viewWidth - viewport.contentWidth) / 2 + viewport.contentWidth, (viewport.viewHeight - viewport.contentHeight) / 2 + viewport.contentHeight);
        paintEngine.innerRect = new RectF(paintEngine.clipRect.left + 0.1f, paintEngine.clipRect.top + 0.5f,
                paintEngine.clipRect.right - 0.2f, paintEngine.clipRect.bottom - 0.1f);
        viewport.setBounds(k, paintEngine.clipRect);

        // Recomputes the resting zoom for the new size.
        fitToScreen();
    }

    /**
     * Piecewise cubic in zoom that is constant above 15; at zoom 1 it gives 10, feeding the tap
     * search radius.
     */
    public final float curveScale(float z) {
        if (z <= 2) return evalCubic( 3.75f, 1.322531f, -0.10879653f, 0.036265507f, z);
        if (z <= 3) return evalCubic(-0.5092556f, 7.7114143f, -3.3032382f, 0.5686725f, z);
        if (z <= 4) return evalCubic( 50.240696f, -43.038536f, 13.613412f, -1.3109553f, z);
        if (z <= 6) return evalCubic( -62.35166f, 41.40573f, -7.497655f, 0.44830024f, z);
        if (z <= 10) return evalCubic(39.70968f, -9.624938f, 1.0074565f, -0.024205955f, z);
        if (z <= 15) return evalCubic( 34.255585f, -7.9887094f, 0.84383374f, -0.018751862f, z);
        return evalCubic( 34.255585f, -7.9887094f, 0.84383374f, -0.018751862f, 15);
    }

    public void panBy(float x, float y) {
        // Moves only the preview viewport, used to compute zoom targets.
        previewViewport.translate(x, y);
        previewViewport.apply();
    }

    public void setPreviewTransform(float s, float x, float y) {
        previewViewport.scaleBy(s, x, y);
        previewViewport.apply();
    }

    public void translateView(float dx, float dy) {
        if (!isActive) return;
        // A pan re-enables hints, renders with flags 0 and marks the hint as shown.
        viewport.translate(dx, dy);
        inputEnabled = true;
        renderFrame(0);
        markHintShown();
    }
}
