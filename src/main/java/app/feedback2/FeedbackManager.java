/*
 * Handles filled cells during painting: it records them on the board, writes their coordinates to
 * a binary stream on a background thread, plays click and vibration feedback, and moves the
 * selection toward an unfinished group. It also checks for completion and posts EVENT_COMPLETED
 * through EventBus. The stream must be set with setOutput before cells are filled, because writes
 * use it directly, and save queues its close behind pending writes. Main-thread work goes through
 * a Handler, and selection moves wait DELAY_MS.
 */
package app.feedback2;

import app.painting.PaintCore;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;

import app.feedback.HapticSettings;
import app.feedback.SoundPlayer;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.analytics.CacheUtilsKt;
import app.analytics.ColoringPrefs;

import app.util3.ColoringFacade;

import app.model.Cell;
import app.model.ColorGroup;

public class FeedbackManager {

    public static interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    public static long DELAY_MS = 300L;
    /**
     * A single thread keeps the stream writes and the close in the order they were submitted.
     */
    Executor executor = Executors.newSingleThreadExecutor();
    Handler handler = new Handler(Looper.getMainLooper());
    DataOutputStream output;
    Vibrator vibrator = (Vibrator) ColoringFacade.getContext().getSystemService(Context.VIBRATOR_SERVICE);
    /**
     * Once true, notifyCompletion returns at once, so it does not post EVENT_COMPLETED again.
     */
    boolean done ;

    /**
     * Writes each cell as two shorts, group index then index in group. Values outside the 16-bit range lose their high
     * bits. Holds the lock so save cannot close the stream mid-batch. Write errors are
     * dropped.
     */
    private void writeShorts(List<Cell> paintedCells) {
        synchronized (this) {
            try {
                for (Cell cell : paintedCells) {
                    output.writeShort(cell.groupIndex);
                    output.writeShort(cell.indexInGroup);
                }
                output.flush();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Highlights the group with this index, with vibration and click, if it is available and not
     * yet highlighted. If animation is on and the current selection is a finished group, it then
     * schedules a move to the nearest unfinished group after it, or else before it. Example: with
     * group 2 selected and finished, 3 finished and 4 unfinished, index 4 is selected. Otherwise
     * -1 is selected.
     */
    private void selectItem(PaintCore core, int index) {
        ColorGroup g = null;
        // only the first group with this index is considered
        for (ColorGroup group : core.board.groups) {
            if (group.index == index) {
                if (group.isAvailable() && !group.highlighted) {
                    group.highlighted = true;
                    g = group;
                    vibrate(core);
                    SoundPlayer.playClick();
                }
                break;
            }
        }

        // A group already highlighted or unavailable ends here, so filling it again does not
        // repeat the feedback or the selection.
        if (null == g) {
            return;
        }

        int selected = EventBus.getInstance().selectedColor;
        ColorGroup thisG = g;

        // selected is -1 when nothing is chosen, and the bounds test keeps get from throwing.
        if (HapticSettings.animationEnabled && selected >= 0 && selected < core.board.groups.size() && core.board.groups.get(selected).finished) {
            for (int i = selected + 1; i < core.board.groups.size(); i++) {
                ColorGroup gr = core.board.groups.get(i);
                if (!gr.finished) {
                    int index2 = i;
                    handler.postDelayed(() -> EventBus.getInstance().selectIndexFull(index2, false, true, thisG), DELAY_MS);
                    return;
                }
            }
            for (int i = selected - 1; i >= 0; i--) {
                ColorGroup gr = core.board.groups.get(i);
                if (!gr.finished) {
                    int index2 = i;
                    handler.postDelayed(() -> EventBus.getInstance().selectIndexFull(index2, false, true, thisG), DELAY_MS);
                    return;
                }
            }
        }
        // Reached when animation is off, when the selection is not a finished group, or when every
        // other group is finished.
        handler.postDelayed(() -> EventBus.getInstance().selectIndexFull(-1, false, true, thisG), DELAY_MS);
    }

    /**
     * Every group must be finished. Without validateAll, and with a template name that lacks
     * "pixel", that is enough; otherwise every cell in allCells must also be painted.
     */
    private void notifyCompletion(PaintCore core, boolean validateAll) {
        if (done || core == null || core.board == null || core.board.groups == null) {
            return;
        }

        for (ColorGroup group : core.board.groups) {
            if (!group.finished) {
                return;
            }
        }

        // Without validateAll, and unless the template name contains "pixel", finished groups are
        // enough. Otherwise every cell must also be painted.
        if (!validateAll && (core.templateName == null || !core.templateName.contains("pixel"))) {
            done = true;

            EventBus.getInstance().post(EventBus.EVENT_COMPLETED);
            return;
        }

        List<Cell> all = core.board.allCells;
        // A null list skips the cell check, so completion is posted.
        if (all != null) {
            for (Cell cell : all) {
                if (!cell.painted) {
                    return;
                }
            }
        }
        done = true;
        EventBus.getInstance().post(EventBus.EVENT_COMPLETED);
    }

    /**
     * Passes validateAll as true, so completion also needs every cell to be painted.
     */
    public void onCellPainted(PaintCore core, Cell item) {
        item.painted = true;
        notifyCompletion(core, true);
    }

    public void onCellFilled(PaintCore core, Cell item) {
        onCellsFilled(core, Collections.singletonList(item));
    }

    /**
     * Null or empty input does nothing. The list is copied before the write is queued, so later
     * changes by the caller do not reach the background write.
     */
    public void onCellsFilled(PaintCore core, List<Cell> paintedCells) {
        if (paintedCells == null || paintedCells.isEmpty()) {
            return;
        }
        for (Cell cell : paintedCells) {
            core.board.paintedCells.add(cell);
        }
        ArrayList<Cell> arrayList = new ArrayList<>(paintedCells);
        executor.execute(() -> writeShorts(arrayList));
        // This is queued on the main thread before selectItem's delayed selection, so listeners
        // hear of the paint first.
        EventBus.getInstance().post(EventBus.EVENT_ITEM_PAINTED);
        // The first cell's group is the one checked for completion.
        selectItem(core, paintedCells.get(0).groupIndex);
        for (Cell cell : paintedCells) {
            // Runs after selection handling, so session cells are recorded for every filled cell
            // in the batch.
            core.addSessionCell(cell.position);
        }
    }

    /**
     * Closes the stream when completed, stores the painted fraction, clears dirty, renders the
     * board to a bitmap and caches it, then gives the bitmap to the callback on the main thread or
     * recycles it.
     */
    public void save(PaintCore core, boolean completed, BitmapCallback callback) {
        // The close is queued on the executor so writeShorts batches queued earlier run before it.
        if (completed) {
            // Takes the current stream, so a later setOutput does not change which stream gets
            // closed.
            DataOutputStream stream = output;
            executor.execute(() -> {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            });
        }
        // The 1.f factor makes this floating-point division: 50 painted of 200 gives 0.25, and an
        // empty allCells gives NaN or Infinity instead of an exception.
        ColoringPrefs.setCompletionPercent(core.templateName, core.board.paintedCells.size() * 1.f / core.board.allCells.size());
        core.dirty = false;

        Bitmap bitmap = core.renderer.renderBitmap(core.board.shapes, core.board.bitmap, core.viewport.getWidth(), core.viewport.getHeight(), core.viewport.getScale());
        List<Bitmap> bitmaps = new ArrayList<>();
        bitmaps.add(bitmap);
        CacheUtilsKt.saveBitmapsToCache(bitmaps, bitmap.getWidth(), bitmap.getHeight(), core.templateName, false, true, false, completed);
        // The callback takes over the bitmap; without one, it is recycled right after caching.
        if (callback != null) {
            handler.post(() -> callback.onBitmapReady(bitmap));
        } else {
            bitmap.recycle();
        }

        executor.execute(() -> {
        });
        System.gc();
    }

    public void setOutput(DataOutputStream output) {
        this.output = output;
    }

    /**
     * Does nothing for an inactive core. With animation on, it selects the first unfinished group
     * and returns; if every group is finished, or animation is off, it posts EVENT_COMPLETED when
     * every cell of every group is verified.
     */
    public void finishWhenSelected(PaintCore core) {
        if (!core.active) {
            return;
        }

        // select the first unfinished group
        if (HapticSettings.animationEnabled) {
            for (int i = 0; i < core.board.groups.size(); i++) {
                ColorGroup gr = core.board.groups.get(i);
                if (!gr.finished) {
                    EventBus.getInstance().selectIndexFull(i, false, true, null);
                    return;
                }
            }
        } else {
            EventBus.getInstance().selectIndexFull(-1, false, true, null);
        }

        boolean verified = true;
        for (ColorGroup group : core.board.groups) {
            for (Cell cell : group.cells) {
                if (!cell.verified) {
                    verified = false;
                    // The break leaves only the inner loop; the outer loop goes on, but verified
                    // stays false.
                    break;
                }
            }
        }
        if (verified) {
            done = true;
            EventBus.getInstance().post(EventBus.EVENT_COMPLETED);
        }
    }

    /**
     * Gives no vibration when the preference is off or there is no vibrator service. On API 26 and
     * up it is a 30 ms one-shot at default amplitude; older versions use the duration call with
     * navigation-guidance audio attributes.
     */
    public void vibrate(PaintCore core) {
        if (!ColoringPrefs.isVibrationSwitch()) {
            return;
        }
        if (vibrator == null) {
            return;
        }
        final AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE).build();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            long mills = 30;
            VibrationEffect vibrationEffect = VibrationEffect.createOneShot(mills, VibrationEffect.DEFAULT_AMPLITUDE);
            vibrator.vibrate(vibrationEffect);
        } else {
            vibrator.vibrate(30, attributes);
        }
    }
}
