/*
 * Keeps one shared painting session for a coloring template. open() starts a background thread
 * that parses the template's cached cell file, groups cells by color, replays saved fill progress
 * and builds the board, renderer, viewport and bitmaps. That thread posts progress, completion or
 * failure to the main looper, and loadSerial lets results from a superseded load be discarded.
 * After loading, the view drives onSizeChanged and drawFrame, while taps run a cell search on an
 * executor and post either a fill or a color selection back to the main thread. Fills start
 * ripples stepped on renderHandler until settleRipples draws each finished cell into the fill
 * layer. Animators, the auto-fill loop and replay all check active or cancelToken, so release()
 * and cancelPending() stop pending work before resources are dropped.
 */
package app.painting;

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
import androidx.core.graphics.PathParser;

import app.draw.BaseRenderer;
import app.draw.HighQualityRenderer;
import app.draw.PlainRenderer;
import app.draw.ShaderRenderer;

import com.elremex.colorbook.drawing2025.view.DrawView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.analytics.AuxColorMapLoader;
import app.analytics.CacheUtilsKt;
import app.analytics.GameConfig;
import app.feedback.DeviceProfile;
import app.feedback.DimenUtils;
import app.feedback.HapticSettings;
import app.feedback.LongRingBuffer;
import app.feedback.PendingCallbacks;
import app.feedback.SoundPlayer;

import app.util3.ColoringFacade;

import app.viewport.FlatViewport;
import app.viewport.Viewport;
import app.viewport.WallpaperViewport;

import app.paint.Painter;
import app.board.PixelBoard;
import app.replay.AnimatedPainter;

import app.features.FeatureGate;

import app.session.SessionPlayer;

import app.model.Cell;
import app.model.ClippedPathItem;
import app.model.ColorGroup;
import app.model.SelectionEvent;

import app.feedback2.EventBus;
import app.feedback2.FeedbackManager;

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
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Used through the single INSTANCE. It listens to EventBus ids registered in registerListeners
 * once a load completes, and is unregistered again by handleError.
 */
public class PaintCore implements EventBus.EventListener2, LifecycleEventObserver {
    /**
     * Set by pause() and cleared by resume(). drawFrame draws nothing while it is set, and
     * onLoadFinished calls pause() again if the host paused while loading.
     */
    private boolean paused;
    private Context context;
    public String templateName;
    public PixelBoard board;
    /**
     * Index into board.groups of the chosen color. It is -2 after resetState and zoomOutAnimated,
     * and that value makes the next selectGroup run the fade. It is volatile because hintNearest
     * reads it on the executor thread.
     */
    public volatile int selectedGroup;
    public Viewport viewport;
    private Thread loadThread;
    public BaseRenderer renderer;
    /**
     * Set whenever a cell is filled. saveProgress returns early while it is false.
     */
    public boolean dirty;
    public Painter painter;
    /**
     * Decided once per load from the decimal places in the first cell's path data, then passed to
     * the renderer and viewport.
     */
    public boolean reverseOrder;
    public FeedbackManager actionLog;
    /**
     * True from release() until resetState() of the next load. onLoadFinished, handleError and
     * several entry points stop when it is set.
     */
    public boolean released;
    public Viewport previewViewport;

    /**
     * Both handlers post to the main looper. Ripple steps go through renderHandler, and
     * cancelPending calls removeMessages(0) on each of them.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Handler renderHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs fill searches off the main thread. shutdownWorkers stops it during cancelPending, and
     * fillAtPoint creates a new pool once the old one has terminated.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(2);

    /**
     * A single shared core. open() reuses it for every template and replaces its context, callback
     * and template name.
     */
    public static PaintCore INSTANCE = new PaintCore();
    /**
     * Matches signed decimal numbers in path data. It is used only to count the decimal places in
     * the first cell path.
     */
    private static final Pattern numberPattern = Pattern.compile("[-+]?\\d*\\.?\\d+");
    /**
     * Weak reference to the FinishCallback passed to open(), so the core does not keep the caller
     * alive. Every use checks for a null referent.
     */
    private WeakReference callbackRef;
    /**
     * Set from the clock in open() for each new load. loadTemplate captures it, so completion or
     * an error from an older load can be recognized and rejected.
     */
    private long loadSerial;

    private PaintCore() {
    }

    public DrawView drawView;

    /**
     * active is true only between onLoadFinished and release(), and most methods return early
     * without it. onSizeChanged clears both fit flags.
     */
    public boolean active, fitPending = false, fitDone = false;
    /**
     * Receives the viewport scale at each fill. It is recreated by resetSession.
     */
    public List zoomHistory;
    /**
     * focusX, focusY and zoomLevel hold the fitted offset and scale from fitToScreen.
     * zoomOutAnimated and animateToFocus return to them.
     */
    float focusX;
    float focusY;
    float zoomLevel = 0.9F;
    float scrollSpeed = 0;
    /**
     * Gates hintNextCell. After one hint, another runs only once a transform, drag, tap or
     * selection event has set this again.
     */
    private boolean needsRedraw = true;
    private ValueAnimator zoomAnimator;
    ValueAnimator fadeAnimator;
    private ValueAnimator replayAnimator;
    /**
     * nanoTime of the previous drawn frame. Zero means the next frame records no interval, which
     * beginHint and finishHint use to skip a gap.
     */
    private long lastFrameTime;
    /**
     * Set by attachView for read-only display. It disables touch, skips cache and viewport setup,
     * and fits the board by height.
     */
    boolean previewMode;
    public SessionPlayer sessionLog;
    /**
     * True while a zoom reset or a replay is in progress. isSessionReady reports false until
     * restoreSessionCells or finishAutoFill clears it.
     */
    private boolean pendingSync;

    /**
     * Duration of the most recently started ripple, in milliseconds.
     */
    long animDuration = 0;

    /**
     * hintShown makes markHintShown post its bus event once. hintAllowed and hintTime block the
     * no-selection prompt for two seconds after a fill.
     */
    private boolean hintShown;
    private boolean hintAllowed = true;
    private long hintTime;

    public boolean fastDraw = false;

    /**
     * Incremented by cancelPending. Delayed wave fills compare it with the value captured when
     * they were posted and do nothing if it changed.
     */
    private long cancelToken = 0L;
    private boolean ripplesRunning = false;
    private boolean renderPending = false;
    private boolean autoFillRunning = false;
    /**
     * Cursor of the auto-fill loop: the group index and the next cell index inside that group.
     */
    private int groupIndex;
    private int cellIndex;
    private boolean replayActive;
    /**
     * Position in the replay list and the delay in milliseconds between replayed cells.
     */
    int replayIndex = 0;
    long replayInterval = 16L;
    /**
     * True while a zoom animation runs. drawFrame marks the viewport dirty on each frame
     * meanwhile.
     */
    boolean zoomAnimating = false;

    /**
     * Session statistics, reset together by resetSession.
     */
    public long sessionStartTime = 0;
    public int hintCount = 0;
    public int tapCount = 0;
    public int fillCount = 0;

    public Deque frameSamples = new ArrayDeque<>();

    /**
     * Recent frame intervals in milliseconds, created with size 10. Their average is passed to
     * painter.draw.
     */
    protected LongRingBuffer frameTimer = new LongRingBuffer(10);
    private boolean hintPending = false;

    /**
     * Runs on the load thread. It parses cells, groups the colored ones, applies saved progress,
     * builds the board and its layers, and posts progress, completion or error to the main thread,
     * tagged with the serial captured at the start.
     */
    private void loadTemplate(Context context) {
        final String dir = this.templateName;
        final long serial = loadSerial;
        // PendingCallbacks is cleared when a load starts and again when it ends, and flushed just
        // before completion is posted.
        PendingCallbacks.clear();
        try {
            fastDraw = false;
            actionLog = new FeedbackManager();
            // The template kind comes from substrings of the directory name. For example, a name
            // containing both "SP" and "oil" gets a ShaderRenderer.
            boolean sp = dir.contains("SP");
            boolean wallpaper = dir.contains("wallpaper");
            boolean oil = dir.contains("oil");
            boolean mystery = dir.contains("mystery");

            boolean hq = true;
            // hq stays true only when the template has the new-paint flag or is an oil template.
            // SP templates pick ShaderRenderer when hq is true and HighQualityRenderer otherwise;
            // all other templates use PlainRenderer.
            if (!CacheUtilsKt.hasNewPaintFlag(templateName) && !oil) hq = false;
            renderer = sp ? (hq ? new ShaderRenderer(context) : new HighQualityRenderer(context)) : new PlainRenderer(context);
            viewport = wallpaper ? new WallpaperViewport() : new FlatViewport();
            // A second viewport of the same kind. fitToScreen and resetZoom compute target offsets
            // and scales on it before applying or animating them on the main viewport.
            previewViewport = wallpaper ? new WallpaperViewport() : new FlatViewport();

            List specialCells = new ArrayList();
            ArrayList colorCells = new ArrayList();
            // Each non-empty line of the "b" cache file is one cell: path data, hex color, weight,
            // position and text size separated by "|", with an optional hex text color.
            BufferedReader reader = new BufferedReader(new FileReader(CacheUtilsKt.getCacheFile(dir, "b")));
            int lineCount = 0;
            boolean firstLine = false;
            try {
                String cellsDataLine;
                while ((cellsDataLine = reader.readLine()) != null) {
                    lineCount++;
                    // Progress rises by 0.001 per line and stops at 0.8, so 250 lines report 0.25
                    // and anything past 800 lines stays at 0.8.
                    float progress = Math.min(0.8f, lineCount / 1000f);
                    postProgress(progress);
                    if (cellsDataLine.length() == 0) { //空行
                        continue;
                    }
                    String[] cellArr = cellsDataLine.split("\\|");

                    // Only the first non-empty line decides reverseOrder. Numbers with two or more
                    // decimals are counted against numbers with exactly one, and integers are
                    // ignored; "1.25 3.5 4.75" gives 2 against 1, so reverseOrder becomes true.
                    if (!firstLine) {
                        firstLine = true;
                        int doubleCount = 0;
                        int singleCount = 0;
                        Matcher matcher = numberPattern.matcher(cellArr[0]);
                        while (matcher.find()) {
                            String num = matcher.group();
                            int idx = num.indexOf('.');
                            if (idx != -1) {
                                int dec = num.length() - idx - 1;
                                if (dec == 1) singleCount++;
                                else if (dec > 1) doubleCount++;
                            }
                        }
                        reverseOrder = doubleCount > singleCount;
                    }

                    Cell cell = new Cell();
                    cell.path = PathParser.createPathFromPathData(cellArr[0]);
                    // Alpha is forced to opaque, so "ff0000" becomes 0xffff0000. With alpha always
                    // set, the color equals -1 only for "ffffff", and those white cells are
                    // dropped below.
                    cell.color = Integer.parseInt(cellArr[1], 16) | 0xff000000;
                    cell.weight = Float.parseFloat(cellArr[2]);
                    cell.position = Integer.parseInt(cellArr[3]);
                    cell.textSize = Integer.parseInt(cellArr[4]);

                    if (cellArr.length >= 6) { //给某个cell单独设置文字颜色
                        cell.textColor = Integer.parseInt(cellArr[5], 16) | 0xff000000;
                    }
                    cell.init();
                    // Text-only and fixed-color cells go to specialCells and are drawn once into
                    // the text layer. Other non-white cells become paintable, and white cells are
                    // dropped.
                    if (cell.textOnly || cell.fixedColor) {
                        specialCells.add(cell);
                    } else if (cell.color != -1) {
                        colorCells.add(cell); //添加到color list尾部
                    }
                }
            } catch (Throwable ex) {
                try {
                    reader.close();
                } catch (Throwable td) {
                    ex.addSuppressed(td);
                }
                throw ex;
            }
            reader.close();
            System.gc();

            // Groups are created in the order each color first appears, so a group's index equals
            // its position in allGroups. The saved-progress file depends on that order.
            SparseArray colorMap = new SparseArray();
            Map map = AuxColorMapLoader.loadAuxMap(dir);
            ArrayList allGroups = new ArrayList();
            Paint paint = new Paint();
            Iterator cellsDataIterator = colorCells.iterator();

            while (cellsDataIterator.hasNext()) {
                Cell cell = (Cell) cellsDataIterator.next();
                ColorGroup cg = (ColorGroup) colorMap.get(cell.color);
                if (cg == null) {
                    cg = new ColorGroup();
                    cg.index = colorMap.size();
                    cg.color = cell.color;
                    // The displayed number comes from the auxiliary map loaded for this template,
                    // keyed by color.
                    cg.number = (Integer) map.get(cg.color);
                    allGroups.add(cg);
                    colorMap.put(cell.color, cg);
                }
                // indexInGroup is the cell's slot in cg.cells. The progress file stores this slot
                // together with the group index.
                cell.indexInGroup = cg.cells.size();
                cg.cells.add(cell);
                cell.groupIndex = cg.index;
                cg.positions.add(Integer.valueOf(cell.position));
                cg.textSizes.add(Integer.valueOf(cell.textSize));
                // Labels are indexed by group, so BaseRenderer.labels needs at least as many
                // entries as there are groups. Labels longer than two characters shrink the text
                // to 70%, so 20 becomes 14, and the bounds are measured at the smaller size.
                String label = BaseRenderer.labels[cell.groupIndex];
                if (label.length() > 2) {
                    cell.textSize = (int) (cell.textSize * 0.7f);
                }
                paint.setTextSize(cell.textSize);
                paint.getTextBounds(label, 0, label.length(), cell.textBounds);
            }
            // Pixel templates give every colored cell the rounded mean text size, at least 1.
            // Sizes 10, 11 and 13 average 11.33, which becomes 11, and every group's textSizes
            // list is overwritten to match.
            if (dir.contains("pixel") && !colorCells.isEmpty()) {
                long totalSize = 0L;
                Iterator sizeIt = colorCells.iterator();
                while (sizeIt.hasNext()) {
                    totalSize += ((Cell) sizeIt.next()).textSize;
                }
                int mean = Math.max(1, Math.round(totalSize * 1.0f / colorCells.size()));
                Iterator cellIt = colorCells.iterator();
                while (cellIt.hasNext()) {
                    Cell cell = (Cell) cellIt.next();
                    cell.textSize = mean;
                    String label = BaseRenderer.labels[cell.groupIndex];
                    paint.setTextSize(mean);
                    paint.getTextBounds(label, 0, label.length(), cell.textBounds);
                }
                Iterator grpIt = allGroups.iterator();
                while (grpIt.hasNext()) {
                    ColorGroup cg = (ColorGroup) grpIt.next();
                    for (int i = 0; i < cg.textSizes.size(); i++) {
                        cg.textSizes.set(i, mean);
                    }
                }
            }
            // Starts as every group. When progress is restored, groups whose cells are all done
            // are removed.
            ArrayList remainingGroups = new ArrayList(allGroups);
            ArrayList filledFromFile = new ArrayList();
            File progressFile = CacheUtilsKt.getCacheFile(dir, "s");
            postProgress(0.83f);

            List cellsDataArrayList;
            if (progressFile.exists()) {
                SparseArray cellMap = new SparseArray(colorCells.size());
                Iterator mapIt = colorCells.iterator();
                while (mapIt.hasNext()) {
                    Cell cell = (Cell) mapIt.next();
                    cellMap.put(cell.position, cell);
                }

                cellsDataArrayList = colorCells;
                DataInputStream dis = new DataInputStream(new FileInputStream(progressFile));
                // Saved progress: pairs of (group index, cell index) shorts until end of file.
                try {
                    HashSet seen = new HashSet();
                    while (true) {
                        // Each entry is two big-endian shorts. The loop ends only when readShort
                        // throws EOFException, including when a lone trailing byte is left.
                        short groupIdx = dis.readShort();
                        short cellIdx = dis.readShort();
                        // Entries naming a group past the end of the list are skipped, and so are
                        // cell slots past the group's size.
                        if (groupIdx >= allGroups.size()) {
                            continue;
                        }
                        ColorGroup group = (ColorGroup) allGroups.get(groupIdx);
                        if (cellIdx < group.cells.size()) {
                            // The key drops repeated entries, since the file is appended to on
                            // each fill; group 3, cell 17 gives 196625.
                            int entryId = groupIdx * 65536 + cellIdx;
                            if (!seen.contains(entryId)) {
                                Cell target = (Cell) group.cells.get(cellIdx);
                                // Restored cells are marked both painted and filled, so hint
                                // searches pass over them and they are drawn at once from
                                // filledFromFile without ripples.
                                target.painted = true;
                                target.filled = true;
                                filledFromFile.add(target);
                                seen.add(entryId);
                            }
                        }
                    }
                } catch (EOFException eofEx) {
                    // end of the saved progress
                } catch (Throwable ex) {
                    try {
                        dis.close();
                    } catch (IOException closeEx) {
                        closeEx.printStackTrace();
                    }
                    throw ex;
                }
                try {
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // updateCompleted recomputes each group's completed flag from its cells. Completed
                // groups are then removed, so remainingGroups keeps only groups with work left.
                Iterator grpIt = remainingGroups.iterator();
                while (grpIt.hasNext()) {
                    ((ColorGroup) grpIt.next()).updateCompleted();
                }
                Iterator grpItDel = remainingGroups.iterator();
                while (grpItDel.hasNext()) {
                    if (((ColorGroup) grpItDel.next()).completed) {
                        grpItDel.remove();
                    }
                }
            } else {
                cellsDataArrayList = colorCells;
            }

            // Mystery templates drop their text-only and fixed-color cells before the board is
            // built, so nothing is drawn into the text layer for them.
            if (mystery) {
                specialCells.clear();
            }

            // The progress file is opened for appending, so new fills add entries after the
            // restored ones. This is why loading removes repeated entries.
            actionLog.setOutput(new DataOutputStream(new FileOutputStream(progressFile, true)));
            this.painter = new Painter();

            this.board = new PixelBoard(specialCells, cellsDataArrayList, filledFromFile, allGroups, remainingGroups);
            boolean pixel = dir.contains("pixel");
            if (pixel) {
                // Only pixel templates get a grid, sized by the viewport's columns and rows.
                // fillPixelRegion depends on it.
                this.board.buildGrid(viewport.getColumns(), viewport.getRows());
                Cell[][] grid = this.board.grid;
                if (grid != null) {
                    new StringBuilder().append(grid.length).append("x").append(grid.length > 0 ? grid[0].length : 0);
                }
            }
            System.gc();
            Bitmap textBitmap = this.painter.createTextBitmap(viewport);
            Bitmap numberBitmap = this.painter.createNumberBitmap(viewport);
            Bitmap fillBitmap = this.painter.createFillBitmap(viewport);
            postProgress(0.85f);
            // A config size of 1024 decodes the color bitmap at full resolution. Otherwise the
            // device sample size shrinks it; 2 halves both width and height.
            boolean use1024 = GameConfig.getSize() == 1024;
            int sampleSize = DeviceProfile.getSampleSize();
            int inSampleSize = use1024 ? 1 : sampleSize;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = inSampleSize;
            Bitmap colorBitmap = BitmapFactory.decodeFile(CacheUtilsKt.getCacheFile(dir, "c").getAbsolutePath(), opts);
            postProgress(0.87f);
            if (colorBitmap != null) {
                // scale is the number of bitmap pixels per board column; a 2048-wide bitmap on a
                // 512-column board gives 4. A missing or undecodable file leaves the renderer and
                // viewport without a pattern.
                float scale = colorBitmap.getWidth() * 1.0f / viewport.getColumns();
                renderer.setPatternShader(colorBitmap, scale);
                viewport.setColorBitmap(colorBitmap, scale, hq);
            }
            // Image width per column. A value of 1.0 or more selects the renderer's scaled mode.
            float colorScale = viewport.getImageWidth() * 1.0f / viewport.getColumns();
            renderer.setScaleForMode(colorScale >= 1.0f, reverseOrder);
            viewport.setHighPrecision(reverseOrder);
            board.setBitmaps(numberBitmap, textBitmap, colorBitmap, fillBitmap, colorScale);
            postProgress(0.89f);
            // A session player is created only when the template has a dynamic resource and
            // feature B is on. Restored cells are added to it, and any failure leaves sessionLog
            // null so later session calls are skipped.
            if (CacheUtilsKt.hasDynamicResource(dir) && CacheUtilsKt.isFeatureB()) {
                try {
                    this.sessionLog = new SessionPlayer(dir);
                    for (int i = 0; i < filledFromFile.size(); ++i) {
                        Cell cell = (Cell) filledFromFile.get(i);
                        this.sessionLog.addCell(cell.position);
                    }
                } catch (Exception e7) {
                    this.sessionLog = null;
                }
            }

            // Layers are drawn in this order: outlines for all cells, special cells into the text
            // layer, then already filled cells into the fill layer.
            renderer.drawMaskPaths(board.outlineLayer, board.cells);
            renderer.drawPathsToBitmap(board.textLayer, specialCells, viewport.getTextScale());
            postProgress(0.91f);
            renderer.drawAll(board.fillLayer, board.filledCells);
            postProgress(0.94f);
            PendingCallbacks.flush();
            // Completion is posted before the final progress report, so on the main looper
            // onLoadDone runs first and reportProgress(1) after it.
            mainHandler.post(() -> onLoadDone(serial));
            postProgress(1f);
        } catch (Throwable e) {
            try {
                mainHandler.post(() -> postError(e, serial));
            } catch (Throwable e1) {
                PendingCallbacks.clear();
                loadThread = null;
                throw e1;
            }
        }
        // The thread reference is cleared only after the load ends, so loadOrResume and
        // startLoading can tell whether a load is still running.
        PendingCallbacks.clear();
        loadThread = null;
    }

    /**
     * Hands each progress value to the main looper, so the callback always runs there.
     * reportProgress drops it if the caller has been collected.
     */
    private void postProgress(final float p) {
        mainHandler.post(() -> reportProgress(p));
    }

    private void reportProgress(float progress) {
        if (callbackRef == null || callbackRef.get() == null) return;
        ((FinishCallback) callbackRef.get()).onProgress(progress);
    }

    private void postError(final Throwable e, final long serialCheck) {
        handleError(e, serialCheck);
    }

    private void onLoadDone(long serialCheck) {
        onLoadFinished(serialCheck);
    }

    /**
     * Binds the session player to the current view in preview form, rescales it to the content
     * width once layout has set one, then rewinds it.
     */
    private void syncSession() {
        if (sessionLog == null) return;
        if (drawView != null) {
            sessionLog.attachPreview(drawView);
        }
        if (viewport != null && viewport.contentWidth > 0) {
            sessionLog.setScale(viewport.contentWidth, viewport.getColumns());
        }
        sessionLog.rewind();
    }

    /**
     * Clears pendingSync, syncs the session again, then re-adds every given cell's position so the
     * session shows all filled cells.
     */
    private void restoreSessionCells(List cells) {
        if (sessionLog == null) return;
        pendingSync = false;
        syncSession();
        if (cells != null) {
            for (Object obj : cells) {
                sessionLog.addCell(((Cell) obj).position);
            }
        }
        invalidateView();
    }

    /**
     * Setting -2 makes the next selectGroup fade the layers again. The zoom back to the fitted
     * focus uses zero duration, so the end callback runs almost at once and finishes viewport
     * animations and swaps the painter back.
     */
    public void zoomOutAnimated() {
        if (!active) return;
        selectedGroup = -2;
        animateZoom(focusX, focusY, zoomLevel, 0, () -> finishZoomOut(), new DecelerateInterpolator(1.0f));
    }

    private void finishZoomOut() {
        viewport.finishAnimation();
        previewViewport.finishAnimation();
        actionLog.finishWhenSelected(this);
        convertPainter();
    }

    /**
     * Pinch scaling. It scales about the pivot, refreshes layers in mode 1, re-enables hints and
     * posts the first-interaction event once.
     */
    public void applyTransform(float scale, float pivotX, float pivotY) {
        if (!active) return;
        needsRedraw = true;
        viewport.scaleBy(scale, pivotX, pivotY);
        refreshLayers(1);
        markHintShown();
    }

    /**
     * Saves through the action log with a bitmap callback, and only while loaded.
     */
    public void requestSave(FeedbackManager.BitmapCallback callback) {
        if (!active) return;
        actionLog.save(this, true, callback);
    }

    /**
     * If loading is already done, it delivers completion again with the current serial. Otherwise
     * it starts a load only when none is running, so a resume during a load waits for that load's
     * own completion.
     */
    private void loadOrResume(Context context) {
        if (active) {
            onLoadFinished(loadSerial);
        } else {
            Thread t = loadThread;
            if (t == null || !t.isAlive()) {
                startLoading(context);
            }
        }
    }

    /**
     * The callback and context are replaced first, so a load still in flight reports to the new
     * caller. Resume reuses state only for the same template that has not been released.
     */
    public static void open(Context context, String templateName, FinishCallback callback, boolean resume) {
        INSTANCE.callbackRef = new WeakReference<>(callback);
        PaintCore core = INSTANCE;
        core.context = context;
        core.replayActive = false;
        templateName.equals(INSTANCE.templateName);
        if (resume && templateName.equals(INSTANCE.templateName)) {
            PaintCore current = INSTANCE;
            if (!current.released) {
                current.loadOrResume(context);
                return;
            }
        }
        // A new serial makes the completion of any load in flight report "Wrong serial num", and
        // its error is ignored.
        INSTANCE.loadSerial = System.currentTimeMillis();
        PaintCore current = INSTANCE;
        current.templateName = templateName;
        current.startLoading(context);
    }

    /**
     * Waits for a running load to finish before releasing, so release does not free objects the
     * load thread is still building. An interrupt during the wait is swallowed and the release
     * goes ahead.
     */
    private void startLoading(Context context) {
        Thread t = loadThread;
        if (t != null && t.isAlive()) {
            try {
                t.join();
            } catch (InterruptedException e) {
            }
        }
        release();
        // resetState runs after release because it clears released again, which the new load needs
        // in order to complete.
        resetState();
        SoundPlayer.loadSound(context);
        // The context passed here is the one the load thread uses to build its renderer.
        loadThread = new Thread(() -> loadAsync(context));
        loadThread.start();
    }

    private void loadAsync(Context context) {
        loadTemplate(context);
    }

    /**
     * Lets running and queued tasks finish, waiting up to 60 seconds, then calls shutdownNow.
     * Because cancelPending calls this, release can block its caller for that long.
     */
    public static void shutdownExecutor(ExecutorService executorService) {
        if (executorService != null) {
            executorService.shutdown();
            try {
                if (!executorService.awaitTermination(60, TimeUnit.SECONDS)) {
                    executorService.shutdownNow();
                }
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Runs on the main thread and activates the core. A matching serial reports success, registers
     * for bus events and applies a pause that arrived during loading. A mismatched serial reports
     * an error and returns before registering.
     */
    private void onLoadFinished(long serial) {
        if (released) return;
        active = true;
        fastDraw = false;
        if (callbackRef != null && callbackRef.get() != null) {
            if (serial != loadSerial) {
                ((FinishCallback) callbackRef.get()).onError(new IllegalStateException("Wrong serial num"));
                return;
            }
            ((FinishCallback) callbackRef.get()).onFinished();
        }
        if (!active || released) return;
        registerListeners();
        if (paused) pause();
    }

    /**
     * Ignores errors from stale loads or after release. The callback is read before release, which
     * tears everything down; the error is then recorded with Crashlytics and reported to that
     * callback.
     */
    private void handleError(Throwable throwable, long serial) {
        if (serial != loadSerial) return;
        if (released) return;
        FinishCallback callback = callbackRef == null ? null : (FinishCallback) callbackRef.get();
        release();
        unregisterListeners();
        throwable.printStackTrace();
        FirebaseCrashlytics.getInstance().recordException(throwable);
        if (callback != null) {
            callback.onError(throwable);
        }
    }

    /**
     * Releases each owner and sets it to null in turn. The null checks let it run after a load
     * that failed partway.
     */
    private void releaseResources() {
        if (painter != null) {
            painter.release();
        }
        painter = null;
        if (renderer != null) {
            renderer.release();
        }
        renderer = null;
        if (viewport != null) {
            viewport.release();
        }
        viewport = null;
        if (board != null) {
            board.release();
        }
        board = null;
        drawView = null;
        actionLog = null;
        System.gc();
    }

    /**
     * Outside preview mode the viewport cache is created on the first draw after it is missing. A
     * failure there is treated like a load error, which releases the core.
     */
    public void drawFrame(Canvas canvas) {
        // 早期退出条件
        if (!active || paused) {
            return;
        }
        // 初始化视图
        if (!previewMode && viewport.cache == null) {
            try {
                viewport.createCache();
                painter.cacheReady = true;
            } catch (Throwable e) {
                handleError(e, loadSerial);
                return;
            }
        }
        // Fast mode draws only through painter.drawFast and skips the frame-interval bookkeeping.
        if (fastDraw) {
            painter.drawFast(canvas, renderer);
            return;
        }
        painter.draw(canvas, board, viewport, renderer, frameSamples, frameTimer.average());
        viewport.onDrawn();
        if (zoomAnimating) {
            viewport.markDirty();
        }
        // 测量自上一帧以来的时间, 记录实际帧间隔
        if (lastFrameTime != 0L) {
            // Converts nanoseconds to milliseconds: 16,700,000 ns gives 16.7 ms, which is stored
            // as 16.
            float interval = (System.nanoTime() - lastFrameTime) / 1000000.0F;
            frameTimer.push((long) interval);
        }
        lastFrameTime = System.nanoTime();
    }

    /**
     * Applies an absolute offset and scale, then refreshes layers in mode 0. Each zoom animation
     * frame uses it.
     */
    private void setZoomPosition(float offsetX, float offsetY, float scale) {
        if (!active) return;
        viewport.setTransform(offsetX, offsetY, scale);
        refreshLayers(0);
    }

    /**
     * zoomBy and panBy change only previewViewport, which fitToScreen and resetZoom use to work
     * out target positions.
     */
    public void zoomBy(float scale, float pivotX, float pivotY) {
        previewViewport.scaleBy(scale, pivotX, pivotY);
        previewViewport.applyMatrix();
    }

    public void panBy(float dx, float dy) {
        previewViewport.translate(dx, dy);
        previewViewport.applyMatrix();
    }

    /**
     * Resets the viewport to identity and fits the board into the window. Then it maps cells to
     * screen pixels, sets up the viewport, computes the content rectangles and runs fitToScreen.
     */
    public void onSizeChanged(int winW, int winH) {
        if (!active) return;
        float width = winW;
        // Skips the relayout when only the height shrinks and the width stays the same.
        if (viewport.viewWidth == width && winH < viewport.viewHeight) {
            return;
        }
        painter.recycle();
        float boardAspect = viewport.getColumns() * 1.0f / viewport.getRows();
        float windowAspect = width * 1.0f / winH;
        // Odd heights are rounded down to even, so 1081 becomes 1080. The aspect ratio above was
        // taken from the unrounded height.
        if (winH % 2 == 1) {
            winH--;
        }
        viewport.offsetX = 0.0f;
        viewport.offsetY = 0.0f;
        viewport.scale = 1.0f;
        viewport.viewWidth = width;
        viewport.viewHeight = winH;
        fitPending = false;
        fitDone = false;
        // 1. 计算每一个格子占的像素数 cellPx
        float px;
        // Width is filled unless the board is relatively narrower than the window or preview is
        // on. A 100x150 board in a 1080x1920 window (0.667 against 0.5625) gets content 1080 by
        // 1620 and 10.8 px per cell.
        if (!(boardAspect < windowAspect) && !previewMode) {
            viewport.contentWidth = width;
            viewport.contentHeight = width * viewport.getRows() / viewport.getColumns();
            px = viewport.contentWidth / viewport.getColumns();
        } else {
            viewport.contentHeight = winH;
            viewport.contentWidth = boardAspect * winH;
            px = (float) winH / viewport.getRows();
        }

        Cell.cellSize = px;
        // 2. 计算左侧与顶部的间距
        int xOffset = (int) ((viewport.viewWidth - viewport.contentWidth) / 2.0f);
        int yOffset = (int) ((viewport.viewHeight - viewport.contentHeight) / 2.0f);
        Matrix transform = new Matrix();
        // Translating first and then scaling maps board units to screen. With px 10.8 and offsets
        // (0, 150), board point (2, 3) lands at (21.6, 182.4).
        transform.preTranslate(xOffset, yOffset);
        transform.preScale(px, px);
        board.transform(transform); //根据像素将所有cell边框坐标与字体坐标进行换算处理
        viewport.setBaseMatrix(transform);

        // Viewport setup is skipped in preview mode and while paused. A failure there releases the
        // core like a load error.
        if (!previewMode && !paused) {
            try {
                viewport.setup(winW, winH, transform);
            } catch (Throwable e) {
                handleError(e, loadSerial);
                return;
            }
        }

        // contentRect is the centered content area in view pixels. innerRect is that area inset by
        // small fixed amounts on each side.
        painter.contentRect = new RectF((viewport.viewWidth - viewport.contentWidth) / 2.0f, (viewport.viewHeight - viewport.contentHeight) / 2.0f,
                (viewport.viewWidth - viewport.contentWidth) / 2.0f + viewport.contentWidth, (viewport.viewHeight - viewport.contentHeight) / 2.0f + viewport.contentHeight);
        painter.innerRect = new RectF(painter.contentRect.left + 0.1f, painter.contentRect.top + 0.5f, painter.contentRect.right - 0.2f, painter.contentRect.bottom - 0.1f);
        viewport.setBounds(px, painter.contentRect);
        if (sessionLog != null && viewport.contentWidth > 0) {
            sessionLog.setScale(viewport.contentWidth, viewport.getColumns());
        }
        fitToScreen();
    }

    private boolean isFeatureEnabled() {
        return FeatureGate.isEnabled();
    }

    /**
     * Resets a different view that was attached before, disables touch for preview, and binds the
     * session player to the view if the core is already loaded.
     */
    public void attachView(DrawView view, boolean readOnlyMode) {
        previewMode = readOnlyMode;
        if (drawView != null && drawView != view) {
            drawView.reset();
        }
        if (previewMode) {
            view.touchEnabled = false;
            view.readOnly = true;
        }
        drawView = view;
        drawView.setCore(this);
        if (active && !released) {
            // Scroll speed scales with screen height; a 2500 px screen gives 3.0.
            scrollSpeed = DimenUtils.screenHeight / 2500.0f * 3.0f;
            if (sessionLog != null) {
                if (previewMode) {
                    sessionLog.attachPreview(drawView);
                    return;
                }
                sessionLog.attach(drawView);
            }
        }
    }

    private void invalidateView() {
        if (!active) return;
        if (drawView != null) drawView.invalidate();
    }

    /**
     * Preview mode shows the board at scale 1. Otherwise it picks a zoom that fits the view height
     * minus 216 dp and the status bar, sets minimum scales to 80% of it, and works out the fitted
     * offsets on previewViewport before applying them to the main viewport without animation.
     */
    private void fitToScreen() {
        if (previewMode) {
            focusX = 0;
            focusY = 0;
            zoomLevel = 1;
            refreshLayers(0);
            return;
        }

        float availableHeight = viewport.viewHeight - DimenUtils.dp(216) - DimenUtils.getStatusBarHeight();
        if (templateName.contains("wallpaper")) {
            // Wallpapers keep zoom 1 when the available height-to-width ratio is above 1.7777778,
            // and otherwise fit by height.
            if (availableHeight / viewport.viewWidth > 1.7777778f) {
                zoomLevel = 1;
            } else {
                zoomLevel = availableHeight / viewport.contentHeight;
            }
        } else {
            // Content taller than the space shrinks. With 1500 px available and 1620 of content
            // the zoom is about 0.926, so minScale is about 0.741.
            if (availableHeight < viewport.contentHeight) {
                zoomLevel = availableHeight / viewport.contentHeight;
            } else {
                zoomLevel = 1;
            }
        }
        HapticSettings.hapticStrength = zoomLevel * 0.8f;
        viewport.minScale = zoomLevel * 0.8f;
        previewViewport.minScale = zoomLevel * 0.8f;

        refreshLayers(0);
        previewViewport.copyFrom(viewport);
        previewViewport.resetTransform();
        int v = DimenUtils.edgeToEdge ? DimenUtils.getStatusBarHeight() : 0;
        // Moves the preview up by half of 56 dp, and back down by half the status bar height in
        // edge-to-edge mode, before zooming about the preview center.
        panBy(0, (-DimenUtils.dp(56) + v) / 2.0f);

        zoomBy(zoomLevel, previewViewport.center.x, previewViewport.center.y);
        setZoomPosition(previewViewport.offsetX, previewViewport.offsetY, previewViewport.scale);
        // Kept so zoomOutAnimated and animateToFocus can return here.
        focusX = previewViewport.offsetX;
        focusY = previewViewport.offsetY;
    }

    /**
     * Disables touch, stops the session and any flings, then animates over 800 ms. On a 1080x1920
     * view with 1080 of content width the target zoom is 0.88 and the shift is -0.05 × (1920 −
     * 950.4) ≈ -48. For wallpapers 1080x1920 gives zoom 1 with no shift. The callback must not be
     * null.
     */
    public void resetZoom(Runnable callback) {
        if (!active) return;
        pendingSync = true;
        if (drawView != null) {
            drawView.reset();
            drawView.touchEnabled = false;
        }
        if (sessionLog != null) {
            sessionLog.stop();
        }
        viewport.stopFling();
        previewViewport.stopFling();
        float targetZoomLevel = viewport.viewWidth / viewport.contentWidth * 0.88f;
        float shiftY = -0.050000012f * (viewport.viewHeight - viewport.viewWidth * targetZoomLevel);
        if (templateName.contains("wallpaper")) {
            targetZoomLevel = viewport.viewHeight / (viewport.viewWidth / 9f * 16f);
            shiftY = 0;
        }
        previewViewport.copyFrom(viewport);
        previewViewport.resetTransform();
        panBy(0, shiftY);
        zoomBy(targetZoomLevel, previewViewport.center.x, previewViewport.center.y);

        zoomTo(previewViewport.offsetX, previewViewport.offsetY, previewViewport.scale, 800, () -> runAfterReset(callback));
    }

    /**
     * Clears hint state and refreshes layers in mode 2. Zeroing lastFrameTime keeps the hint's
     * duration out of the frame timings, then ripples that finished meanwhile are settled.
     */
    public void finishHint() {
        if (!active) return;
        hintPending = false;
        refreshLayers(2);
        lastFrameTime = 0;
        clearPending();
    }

    private void clearPending() {
        renderPending = false;
        settleRipples();
    }

    /**
     * Cancel and end handlers of the selection fade. A cancelled fade leaves the highlight hidden;
     * a finished one leaves both paints opaque.
     */
    private void hideSecondaryLayer() {
        if (!active) return;
        renderer.highlightPaint.setAlpha(0);
        renderer.dimPaint.setAlpha(255);
        postInvalidateView();
    }

    private void showSecondaryLayer() {
        if (!active) return;
        renderer.highlightPaint.setAlpha(255);
        renderer.dimPaint.setAlpha(255);
        postInvalidateView();
    }

    /**
     * The index wraps modulo the group count, so 7 with 5 groups becomes 2, while -1 stays -1.
     * Only the first selection after -2 fades the dim and highlight paints in over 200 ms. A
     * non-negative index also updates the board and painter under the core's lock.
     */
    public void selectGroup(int groupIdx) {
        if (!active || board.cells.size() == 0) return;
        int count = board.groups.size();
        groupIdx = groupIdx % count;
        boolean changed = groupIdx != selectedGroup;
        boolean wasNegTwo = selectedGroup == -2;
        if (changed || wasNegTwo) {
            if (wasNegTwo) {
                if (fadeAnimator != null) {
                    fadeAnimator.cancel();
                }
                List paints = new ArrayList();
                if (wasNegTwo) {
                    paints.add(renderer.dimPaint);
                }
                paints.add(renderer.highlightPaint);
                invalidateView();
                fadeAnimator = animateAlpha(paints, 200, true,
                        () -> hideSecondaryLayer(), () -> showSecondaryLayer());
            }
            synchronized (PaintCore.this) {
                selectedGroup = groupIdx;
                if (selectedGroup >= 0) {
                    board.selectGroup(groupIdx);
                    painter.selectGroup(board, viewport, renderer, groupIdx);
                    invalidateView();
                }
            }
        }
    }

    /**
     * Only marks the viewport dirty; the view still has to be invalidated for it to redraw.
     */
    public void refreshCanvas() {
        if (!active) return;
        viewport.markDirty();
    }

    /**
     * Maps the tap to a board column and row the same way fillAtPoint does, then zooms over 500 ms
     * to scale 2 with offsets that put that cell at the view center. Row spacing is taken from the
     * column width.
     */
    public void onDoubleTap(int tapX, int tapY) {
        float localX = (tapX - viewport.offsetX - (viewport.viewWidth - viewport.contentWidth) / 2.0f * viewport.scale) / viewport.contentWidth * viewport.getColumns();
        float scale = viewport.scale;
        float localY = (tapY - viewport.offsetY - (viewport.viewHeight - viewport.contentHeight) / 2.0f * scale) / viewport.contentHeight * viewport.getRows();
        int gridY = (int) (localY / viewport.scale);
        int targetX = (int) (viewport.viewWidth / 2.0f - (viewport.viewWidth - viewport.contentWidth) / 2.0f * 2.0f - (int) (localX / scale) * viewport.contentWidth / viewport.getColumns() * 2.0f);
        int targetY = (int) (viewport.viewHeight / 2.0f - (viewport.viewHeight - viewport.contentHeight) / 2.0f * 2.0f - gridY * viewport.contentWidth / viewport.getColumns() * 2.0f);

        zoomTo(targetX, targetY, 2.0f, 500L, null);
    }

    /**
     * Posts bus event 5 once, until animateToFocus or resetState clears hintShown.
     */
    private void markHintShown() {
        if (!hintShown) {
            hintShown = true;
            EventBus.getInstance().post(5);
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    }

    /**
     * Prepares for a new load: no selection, not released, nothing dirty, hints allowed, no
     * session, default haptics and fresh statistics.
     */
    private void resetState() {
        selectedGroup = -2;
        released = false;
        dirty = false;
        hintShown = false;
        hintAllowed = true;
        pendingSync = false;
        sessionLog = null;
        HapticSettings.reset();
        resetSession();
    }

    /**
     * Registered in onLoadFinished and removed in handleError. onEvent handles ids 2 and 4.
     */
    public void registerListeners() {
        EventBus.getInstance().register(2, this);
        EventBus.getInstance().register(7, this);
        EventBus.getInstance().register(4, this);
    }

    public void unregisterListeners() {
        EventBus.getInstance().unregister(2, this);
        EventBus.getInstance().unregister(7, this);
        EventBus.getInstance().unregister(4, this);
    }

    public boolean isAutoFillRunning() {
        return autoFillRunning;
    }

    /**
     * For id 2 the new selection is read from the bus's selectedColor, not from the event object.
     * It is applied when it is -1 or below board.cells.size(), and needsRedraw is set either way.
     * Id 4 only invalidates the view.
     */
    @Override
    public void onEvent(int id, Object event) {
        if (!active) return;
        if (id == 2) {
            SelectionEvent msg = (SelectionEvent) event;
            int targetSelected = EventBus.getInstance().selectedColor;
            if (targetSelected >= 0 && targetSelected < board.cells.size()) {
                selectGroup(targetSelected);
            } else if (targetSelected == -1) {
                selectGroup(targetSelected);
            }
            needsRedraw = true;
        }
        if (id == 4) {
            invalidateView();
        }
    }

    /**
     * Removes the scroll offset and the scaled centering margin, converts to board units per
     * content width, then divides by scale. At scale 2 with no offset or margin, 1080 of content
     * and 100 columns, x 540 gives 50 and then 25.
     */
    private void fillAtPoint(float tapX, float tapY, boolean fromLongPress) {
        if (!active) return;
        needsRedraw = true;
        float localX = (tapX - viewport.offsetX - (viewport.viewWidth - viewport.contentWidth) / 2.0f * viewport.scale) / viewport.contentWidth * viewport.getColumns();
        float scale = viewport.scale;
        int gridX = (int) (localX / scale);
        float localY = (tapY - viewport.offsetY - (viewport.viewHeight - viewport.contentHeight) / 2.0f * scale) / viewport.contentHeight * viewport.getRows();
        float currentScale = viewport.scale;
        int gridY = (int) (localY / currentScale);
        if (fromLongPress) {
            DeviceProfile.playTapFeedback();
        }
        // Spiral search radius in grid cells. It grows with the zoom curve and shrinks as cells
        // get bigger on screen; at scale 1 with 375 columns the curve gives about 10, so steps is
        // (10 + 10) / 1 = 20.
        int steps = (int) ((getScaleFactor(viewport.scale) + 10.0f) / (375.0f / viewport.getColumns() * viewport.scale));
        // cancelPending shuts the pool down, so a fresh one is needed before the next search.
        if (executor.isTerminated()) {
            executor = Executors.newFixedThreadPool(2);
        }
        executor.execute(() -> fillBlocking(gridX, gridY, steps, fromLongPress));
    }

    /**
     * Runs on the executor. A long press only looks for a cell to select its color, while a
     * preview tap fills a cell of the selected group.
     */
    private void fillBlocking(int gridX, int gridY, int steps, boolean fromLongPress) {
        hintNearest(gridX, gridY, steps, !fromLongPress);
    }

    /**
     * Cancels pending work, optionally swaps in a PlainRenderer, then redraws every board cell
     * into the fill layer.
     */
    public void switchRenderer(boolean useClip) {
        cancelPending();
        if (useClip) {
            renderer = new PlainRenderer(context);
        }
        Iterator it = board.cells.iterator();
        while (it.hasNext()) {
            renderer.drawItem(board.fillLayer, (Cell) it.next());
        }
        postInvalidateView();
    }

    /**
     * Cancels pending work, then redraws only filled cells into the fill layer, so cells caught
     * mid-ripple appear in their final state.
     */
    public void restoreFilled() {
        cancelPending();
        Iterator it = board.cells.iterator();
        while (it.hasNext()) {
            Cell cell = (Cell) it.next();
            if (cell.filled) {
                renderer.drawItem(board.fillLayer, cell);
            }
        }
    }

    /**
     * For pixel boards it fills the tapped cell plus every unfilled cell of the same group
     * reachable through neighbours, collected by breadth-first distance. The tapped cell is logged
     * and drawn now, and each further ring is drawn after its distance times waveDelay. Without a
     * usable grid or grid position it falls back to a single fill.
     */
    private void fillPixelRegion(Cell fillCell, int fillX, int fillY) {
        if (active && board != null && board.grid != null) {
            Cell[][] cellGrid = board.grid;
            if (fillCell.gridRow >= 0 && fillCell.gridColumn >= 0) {
                int rows = cellGrid.length;
                // An empty grid falls back to filling the single cell.
                if (rows == 0) {
                    actionLog.onCellFilled(this, fillCell);
                    spreadRipple(fillCell, fillX, fillY, false, true);
                    return;
                }
                int cols = cellGrid[0].length;
                int groupIdx = fillCell.groupIndex;
                boolean[][] visited = new boolean[rows][cols];

                List ringLevels = new ArrayList();
                ArrayDeque queue = new ArrayDeque();

                // Cells are marked visited when queued, so each is queued at most once and the
                // walk stays within rows × cols steps.
                visited[fillCell.gridRow][fillCell.gridColumn] = true;
                queue.add(new int[]{fillCell.gridRow, fillCell.gridColumn, 0});

                int[][] neighbors;
                // Diagonal mode adds the four corner neighbours, which also lets regions touching
                // only at corners join.
                if (HapticSettings.diagonalFill) {
                    neighbors = new int[][]{
                            {-1, 0}, {1, 0}, {0, -1}, {0, 1},
                            {-1, -1}, {-1, 1}, {1, -1}, {1, 1}
                    };
                } else {
                    neighbors = new int[][]{
                            {-1, 0}, {1, 0}, {0, -1}, {0, 1}
                    };
                }

                // Breadth-first walk over connected unfilled cells of the same group, grouped by distance.
                int cellCount = 0;
                while (!queue.isEmpty()) {
                    int[] pos = (int[]) queue.poll();
                    int row = pos[0];
                    int col = pos[1];
                    int dFromStart = pos[2];
                    Cell neighbor = cellGrid[row][col];
                    // The tapped cell itself is never collected, so ring 0 stays empty and filling
                    // starts from ring 1.
                    if (neighbor != null && neighbor != fillCell && !neighbor.filled) {
                        while (ringLevels.size() <= dFromStart) {
                            ringLevels.add(new ArrayList());
                        }
                        ((List) ringLevels.get(dFromStart)).add(neighbor);
                        cellCount++;
                    }

                    for (int[] step : neighbors) {
                        int nr = row + step[0];
                        int nc = col + step[1];
                        if (nr >= 0 && nr < rows && nc >= 0 && nc < cols &&
                                !visited[nr][nc]) {
                            Cell nbr = cellGrid[nr][nc];
                            // Neighbours must share the group and be unfilled. The tapped cell is
                            // allowed through even though fillCell has already marked it filled.
                            if (nbr != null && nbr.groupIndex == groupIdx && (!nbr.filled || nbr == fillCell)) {
                                visited[nr][nc] = true;
                                queue.add(new int[]{nr, nc, dFromStart + 1});
                            }
                        }
                    }
                }

                // The tapped cell goes first. Region cells are marked filled, modified and
                // animating at once, so another tap or a hint search skips them while the wave is
                // still pending.
                List cells = new ArrayList(cellCount + 1);
                cells.add(fillCell);

                int ring = 1;
                while (ring < ringLevels.size()) {
                    List ringCells = (List) ringLevels.get(ring);
                    if (ringCells != null && !ringCells.isEmpty()) {
                        Iterator i = ringCells.iterator();
                        while (i.hasNext()) {
                            Cell cell = (Cell) i.next();
                            if (!cell.filled) {
                                cell.modified = true;
                                cell.filled = true;
                                cell.animating = true;
                                dirty = true;
                                cells.add(cell);
                            }
                        }
                    }
                    ring++;
                }

                // All cells of the region are logged together, before any wave is drawn.
                actionLog.onCellsFilled(this, cells);
                spreadRipple(fillCell, fillX, fillY, false, true);
                if (ringLevels.isEmpty()) return;

                // Each ring is posted with the current token, so cancelPending makes stale waves
                // do nothing. With a 40 ms waveDelay, ring 3 runs after 120 ms.
                long token = cancelToken;
                int ringSize = viewport.getColumns();
                for (int i = 1; i < ringLevels.size(); ++i) {
                    List ringCells = (List) ringLevels.get(i);
                    if (ringCells == null || ringCells.isEmpty()) continue;

                    long delay = (long) i * HapticSettings.waveDelay;
                    int ringIdx = i;
                    mainHandler.postDelayed(() -> fillWaveCells(token, ringIdx, ringCells, ringSize), delay);
                }
                return;
            }
        }
        actionLog.onCellFilled(this, fillCell);
        spreadRipple(fillCell, fillX, fillY, false, true);
    }

    /**
     * Each unpainted cell in the ring is drawn starting from its own grid point: position %
     * columns and position / columns, so 257 on 100 columns gives (57, 2).
     */
    private void fillWaveCells(long token, int ringIdx, List ringCells, int ringSize) {
        if (!active || token != cancelToken) return;
        Iterator it = ringCells.iterator();
        while (it.hasNext()) {
            Cell cell = (Cell) it.next();
            if (cell.painted) continue;
            spreadRipple(cell, cell.position % ringSize, cell.position / ringSize, false, true);
        }
    }

    private void fillCellAt(Cell cell, int px, int py) {
        fillCell(cell, px, py);
    }

    /**
     * Runs on the executor. If a fill tap comes with no color selected while hints are allowed, it
     * posts bus event 1 instead. Otherwise it walks a square spiral out from the tap, within
     * maxRadius on each axis, and takes the first cell that is neither animating nor painted and,
     * when filling, belongs to the selected group.
     */
    private void hintNearest(int gridX, int gridY, int maxRadius, boolean forceFill) {
        if (!active) return;
        tapCount++;

        if (EventBus.getInstance().selectedColor == -1 && hintAllowed && forceFill) {
            EventBus.getInstance().post(1);
            return;
        }
        // Spiral outward from the touched grid point looking for a usable cell.
        int maxSteps = maxRadius * 2 - 1;
        int x = gridX;
        int y = gridY;
        Cell bestCell = null;
        int dx = 0;
        int dy = -1;
        int stepCount = 1;

        for (int k = 1; k <= maxSteps; ++k) {
            for (int leg = 0; leg < 2; leg++) {
                for (int m = 0; m < stepCount; ++m, x += dx, y += dy) {
                    if (Math.abs(x - gridX) > maxRadius || Math.abs(y - gridY) > maxRadius ||
                            x < 0 || x >= board.indexMap.getWidth() ||
                            y < 0 || y >= board.indexMap.getHeight()) {
                        continue;
                    }
                    // The index map stores each cell's list index as -2 minus the index, so pixel
                    // value -2 is cell 0 and -7 is cell 5. Any other value falls outside the list
                    // and is skipped.
                    int idx = -2 - board.indexMap.getPixel(x, y);
                    if (idx < 0 || idx >= board.cells.size()) continue;

                    Cell candidateCell = (Cell) board.cells.get(idx);
                    if (candidateCell.animating || candidateCell.painted
                            || candidateCell.groupIndex != selectedGroup && forceFill) continue;
                    bestCell = candidateCell;
                    break;
                }
                if (bestCell != null) {
                    break;
                }
                // Turns the direction by 90 degrees: (0,-1) becomes (1,0), then (0,1), then
                // (-1,0).
                int turned = -dy;
                dy = dx;
                dx = turned;
            }
            stepCount++;

            if (bestCell != null) {
                break;
            }
        }

        if (bestCell != null) {
            // The fill is posted to the main thread and the no-selection prompt is blocked for two
            // seconds. The timestamp check keeps an older timer from re-enabling it early after a
            // newer fill.
            if (forceFill) {
                Cell finalCell = bestCell;
                mainHandler.post(() -> fillCellAt(finalCell, gridX, gridY));
                hintAllowed = false;
                long now = System.currentTimeMillis();
                hintTime = now;
                mainHandler.postDelayed(() -> {
                    if (hintTime == now) {
                        hintAllowed = true;
                    }
                }, 2000L);
                return;
            }
            // A long press instead selects the found cell's color through the bus, and vibrates
            // when that differs from the current group.
            EventBus.getInstance().post(0);
            EventBus.getInstance().selectColor(bestCell.groupIndex);
            if (bestCell.groupIndex != selectedGroup) {
                actionLog.vibrate(this);
            }
        }
    }

    /**
     * Moves offset and scale linearly in animated-fraction space, and the interpolator shapes the
     * timing. Unless one is given, zooming in accelerates, zooming out decelerates, and an
     * unchanged scale uses accelerate-decelerate. The end callback runs only while the core is
     * active.
     */
    private void animateZoom(float targetX, float targetY, float targetZoom, long duration, Runnable onEnd, Interpolator interpolator) {
        if (!active) return;
        float initialX = viewport.offsetX;
        float initialY = viewport.offsetY;
        float initialZoom = viewport.scale;
        // zoomAnimating is set only after the previous animator is cancelled, because that
        // animator's listeners clear it.
        if (zoomAnimator != null) zoomAnimator.cancel();
        zoomAnimator = ValueAnimator.ofFloat(0, 1);
        if (interpolator == null) {
            if (targetZoom > initialZoom) {
                zoomAnimator.setInterpolator(new AccelerateInterpolator());
            } else if (targetZoom < initialZoom) {
                zoomAnimator.setInterpolator(new DecelerateInterpolator(2));
            } else {
                zoomAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            }
        } else {
            zoomAnimator.setInterpolator(interpolator);
        }
        zoomAnimator.setDuration(duration);
        zoomAnimator.addUpdateListener(anim -> onZoomFrame(initialX, targetX, initialY, targetY, initialZoom, targetZoom, anim));
        zoomAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                boolean alive = active;
                zoomAnimating = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                boolean alive = active;
                if (onEnd != null && alive) onEnd.run();
                zoomAnimating = false;
            }
        });
        zoomAnimating = true;
        zoomAnimator.start();
    }

    private void onZoomFrame(float initialX, float targetX, float initialY, float targetY, float initialZoom, float targetZoom, ValueAnimator animation) {
        float progress = animation.getAnimatedFraction();
        // Halfway through, going from scale 1 to 3 gives scale 2, and the offsets move the same
        // way.
        setZoomPosition(initialX + (targetX - initialX) * progress, initialY + (targetY - initialY) * progress, initialZoom + (targetZoom - initialZoom) * progress);
        postInvalidateView();
    }

    private void zoomTo(float targetX, float targetY, float targetZoom, long duration, Runnable onEnd) {
        animateZoom(targetX, targetY, targetZoom, duration, onEnd, null);
    }

    /**
     * A piecewise cubic in the zoom level, with breakpoints at 2, 3, 4, 6, 10 and 15; above 15 it
     * keeps the value at 15. Each term is doubled, so zoom 1 gives 2 × (3.75 + 1.3225 − 0.1088 +
     * 0.0363) ≈ 10.
     */
    public final float getScaleFactor(float zoomLevel) {
        if (zoomLevel <= 2.0f) {
            return evalCurve(3.75f, 1.322531f, -0.10879653f, 0.036265507f, zoomLevel);
        }
        if (zoomLevel <= 3.0f) {
            return evalCurve(-0.5092556f, 7.7114143f, -3.3032382f, 0.5686725f, zoomLevel);
        }
        if (zoomLevel <= 4.0f) {
            return evalCurve(50.240696f, -43.038536f, 13.613412f, -1.3109553f, zoomLevel);
        }
        if (zoomLevel <= 6.0f) {
            return evalCurve(-62.35166f, 41.40573f, -7.497655f, 0.44830024f, zoomLevel);
        }
        if (zoomLevel <= 10.0f) {
            return evalCurve(39.70968f, -9.624938f, 1.0074565f, -0.024205955f, zoomLevel);
        }
        if (zoomLevel <= 15.0f) {
            return evalCurve(34.255585f, -7.9887094f, 0.84383374f, -0.018751862f, zoomLevel);
        }
        return evalCurve(34.255585f, -7.9887094f, 0.84383374f, -0.018751862f, 15.0f);
    }

    /**
     * Returns 2(a + bx + cx² + dx³).
     */
    private float evalCurve(float a, float b, float c, float d, float x) {
        return a * 2 + b * 2 * x + c * 2 * x * x + d * 2 * x * x * x;
    }

    /**
     * setZoomPosition and fitToScreen use mode 0, pinch scaling uses 1, and finishHint uses 2. The
     * viewport matrix is applied after the painter update.
     */
    public void refreshLayers(int updateMode) {
        if (!active) return;
        painter.update(viewport, renderer, board, updateMode);
        viewport.applyMatrix();
    }

    /**
     * Cells already filled are ignored, so repeated taps and auto-fill passes are not counted
     * twice. Other templates log and draw the one cell with a ripple, while pixel templates fill
     * the connected region.
     */
    private void fillCell(Cell cell, int gridX, int gridY) {
        if (!active) return;
        if (cell.filled) return;
        cell.modified = true;
        cell.filled = true;
        dirty = true;
        fillCount++;
        zoomHistory.add(Float.valueOf(viewport.scale));
        if (templateName == null || !templateName.contains("pixel")) {
            actionLog.onCellFilled(this, cell);
            spreadRipple(cell, gridX, gridY, false, false);
        } else {
            fillPixelRegion(cell, gridX, gridY);
        }
    }

    /**
     * Stops auto-fill, frees the painter and viewport caches while loaded, and pauses the session.
     * drawFrame draws nothing until resume.
     */
    public void pause() {
        paused = true;
        stopAutoFillLoop();
        if (active && !released && viewport != null) {
            if (painter != null) {
                painter.recycle();
                viewport.release();
            }
        }
        if (sessionLog != null) {
            sessionLog.pause();
        }
    }

    /**
     * Clears the pause, then redraws the view if the core is loaded.
     */
    public void resume() {
        paused = false;
        if (!active || released) return;

        if (drawView != null) drawView.invalidate();
    }

    /**
     * active is cleared before cancelling, so callbacks already queued see an inactive core and
     * return. Then the view is reset, the session released and all resources dropped.
     */
    public void release() {
        active = false;
        released = true;
        cancelPending();
        if (drawView != null) {
            drawView.reset();
        }
        if (sessionLog != null) {
            sessionLog.release();
            sessionLog = null;
        }
        releaseResources();
    }

    /**
     * Clears the bus selection without its flag, then releases everything.
     */
    public void exit() {
        EventBus.getInstance().selectIndexFlagged(-1, false);
        release();
    }

    /**
     * Bumps the wave token and shuts down the search executor, waiting for it. It then clears both
     * handlers' queued posts, cancels painter work, stops auto-fill and replay, and cancels every
     * animator.
     */
    private void cancelPending() {
        cancelToken++;
        shutdownWorkers();
        mainHandler.removeMessages(0);
        renderHandler.removeMessages(0);
        if (painter != null) painter.cancel();
        stopAutoFillLoop();
        stopAutoFill();
        cancelAnimators();
    }

    private void cancelAnimators() {
        if (zoomAnimator != null) {
            zoomAnimator.cancel();
            zoomAnimator = null;
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
        if (replayAnimator != null) {
            replayAnimator.cancel();
            replayAnimator = null;
        }
    }

    public void resetHintFlags() {
        hintPending = false;
        renderPending = false;
    }

    /**
     * Zooms over 400 ms, at scale 20, to the first unfilled, non-animating cell of the selected
     * group. The target is position % columns and position / columns, less half the text size. It
     * returns false if no group is selected, the group has nothing left, or nothing has moved
     * since the last hint.
     */
    public boolean hintNextCell() {
        if (!active || !needsRedraw) return false;
        if (selectedGroup < 0 || selectedGroup >= board.groups.size()) return false;

        ColorGroup group = (ColorGroup) board.groups.get(selectedGroup);
        Cell pick = null;
        Iterator it = group.cells.iterator();
        while (it.hasNext()) {
            Cell cell = (Cell) it.next();
            if (cell.filled) continue;
            if (cell.animating) continue;
            pick = cell;
            break;
        }
        if (pick == null) return false;
        int targetLeft = pick.position % viewport.getColumns() - pick.textSize / 2;
        int targetTop = pick.position / viewport.getColumns() - pick.textSize / 2;
        float targetZoom = 20.0f;
        int targetX = (int) (viewport.viewWidth / 2.0f - (viewport.viewWidth - viewport.contentWidth) / 2.0f * targetZoom - targetLeft * viewport.contentWidth / viewport.getColumns() * targetZoom);
        int targetY = (int) (viewport.viewHeight / 2.0f - (viewport.viewHeight - viewport.contentHeight) / 2.0f * targetZoom - targetTop * viewport.contentWidth / viewport.getColumns() * targetZoom);
        markHintShown();
        zoomTo(targetX, targetY, targetZoom, 400, null);
        needsRedraw = false;
        hintCount = hintCount + 1;
        ColoringFacade.logHint(1);
        return true;
    }

    /**
     * previewViewport is synced to the final zoom before the caller's callback runs.
     */
    private void runAfterReset(final Runnable callback) {
        previewViewport.copyFrom(viewport);
        callback.run();
    }

    /**
     * Returns to the fitted zoom over 250 ms, re-arms the first-interaction event and posts bus
     * event 6.
     */
    public void animateToFocus() {
        zoomTo(focusX, focusY, zoomLevel, 250L, null);
        hintShown = false;
        EventBus.getInstance().post(6);
    }

    /**
     * Marks a hint as pending and resets frame timing. renderPending is set only when ripples are
     * running.
     */
    public void beginHint() {
        if (!active) return;
        hintPending = true;
        lastFrameTime = 0;
        markPending();
    }

    private void markPending() {
        // The renderer lock guards board.ripples here, as in spreadRipple and stepRipples.
        synchronized (renderer) {
            if (!board.ripples.isEmpty()) {
                renderPending = true;
            }
        }
    }

    /**
     * Runs when the replay fade-out ends. It clears ripples, restores the base paint, redraws the
     * background, syncs the session and starts replaying cells one at a time.
     */
    private void finishAutoFill(List autoFillCells) {
        if (!active) return;
        board.ripples.clear();
        renderer.basePaint.setAlpha(255);
        renderer.drawBackground(board.fillLayer);
        syncSession();
        pendingSync = false;
        replayNext(autoFillCells);
    }

    // === Auto-Fill and Wave Animation ===

    private void startAutoFill() {
        if (autoFillRunning || !active || released || paused || !isFeatureEnabled()) return;
        autoFillRunning = true;
        groupIndex = 0;
        cellIndex = 0;
        mainHandler.post(autoFillStep);
    }

    public void stopAutoFillLoop() {
        autoFillRunning = false;
        mainHandler.removeCallbacks(autoFillStep);
    }

    /**
     * Each run skips filled cells, selects the next unfilled cell's group on the bus if needed,
     * fills that cell and runs again 50 ms later. With three filled cells ahead of an unfilled
     * one, one run skips the three and fills the fourth. It stops after the last group or as soon
     * as any guard fails.
     */
    private final Runnable autoFillStep = new Runnable() {
        @Override
        public void run() {
            if (!autoFillRunning || !active || released || paused || !isFeatureEnabled()) {
                stopAutoFillLoop();
                return;
            }
            while (groupIndex < board.groups.size()) {
                ColorGroup group = (ColorGroup) board.groups.get(groupIndex);
                while (cellIndex < group.cells.size()) {
                    Cell cell = (Cell) group.cells.get(cellIndex++);
                    if (cell.filled) continue;
                    if (EventBus.getInstance().selectedColor != group.index) {
                        EventBus.getInstance().selectColor(group.index);
                    }
                    int cellX = cell.position % viewport.getColumns();
                    int cellY = cell.position / viewport.getColumns();
                    tapCount++;
                    fillCell(cell, cellX, cellY);
                    mainHandler.postDelayed(this, 50L);
                    return;
                }
                groupIndex++;
                cellIndex = 0;
            }
            stopAutoFillLoop();
        }
    };

    /**
     * Ends replay early: redraws all filled cells, clears queued posts and restores the session to
     * the full fill state.
     */
    public void pauseReplay() {
        if (!active) return;
        replayActive = false;
        restoreFilled();
        mainHandler.removeMessages(0);
        renderHandler.removeMessages(0);
        restoreSessionCells(board.filledCells);
        invalidateView();
    }

    /**
     * Stops the replay: clears replayActive, queued posts and ripples, and cancels the replay
     * fade.
     */
    private void stopAutoFill() {
        replayActive = false;
        mainHandler.removeMessages(0);
        renderHandler.removeMessages(0);
        if (board != null) board.ripples.clear();
        if (replayAnimator != null) replayAnimator.cancel();
    }

    /**
     * Wraps the current painter in an AnimatedPainter and takes a snapshot of the filled cells,
     * then fades the base paint out over 500 ms. Replay starts when the fade ends.
     */
    private void beginReplay() {
        if (sessionLog != null) {
            pendingSync = true;
        }
        painter = new AnimatedPainter(painter);
        final List replayCells = new ArrayList(board.filledCells);
        replayIndex = 0;
        int count = board.filledCells.size();
        if (count > 0) {
            // Spreads the replay over about 20 seconds with 1 to 16 ms per cell: 2000 cells give
            // 10 ms, 500 give 16 ms, and more than 20000 give 1 ms.
            replayInterval = Math.max(1L, Math.min(16L, 20000L / count));
        } else {
            replayInterval = 16L;
        }
        replayAnimator = fadePaint(renderer.basePaint, 500, false,
                () -> {},
                () -> finishAutoFill(replayCells));
        replayCells.size();
    }

    /**
     * Clears any earlier replay or queued posts before starting, so two replays never interleave.
     */
    public void startFillReplay() {
        if (!active) return;

        mainHandler.removeMessages(0);
        renderHandler.removeMessages(0);
        if (replayAnimator != null) replayAnimator.cancel();
        stopAutoFill();

        replayActive = true;
        beginReplay();
    }

    private ValueAnimator fadePaint(Paint target, long duration, boolean endAlpha, Runnable onCancel, Runnable onEnd) {
        ArrayList paints = new ArrayList();
        paints.add(target);
        return animateAlpha(paints, duration, endAlpha, onCancel, onEnd);
    }

    /**
     * Only the animated fraction is read, linearly from 0 to 1 over the duration. With endAlpha
     * each paint fades in, otherwise out, and the callbacks run on end or on cancel.
     */
    private ValueAnimator animateAlpha(List targets, long duration, boolean endAlpha, Runnable onCancel, Runnable onEnd) {
        ValueAnimator animator = ValueAnimator.ofFloat(1.0F);
        animator.addUpdateListener(anim -> updateAlpha(endAlpha, targets, anim));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onEnd.run();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                onCancel.run();
            }
        });
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        return animator;
    }

    private void updateAlpha(boolean endAlpha, List paints, ValueAnimator animation) {
        // At fraction 0.5, alpha is 127 for either direction.
        float fraction = animation.getAnimatedFraction();
        if (endAlpha) {
            Iterator it = paints.iterator();
            while (it.hasNext()) {
                ((Paint) it.next()).setAlpha((int) (fraction * 255f));
            }
        } else {
            Iterator it2 = paints.iterator();
            while (it2.hasNext()) {
                ((Paint) it2.next()).setAlpha((int) ((1f - fraction) * 255f));
            }
        }
        postInvalidateView();
    }

    /**
     * Queues a redraw of the attached view, and only while loaded.
     */
    private void postInvalidateView() {
        if (!active) return;
        if (drawView != null) drawView.postInvalidate();
    }

    /**
     * Swaps a replay painter back to a plain one, then starts the auto-fill loop if the feature is
     * on and the core is loaded and running.
     */
    public void resumeAutoFill() {
        if (!isFeatureEnabled() || !active || released || paused) return;
        convertPainter();
        startAutoFill();
    }

    /**
     * Unwraps an AnimatedPainter left from a replay into a plain Painter and asks the view to
     * redraw everything. A view must be attached when that happens.
     */
    private void convertPainter() {
        if (painter instanceof AnimatedPainter) {
            painter = new Painter(painter);
            drawView.setRedrawAll(true);
        }
    }

    /**
     * Failures from the session player are swallowed, so a replay keeps going past a bad cell.
     */
    public void addSessionCell(int position) {
        SessionPlayer session = this.sessionLog;
        if (session == null) return;
        try {
            session.addCell(position);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * Replays one cell per call. It adds the cell to the session, draws it with a bouncy ripple
     * from the center of its bounds, and reposts itself after replayInterval. When the list runs
     * out or replay stops, onReplayDone runs 1.1 seconds later.
     */
    private void replayNext(final List queue) {
        if (replayIndex >= queue.size() || !replayActive) {
            mainHandler.postDelayed(() -> onReplayDone(), 1100);
            return;
        }
        Cell cell = (Cell) queue.get(replayIndex);
        addSessionCell(cell.position);
        int cellX = (int) (cell.bounds.left + cell.bounds.width() / 2f);
        int cellY = (int) (cell.bounds.top + cell.bounds.height() / 2f);
        animateCell(cell, cellX, cellY, true);
        replayIndex++;
        if (replayActive) {
            mainHandler.postDelayed(() -> replayTick(queue), replayInterval);
        }
    }

    private void replayTick(final List queue) {
        replayNext(queue);
    }

    /**
     * Only a replay that is still active finishes here; it stops replay state and posts bus event
     * 9.
     */
    private void onReplayDone() {
        if (!replayActive) return;
        stopAutoFill();
        EventBus.getInstance().post(9);
    }

    /**
     * A long press only selects the color of the nearest usable cell.
     */
    public void tapDown(float tapX, float tapY) {
        fillAtPoint(tapX, tapY, true);
    }

    /**
     * True once the session player exists, reports ready, and no reset or replay is waiting to
     * resync it.
     */
    public boolean isSessionReady() {
        return sessionLog != null && sessionLog.isReady() && !pendingSync;
    }

    /**
     * Pans the main viewport, re-enables hints, refreshes layers in mode 0 and posts the
     * first-interaction event once.
     */
    public void dragBy(float totalDx, float totalDy) {
        if (!active) return;
        viewport.translate(totalDx, totalDy);
        needsRedraw = true;
        refreshLayers(0);
        markHintShown();
    }

    private void shutdownWorkers() {
        shutdownExecutor(executor);
    }

    /**
     * A preview tap fills the nearest unpainted cell of the selected group.
     */
    public void tapPreview(float tapX, float tapY) {
        fillAtPoint(tapX, tapY, false);
    }

    /**
     * Clears any queued step before stepping, so only one step chain runs.
     */
    private void startRipples() {
        ripplesRunning = true;
        renderHandler.removeMessages(0);
        stepRipples();
    }

    private void animateCell(Cell cell, int startX, int startY, boolean isBouncer) {
        spreadRipple(cell, startX, startY, isBouncer, false);
    }

    /**
     * The ripple radius is the distance from the start point to the farthest corner of the cell's
     * bounds, so the circle covers the whole cell when it completes. Duration follows that
     * distance on screen, clamped to between 0.25 and 1 of 1000 ms, or of 4000 ms for bouncy
     * replay ripples. A speed of 0.1 gives 250 ms and 0.6 gives 600 ms.
     */
    private void spreadRipple(final Cell targetCell, int startX, int startY, boolean isBouncy, boolean disableRipple) {
        if (!active) return;

        // Calculate the farthest corner distance for the wave
        double dist1 = Math.hypot(startX - targetCell.bounds.left, startY - targetCell.bounds.top);
        double dist2 = Math.hypot(startX - targetCell.bounds.right, startY - targetCell.bounds.top);
        double dist3 = Math.hypot(startX - targetCell.bounds.left, startY - targetCell.bounds.bottom);
        double dist4 = Math.hypot(startX - targetCell.bounds.right, startY - targetCell.bounds.bottom);
        float maxDistance = (float) Math.max(Math.max(dist1, dist2), Math.max(dist3, dist4));

        float speed;
        if (isBouncy) {
            speed = DimenUtils.screenWidth * 1.0f / viewport.getColumns() * maxDistance / DimenUtils.screenHeight;
        } else {
            speed = viewport.scale / viewport.getColumns() * DimenUtils.screenWidth * maxDistance / DimenUtils.screenHeight;
        }
        long duration = (long) (Math.min(1.0f, Math.max(speed, 0.25f)) * (isBouncy ? 4000.0f : 1000.0f));
        animDuration = duration;

        targetCell.animStart = System.currentTimeMillis();
        targetCell.animDuration = duration;

        // When ripples are off, or turned off for this call as pixel fills do, the cell is drawn
        // and logged as painted at once.
        if (HapticSettings.ripplesEnabled && !disableRipple) {
            targetCell.animating = true;
            painter.setAnimating(true);
            synchronized (renderer) {
                board.ripples.add(new ClippedPathItem(targetCell, startX, startY, maxDistance, isBouncy));
            }
            startRipples();
        } else {
            targetCell.animating = false;
            targetCell.painted = true;
            painter.fillCell(board, viewport, renderer, targetCell);
            invalidateView();
            actionLog.onCellPainted(this, targetCell);
        }
    }

    /**
     * Rebuilds each ripple circle from elapsed time. Eased ripples use 1 − (1 − p)⁴, so p 0.5
     * reaches 0.9375 of the radius. The circle is built in board space and copied to device space
     * through the cell's matrix, and a ripple at full radius is marked finished.
     */
    private void stepRipples() {
        long now = System.currentTimeMillis();
        if (!board.ripples.isEmpty()) {
            long now2 = System.currentTimeMillis();
            synchronized (renderer) {
                for (int j = 0; j < board.ripples.size(); j++) {
                    ClippedPathItem rp = (ClippedPathItem) board.ripples.get(j);
                    if (rp == null) continue;
                    float progress = Math.min(1.0f, (now2 - rp.cell.animStart) * 1.0f / rp.cell.animDuration);
                    float cur;
                    if (HapticSettings.ripplesEnabled) {
                        cur = (float) (rp.eased ? 1.0 - Math.pow(1.0 - progress, 4.0) : progress);
                    } else {
                        cur = 1.0f;
                    }
                    rp.radius = rp.maxRadius * cur;
                    rp.path.reset();
                    rp.devicePath.reset();
                    rp.path.addCircle(rp.centerX, rp.centerY, rp.radius, Path.Direction.CW);
                    rp.devicePath.addCircle(rp.centerX, rp.centerY, rp.radius, Path.Direction.CW);
                    rp.devicePath.transform(rp.cell.matrix);
                    if (cur == 1f) {
                        rp.finished = true;
                    }
                }

                // During replay, ripples whose cells have stopped animating are dropped here.
                // Otherwise settleRipples handles finished ones.
                if (replayActive) {
                    Iterator it = board.ripples.iterator();
                    while (it.hasNext()) {
                        if (!((ClippedPathItem) it.next()).cell.animating) {
                            it.remove();
                        }
                    }
                    if (board.ripples.isEmpty()) ripplesRunning = false;
                } else {
                    settleRipples();
                }
            }
            postInvalidateView();
        }

        if (ripplesRunning) {
            // The wait is 7 ms minus this step's own time, and never below 1; a 3 ms step waits 4
            // ms.
            long delay = Math.max(1L, 7L - (System.currentTimeMillis() - now));
            renderHandler.removeMessages(0);
            // Steps about every 7 ms while ripples run; removing first keeps only one step queued.
            renderHandler.postDelayed(() -> stepRipples(), delay);
        }
    }

    /**
     * Each finished ripple is drawn into the fill layer and logged once, then kept for 200 ms
     * more. The list is cleared only when every ripple has been applied and its removal time has
     * passed, and the animating flags drop when it is empty.
     */
    private void settleRipples() {
        if (!ripplesRunning) return;
        long now = System.currentTimeMillis();
        boolean allDone = true;
        boolean anyDone = false;
        for (Object obj : board.ripples) {
            ClippedPathItem rp = (ClippedPathItem) obj;
            if (rp == null) continue;

            if (rp.finished) {
                if (!rp.applied) {
                    rp.cell.animating = false;
                    rp.applied = true;
                    rp.removeAt = now + 200;

                    renderer.drawItem(board.fillLayer, rp.cell);
                    actionLog.onCellPainted(this, rp.cell);
                    anyDone = true;
                } else if (now >= rp.removeAt) {
                    continue;
                }
            }
            allDone = false;
        }

        if (anyDone) {
            // The painter updates filled cells once per batch of newly applied ripples, not once
            // per cell.
            painter.updateFilled(board, viewport, renderer, false);
        }

        if (allDone) {
            board.ripples.clear();
        }
        if (board.ripples.isEmpty()) {
            painter.setAnimating(false);
            ripplesRunning = false;
        }
    }

    /**
     * Starts new statistics at the current time. It runs from resetState on every new load.
     */
    public void resetSession() {
        sessionStartTime = System.currentTimeMillis();
        hintCount = 0;
        tapCount = 0;
        fillCount = 0;
        zoomHistory = new ArrayList();
        frameSamples = new ArrayDeque(61);
    }

    /**
     * Saves only when something was filled since load, through the action log without a bitmap
     * callback, then reports completion or abort to the facade.
     */
    public void saveProgress(boolean completed) {
        if (!active || released) return;
        if (!dirty) return;
        actionLog.save(this, false, null);
        // abortPicture receives the filled-cell count first and the total cell count second.
        int total = board.filledCells.size();
        int filled = board.cells.size();
        if (completed) {
            ColoringFacade.completePicture(templateName);
        } else {
            ColoringFacade.abortPicture(templateName, total, filled);
        }
    }

}
