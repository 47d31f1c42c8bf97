/*
 * Loads a raster coloring picture on a background thread and keeps its pixels in step with the
 * player's moves. load starts a worker that copies the picture bitmap into pixelBuffer, parses a
 * binary region file into SegmentList chains of ListNode pixels held in grid, then reads the saved
 * move file into sequence. Placing, replaying, jumping and highlighting all edit pixelBuffer,
 * either through the renderer or from the colors stored in the nodes, and then push it into bitmap
 * with flushPixels. The destroyed flag stops every loading loop early, and the singleton is
 * reused, so close resets grid nodes instead of reallocating them.
 */
package app.picture2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Pair;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import app.analytics.CacheUtilsKt;
import app.analytics.EventBus;
import app.analytics.FrameState;
import app.analytics.GameConfig;
import app.analytics.ListNode;
import app.analytics.PictureProgress;
import app.analytics.SegmentList;
import app.render.DoubleLayoutPainter;
import app.render.Painter;
import app.render.SingleBitmapPainter;
import app.util2.CloseUtils;

public class BitmapResolver extends PictureResolver {
    public Bitmap bitmap;
    /**
     * Every regular region in file order; a ListNode's state is its index here, which closureAt
     * uses to map a pixel back to its region.
     */
    public List<SegmentList> allClosures;

    /**
     * Working copy of the picture's pixels, one int per pixel at index y * size + x; edits land
     * here first and reach bitmap only through flushPixels.
     */
    IntBuffer pixelBuffer;

    /**
     * Regions from the trailing block of the region file; they are kept out of allClosures and are
     * only painted raw during replay.
     */
    List autoBlackList;
    public static BitmapResolver instance2 = new BitmapResolver();

    /**
     * One node per pixel, indexed [x][y], holding the pixel index (key), its original color
     * (order), its region index (state) and the next pixel of that region. Nodes are created
     * lazily and survive close, which only resets them.
     */
    ListNode[][] grid = new ListNode[GameConfig.getSize()][GameConfig.getSize()];
    /**
     * Background loader; load joins the previous one before starting another, so only one thread
     * fills the shared state at a time.
     */
    Thread worker = null;
    private Painter renderer;

    private BitmapResolver() {
        CacheUtilsKt.logDebug("picture resolver constructor");
    }

    /**
     * Adds a slice of load progress, caps it at 100 and reports it against progressMax.
     */
    private void advanceProgress(float fraction) {
        progress += fraction;
        if (progress > 100) {
            progress = 100;
        }
        if (PictureResolver.progressListener != null) {
            PictureResolver.progressListener.onProgress((int) progress, progressMax);
        }
    }

    /**
     * Restores a region's original colors by writing each node's stored order back at its pixel
     * index, which undoes renderClosure.
     */
    private void writeBack(SegmentList closure) {
        ListNode item = closure.getHead();
        while (item != null) {
            int pixel = item.getKey();
            pixelBuffer.put(pixel, item.getOrder());
            item = item.getNext();
        }
    }

    /**
     * Row-major index; with size 1000, (3, 2) gives 2003.
     */
    private int pixelIndex(int x, int y) {
        return (y * GameConfig.getSize()) + x;
    }

    /**
     * Rewinds first because copyPixelsFromBuffer reads from the buffer's current position; skipped
     * when there is no buffer or bitmap, or once the bitmap is recycled.
     */
    private synchronized void flushPixels() {

        if (pixelBuffer != null && bitmap != null && !bitmap.isRecycled()) {
            pixelBuffer.rewind();
            bitmap.copyPixelsFromBuffer(pixelBuffer);
        }
    }

    /**
     * Type 0 draws the picture bitmap alone; any other type makes it alpha-capable and pairs it
     * with a second bitmap from the c cache file. Fresh region lists, pixel buffer and palette are
     * then allocated.
     */
    private void initPicture(String packName, int type) {
        bitmap = CacheUtilsKt.loadBitmap(CacheUtilsKt.getCacheFile(packName, "p").getAbsolutePath());
        if (type == 0) {
            renderer = SingleBitmapPainter.create(bitmap);
        } else {
            bitmap.setHasAlpha(true);
            Bitmap collisions = CacheUtilsKt.loadBitmap(CacheUtilsKt.getCacheFile(packName, "c").getAbsolutePath());
            renderer = DoubleLayoutPainter.create(bitmap, collisions);
        }
        allClosures = new ArrayList();
        autoBlackList = new ArrayList();
        pixelBuffer = IntBuffer.allocate(GameConfig.getScreenArea());
        pixelBuffer.position(0);
        palette = new int[GameConfig.getBufferSize() * GameConfig.getBufferSize()];
    }

    /**
     * A bufferSize by bufferSize tile that renderClosure repeats over a region as the highlight
     * pattern.
     */
    int[] palette;

    /**
     * Fills the tile as a checkerboard of four quarters: top-left and bottom-right get the primary
     * color, the other two the secondary. With len 8, row 2 col 3 is primary and row 2 col 5 is
     * secondary.
     */
    private void fillPalette() {
        int len = GameConfig.getBufferSize();
        int itt = 0;

        for(int i = 0; i < len; i++){
            for(int j = 0; j < len; j++){
                if((i < len / 2 && j < len / 2) || i >= len / 2 && j >= len / 2){
                    palette[itt ++] = app.analytics.GameConfig.getPrimaryColor();//primary
                } else {
                    palette[itt ++] = app.analytics.GameConfig.getSecondaryColor();//secondary
                }
            }
        }
    }

    /**
     * Paints the region into the buffer, pushes the buffer to the bitmap, then posts events 3 and
     * 4.
     */
    private synchronized void resolveClosure(SegmentList closure) {
        drawClosure(closure);
        flushPixels();
        EventBus.post(3, null);
        EventBus.post(4, null);
    }

    private void drawClosure(SegmentList closure) {
        renderer.fillPixels(closure, pixelBuffer);
    }

    private void drawAutoBlack(SegmentList closure) {
        renderer.fillRawPixels(closure, pixelBuffer);
    }

    /**
     * Returns null off the picture, on a pixel with no node, or on a node whose state is negative.
     */
    private SegmentList closureAt(int x, int y) {
        if (x < 0 || x >= GameConfig.getSize() || y < 0 || y >= GameConfig.getSize()) {
            return null;
        }
        if (grid[x][y] == null || grid[x][y].getState() < 0){
            return null;
        }
        return (SegmentList)allClosures.get(grid[x][y].getState());
    }

    /**
     * Region file layout: an unsigned byte color count; per color an int kept as both the color's
     * completed count and each of its regions' index, a short region count, and per region an int
     * first pixel, a short link count and a pixel chain; then a short count of auto-black chains.
     * Load progress splits 99 evenly across colors and each share across that color's regions, so
     * 3 colors of 4 regions add 8.25 per region.
     */
    private void readBinStreams(DataInputStream binStream, DataInputStream seqStream) {
        long runtime = System.currentTimeMillis();
        try {
            // Masking keeps counts above 127 from turning negative.
            int colorCount = ( (int)binStream.readByte() ) & 0xFF;
            CacheUtilsKt.logDebug("resolve bin color count " + colorCount);
            float progressPortion = (float) 99 / colorCount;
            int closureCount, index;
            for (int colorIndex = 0; colorIndex < colorCount && !destroyed; colorIndex++) {
                index = binStream.readInt();

                PictureProgress color = new PictureProgress(colorIndex);
                color.setCompletedCount(index);
                colors.add(color);

                closureCount = binStream.readShort();

                float closureProgressPortion = (float) progressPortion / closureCount;

                for (int closureIndex = 0; closureIndex < closureCount && !destroyed; closureIndex++) {
                    SegmentList closure = new SegmentList();
                    allClosures.add(closure);
                    // The region's position inside its color, which the move file stores as the
                    // second short of each move.
                    closure.setCode((short)color.getChildren().size());
                    color.getChildren().add(closure);
                    closure.setColIndex(colorIndex);
                    int firstIndex = binStream.readInt();
                    short linksCount = binStream.readShort();
                    color.getItems().add(firstIndex);
                    closure.setRowIndex(firstIndex);
                    closure.setIndex(index);
                    // Must follow allClosures.add, because readClosure tags each pixel with the
                    // last index in allClosures.
                    readClosure(closure, binStream);
                    closure.setCount(linksCount);
                    color.getLinks().add((int) linksCount);
                    advanceProgress(closureProgressPortion);
                }

                if (color.getChildren().size() == 1) {
                    CacheUtilsKt.logDebug("resolve color index ONLY ONE CLOSURE! " + colorIndex);
                }
            }
            short autoBlackCount = binStream.readShort();
            CacheUtilsKt.logDebug("resolveBin auto black " + (int) autoBlackCount);
            for (int i = 0; i < autoBlackCount && !destroyed; i++) {
                SegmentList closure = new SegmentList();
                autoBlackList.add(closure);
                readClosure(closure, binStream);
            }
            CacheUtilsKt.logDebug("resolveBin1 " + (System.currentTimeMillis() - runtime));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A read failure also closes the move stream and rethrows, so the worker's catch
            // reports onError; the finally still closes the region stream.
            CacheUtilsKt.logDebug("resolveBin1 IOException");

            e.printStackTrace();
            CloseUtils.closeWithSuppressed(seqStream, e);
            throw new RuntimeException(e);
        }finally {
            try {
                binStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Moves are read as (color, region-in-color) short pairs until EOF, which is the normal
        // end; pairs outside the loaded colors or regions are dropped.
        try {
            short col, closed;
            while (!destroyed) {
                col = seqStream.readShort();
                closed = seqStream.readShort();
                if (col < colors.size() && closed < ((PictureProgress) colors.get(col)).getChildren().size()) {
                    sequence.add(new Pair(col, closed));
                }
            }
        } catch (EOFException e) {
            CacheUtilsKt.logDebug("read seq bin end");
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                seqStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Set outright because the per-region steps only add up to 99.
        setLoadProgress(100);
        CacheUtilsKt.logDebug("resolveBin2 " + (System.currentTimeMillis() - runtime));
        if (!destroyed) {
            EventBus.post(1, null);
        }
    }

    /**
     * Seeds the buffer with the bitmap's pixels so readClosure can record each pixel's original
     * color; must run after initPicture and before readBinStreams.
     */
    private void copyPixelsToBuffer() {
        bitmap.copyPixelsToBuffer(pixelBuffer);
        pixelBuffer.rewind();
    }

    /**
     * The worker opens the move file for appending, loads the bitmaps, seeds buffer and palette,
     * parses both files and maps color ids. Any exception ends in onError. If destroy was called
     * meanwhile it closes and returns without marking ready; otherwise it posts event 0, sets
     * ready and calls onComplete.
     */
    private void startResolve(String picName, File binCacheFile, File seqCacheFile, int type) {
        worker = new Thread() {
            @Override
            public void run() {
                try {
                    open(picName, seqCacheFile);
                    DataInputStream inBin = null;
                    DataInputStream inSeq = null;

                    initPicture(picName, type);

                    copyPixelsToBuffer();
                    fillPalette();

                    inBin = new DataInputStream(new FileInputStream(binCacheFile));
                    inSeq = new DataInputStream(new FileInputStream(seqCacheFile));

                    readBinStreams(inBin, inSeq);

                    applyIndexMap();

                    if (destroyed) {
                        CacheUtilsKt.logDebug("resolvePictureAndBin isDestroyed release");
                        BitmapResolver.this.close();
                        return;
                    }

                    EventBus.post(0, null);
                    ready = true;

                    if (PictureResolver.progressListener != null) {
                        PictureResolver.progressListener.onComplete();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (PictureResolver.progressListener != null) {
                        PictureResolver.progressListener.onError();
                    }
                }
            }
        };
        worker.start();
    }

    /**
     * A chain is an int run count and a direction flag, then per run an int start pixel and a
     * short length. True lays runs along x, false along y; with size 1000, start 2003 and length 3
     * across gives (3,2), (4,2), (5,2). Each pixel's node is appended to the region's chain.
     */
    private void readClosure(SegmentList closure, DataInputStream inBin) throws IOException {

        int size = inBin.readInt();
        int i = 0;
        boolean direction = inBin.readBoolean();
        while (i < size && !destroyed) {
            int firstIndex = inBin.readInt();
            short runLength = inBin.readShort();
            int ppx = firstIndex % GameConfig.getSize();
            int py = firstIndex / GameConfig.getSize();
            int px;
            int k = 0;
            while (k < runLength && !destroyed) {
                int b = direction ? pixelIndex(ppx + k, py) : pixelIndex(ppx, py + k);
                px = direction ? ppx + k : ppx;
                int py1 = direction ? py : py + k;
                // Reuses a node left by an earlier picture, refreshing its key.
                if (grid[px][py1] == null) grid[px][py1] = new ListNode(b);
                else grid[px][py1].setKey(pixelIndex(px, py1));
                grid[px][py1].setOrder(pixelBuffer.get(b));
                grid[px][py1].setState((short)(allClosures.size() - 1));
                if (closure.head == null) {
                    closure.head = grid[px][py1];
                    closure.tail = grid[px][py1];
                } else {
                    closure.tail.setNext(grid[px][py1]);
                    closure.tail = grid[px][py1];
                }

                k++;
            }
            i++;
        }
    }

    private void setLoadProgress(float p) {
        progress = p;
        if (PictureResolver.progressListener != null) {
            PictureResolver.progressListener.onProgress((int) progress, progressMax);
        }
    }

    /**
     * Both load entry points hand identical arguments to exportLayers, with false as the last one.
     */
    @Override
    public void startLoad(String picName, boolean col, boolean done, boolean bg) {
        renderer.exportLayers(picName, col, done, bg, false);
    }

    @Override
    public void startLoadCached(String picName, boolean col, boolean done, boolean bg) {
        renderer.exportLayers(picName, col, done, bg, false);
    }

    /**
     * Puts each pixel that belongs to a region back to its original color; other pixels keep their
     * value. Used before redrawing from step 0.
     */
    protected void rewindPixels() {
        pixelBuffer.rewind();
        for (int x = 0; x < GameConfig.getSize(); x++) {
            for (int y = 0; y < GameConfig.getSize(); y++) {
                if (grid[x][y] != null && grid[x][y].getState() >= 0) {
                    pixelBuffer.put(grid[x][y].getKey(), grid[x][y].getOrder());
                }
            }
        }
    }

    /**
     * Creates the move file if needed and fails if it still does not exist. Returns the singleton
     * at once; the picture is usable only after onComplete fires.
     */
    public PictureResolver load(String picName, int type) {
        File binCacheFile = CacheUtilsKt.getCacheFile(picName, "b");
        File seqCacheFile = CacheUtilsKt.getCacheFile(picName, "s");

        if (!seqCacheFile.exists()) {
            try {
                seqCacheFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (binCacheFile== null || !seqCacheFile.exists()) {
            throw new IllegalArgumentException("Error bitmap or config");
        }

        if (worker != null) {
            try {
                worker.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        startResolve(picName, binCacheFile, seqCacheFile, type);

        return instance2;
    }

    public void draw(Canvas canvas, Paint originalPaint, RectF screenBounds) {
        renderer.draw(canvas, originalPaint, screenBounds);
    }

    /**
     * Also paints the resolved region into the buffer, leaving the flush to the caller.
     */
    @Override
    protected SegmentList getSequenceItem(int i) {
        SegmentList closure = (SegmentList)super.getSequenceItem(i);

        if (closure != null) {
            drawClosure(closure);
        }
        return closure;
    }

    /**
     * Paints the palette tile repeated across the picture; with size 1000 and bufferSize 8, pixel
     * 2011 is x 11, y 2 and takes palette[2 * 8 + 3]. An order of -1 gets the palette color as is,
     * any other is blended with it.
     */
    protected void renderClosure(FrameState closure) {
        ListNode item = ((SegmentList)closure).getHead();
        while (item != null) {
            int pixel = item.getKey();
            
            int col = ((pixel % GameConfig.getSize()) % GameConfig.getBufferSize());
            int row = ((pixel / GameConfig.getSize()) %  GameConfig.getBufferSize());

            int color = palette[row * GameConfig.getBufferSize() + col];

            if(item.getOrder() == -1){
                pixelBuffer.put(pixel, color);
            } else {
                pixelBuffer.put(pixel, app.analytics.CacheUtilsKt.blendColors(item.getOrder(), color));
            }

            item = item.getNext();
        }
    }

    /**
     * Fills the region under the point only if it is still hidden and of the selected color, then
     * gives it the next move number, stores completion and appends the move to the file.
     */
    @Override
    protected boolean tryPlace(int x, int y, boolean repeat) {
        SegmentList closure = closureAt(x, y);
        if (closure != null && !closure.isVisible() && closure.getColIndex() == PictureProgress.getSharedValue()) {
            resolveClosure(closure);
            closure.setLevel(moveIndex ++);
            setProgress(progressFraction());
            writeSeqPair((short) closure.getColIndex(), closure.getCode());
            return true;
        }
        return false;
    }

    /**
     * Setting destroyed stops the worker's loops. If loading already finished, resources are
     * released here; otherwise the worker releases them when it sees the flag.
     */
    @Override
    public void destroy() {
        destroyed = true;

        if (isReady()) {
            ready = false;
            CacheUtilsKt.logDebug("destroy release");

            close();
        }
    }

    /**
     * Auto-black regions are painted over the recorded moves; the flush is skipped when no move
     * was recorded.
     */
    @Override
    public void replay() {
        super.replay();
        for (int i = 0; i < autoBlackList.size(); i++) {
            drawAutoBlack((SegmentList)autoBlackList.get(i));
        }
        if (sequence.size() > 0) flushPixels();
    }

    /**
     * Redraws every move from step to the end, restoring original pixels first when step is 0,
     * then flushes once.
     */
    @Override
    public void jumpTo(int step) {
        if (step == 0) rewindPixels();

        for (int i = step; i < sequence.size(); i++) {
            getSequenceItem(i);
        }
        flushPixels();
    }

    /**
     * 5 moves over 20 regions gives 0.25.
     */
    @Override
    public float progressFraction() {
        return moveIndex * 1f / allClosures.size();
    }

    /**
     * Gives the color of the region under the point for selection, or -1 when there is none, it is
     * shown already, it has the current color, or its stored index is 0.
     */
    @Override
    public int indexAt(int tx, int ty) {
        SegmentList closure = closureAt(tx, ty);
        if (closure != null && closure.getIndex() != 0 && !closure.isVisible() && closure.getColIndex() != PictureProgress.getSharedValue()) {
            int colIndex = closure.getColIndex();
            return colIndex;
        }
        return -1;
    }

    /**
     * For each hidden region: with fillVisible, regions of the selected color are locked and
     * painted with the palette pattern; otherwise a locked region is unlocked and restored. The
     * lock marks which regions show the pattern, so only those are restored.
     */
    @Override
    public synchronized void refresh(boolean fillVisible) {
        for(ListIterator<SegmentList> iterator =
            allClosures.listIterator(); iterator.hasNext(); ) {
            SegmentList closure = iterator.next();
            if (!closure.isVisible()) {
                if (closure.getColIndex() == PictureProgress.getSharedValue() && fillVisible) {
                    closure.setLocked(true);
                    renderClosure(closure);
                } else if (closure.isLocked()) {
                    closure.setLocked(false);
                    writeBack(closure);
                }
            }
        }
        flushPixels();
    }

    /**
     * After the base cleanup, empties both region lists, resets grid nodes for reuse, destroys the
     * renderer and drops the worker reference.
     */
    @Override protected void close() {
        super.close();

        allClosures.clear();
        autoBlackList.clear();

        for (int x = 0; x < GameConfig.getSize(); x++) {
            for (int y = 0; y < GameConfig.getSize(); y++) {
                if (grid[x][y] != null) grid[x][y].reset();
            }
        }
        renderer.destroy();
        CacheUtilsKt.logDebug("release bitmap null");

        worker = null;
        System.gc();
    }

    /**
     * Draws one move and flushes. Returns true when step is negative or at or past the last move;
     * with 5 moves, step 4 gives true and step 3 false.
     */
    @Override public boolean stepTo(int step) {
        if (step < sequence.size()) {
            if (step == 0) rewindPixels();
            getSequenceItem(step);
            flushPixels();
        }
        return step < 0 || step >= sequence.size() - 1;
    }

}
