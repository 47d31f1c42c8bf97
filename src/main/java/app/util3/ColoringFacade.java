/*
 * Static entry point for picture coloring over two engines: PaintCore when useNewEngine is set,
 * PictureResolver otherwise, chosen per call. Settings calls mostly pass a flag straight to
 * ColoringPrefs or GameConfig, often under a different name. Lifecycle calls go to the single
 * registered ColoringListener. On finish or abort, they also save session stats, reset the
 * engine's session and log an event with the picture's meta. getContext returns null until
 * initialize has stored the context, and ColoringPrefs.init is only called there.
 */
package app.util3;

import app.analytics.Achievements;
import app.analytics.CacheUtilsKt;
import app.analytics.ColoringPrefs;
import app.analytics.GameConfig;
import app.analytics.PaintInfo;
import app.analytics.PictureProgress;
import app.analytics.SoundPlayer;
import app.feedback.DimenUtils;
import app.feedback.HapticSettings;
import app.painting.FinishCallback;
import app.painting.PaintCore;
import app.picture2.PictureResolver;
import app.picture2.PictureResolver2;
import app.board.PixelBoard;
import com.doodlemobile.doodle_bi.DoodleBI;
import app.features.FeatureGate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PathEffect;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

public abstract class ColoringFacade {

    /**
     * Set only by initialize; getContext returns it and the new engine opens pictures with it.
     */
    private static Context appContext;

    public static EventCallback eventCallback;
    public static boolean debugEnabled;
    public static boolean trackingEnabled;
    public static boolean logEnabled;
    public static boolean fastMode;
    public static boolean colorEnabled;
    /**
     * Lazy copy of ColoringPrefs.isAlwaysNumber, filled on the first isCachedEnabled call and
     * never cleared here.
     */
    private static Boolean cachedFlag;
    public static Bitmap previewBitmap;
    /**
     * The one listener for lifecycle forwards; while it is null every forward is skipped.
     */
    private static ColoringListener statsListener;
    /**
     * isUpgrade and isSplit are filled from ColoringPrefs during initialize and not written
     * elsewhere in this class.
     */
    public static boolean isUpgrade;
    public static boolean soundEnabled;
    public static boolean cacheEnabled;
    public static boolean drawEnabled;
    public static boolean hintEnabled = true;
    public static boolean isSplit;
    public static final PathEffect dashEffect = null;
    /**
     * Picks the engine in logPaintEvent, getBlockCount, getTimeCost and createNewColoringSequence;
     * the other engine-facing methods each target one engine directly.
     */
    public static boolean useNewEngine = true;
    public static boolean initialized = true;

    public static void reportStub(String event, String bucket, int value) {
    }

    /**
     * Merges pending into the stored hint count before clearing pending, so 5 stored and 2 pending
     * become 7; getTotalCount gives the same sum without merging.
     */
    public static void flushStats() {
        int current = ColoringPrefs.getHintCount();
        int pending = ColoringPrefs.getPendingHint();
        ColoringPrefs.setHintCount(current + pending);
        ColoringPrefs.clearPendingHint();
    }

    public static boolean isSupported() {
        return true;
    }

    /**
     * Both load methods keep the listener in the shared PictureResolver.progressListener,
     * replacing any earlier one; this variant only reports whether a picture is already ready.
     */
    public static boolean loadWithoutCallback(ProgressListener listener) {
        PictureResolver.progressListener = listener;
        return PictureResolver.isAnyReady();
    }

    public static void loadWithCallback(ProgressListener listener) {
        PictureResolver.progressListener = listener;
        // onComplete is called at once only when a picture is ready; otherwise the listener is
        // just stored.
        if (PictureResolver.isAnyReady()) {
            listener.onComplete();
        }
    }

    /**
     * Saves stats for the active engine, which also resets that engine's session, then logs
     * paint_complete or paint_out with the picture's meta.
     */
    private static void logPaintEvent(String picName, boolean isFinish) {
        CacheUtilsKt.logDebug("recordPictureColoringMeta1 logFinishPicEvent");
        if (useNewEngine) {
            saveNewSessionStats(picName);
        } else {
            saveSessionStats(picName);
        }
        // Copied into a new HashMap so the keys added below do not go into the map loadColorMeta
        // returned.
        Map<String, Object> meta = new HashMap<>(ColoringPrefs.loadColorMeta(picName, isFinish));
        PaintInfo paintInfo = Achievements.paintInfo;
        if (paintInfo != null) {
            paintInfo.putCommonFields(meta);
        }
        // Only for an abort on the old engine. The extra keys are added when the shared value v
        // satisfies 0 < v < size. With 5 colors and v = 3, colors.get(3) is read, while v = 0 or v
        // = 5 adds nothing, which keeps the get in range.
        if (!isFinish && !useNewEngine && PictureResolver2.instance3.colors.size() > 0) {
            int pageSize = PictureResolver2.instance3.colors.size();
            PictureProgress.Companion companion = PictureProgress.Companion;
            if (pageSize > companion.getSharedValue() && companion.getSharedValue() > 0) {
                meta.put("out_block", PictureResolver2.instance3.lastKey);
                meta.put("out_color", ((PictureProgress) PictureResolver2.instance3.colors.get(companion.getSharedValue())).getCompletedCount());
            }
        }
        // A finish logs two events, the extra one first.
        if (isFinish) {
            DoodleBI.getInstance().logAdditionalCustomEvent("paint_finish");
        }
        DoodleBI.getInstance().logEvent(isFinish ? "paint_complete" : "paint_out", meta);
    }

    public static void completePicture(String picName) {
        // Duration and block count are read before logPaintEvent, because that call saves stats
        // and then runs init or resetSession on the engine.
        long dur = getTimeCost(picName);
        int blocks = getBlockCount(picName);
        if (statsListener != null) {
            statsListener.onPictureCompleted(picName, dur, blocks);
        }
        logPaintEvent(picName, true);
    }

    public static void onPictureOpened(String picName) {
        if (statsListener != null) {
            statsListener.onPictureStart(picName);
        }
    }

    public static void onIndexChanged(int idx) {
        if (statsListener != null) {
            statsListener.onLevelChanged(idx);
        }
    }

    public static void onCountChanged(int cnt) {
        if (statsListener != null) {
            statsListener.onCountChanged(cnt);
        }
    }

    /**
     * idx and cnt reach only the listener; the logged event carries neither.
     */
    public static void abortPicture(String picName, int idx, int cnt) {
        if (statsListener != null) {
            statsListener.onPictureAborted(picName, idx, cnt);
        }
        logPaintEvent(picName, false);
    }

    public static void onPictureClosed(String picName) {
        if (statsListener != null) {
            statsListener.onPictureEnd(picName);
        }
    }

    /**
     * Uses the live count from the active engine when it exists, else the saved block_count meta;
     * a saved "42" gives 42, a missing or unparsable value gives 0.
     */
    private static int getBlockCount(String picName) {
        if (useNewEngine) {
            PaintCore core = PaintCore.INSTANCE;
            if (core != null) {
                PixelBoard board = core.board;
                if (board != null && board.cells != null) {
                    return board.cells.size();
                }
            }
        } else {
            PictureResolver res = PictureResolver.instance;
            if (res != null) {
                return res.stepCount;
            }
        }
        Object val = ColoringPrefs.loadColorMeta(picName, false).get("block_count");
        if (val != null) {
            try {
                return Integer.parseInt(val.toString());
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

    /**
     * Adds the saved time_cost to the time since the active engine's session start; saved 60000
     * plus a session begun 15000 ms ago gives 75000.
     */
    private static long getTimeCost(String picName) {
        Object val = ColoringPrefs.loadColorMeta(picName, false).get("time_cost");
        long saved = 0;
        if (val != null) {
            try {
                saved = Long.parseLong(val.toString());
            } catch (Exception ignored) {
            }
        }
        long current = 0;
        if (useNewEngine) {
            PaintCore core = PaintCore.INSTANCE;
            // A start time of 0 or less counts as no session, so only the saved total is returned.
            if (core != null && core.sessionStartTime > 0) {
                current = System.currentTimeMillis() - PaintCore.INSTANCE.sessionStartTime;
            }
        } else {
            PictureResolver res = PictureResolver.instance;
            if (res != null) {
                current = System.currentTimeMillis() - res.elapsedMillis;
            }
        }
        // max keeps a start time later than now from lowering the saved total; an unparsable saved
        // value counts as 0.
        return saved + Math.max(0, current);
    }

    /**
     * Returns ColoringPrefs.getHintCountEver, not the pending value that getTotalCount adds in.
     */
    public static int getPendingCount() {
        return ColoringPrefs.getHintCountEver();
    }

    public static int getTotalCount() {
        return ColoringPrefs.getHintCount() + ColoringPrefs.getPendingHint();
    }

    /**
     * PictureResolver.instance is dereferenced without a check, so it must be non-null; the
     * session's counters are recorded and then init is called on the resolver.
     */
    public static void saveSessionStats(String picName) {
        long dur = System.currentTimeMillis() - PictureResolver.instance.elapsedMillis;
        PictureResolver res = PictureResolver.instance;
        ColoringPrefs.recordPictureColoringMeta(picName, dur,
                res.searchCount, res.attemptCount, res.hitCount, res.scoreHistory,
                res.undoStack, res.stepCount);
        PictureResolver.instance.init();
    }

    /**
     * PaintCore.INSTANCE and its board must be non-null; the board's cell count is recorded as
     * block count, then resetSession is called.
     */
    public static void saveNewSessionStats(String picName) {
        long dur = System.currentTimeMillis() - PaintCore.INSTANCE.sessionStartTime;
        PaintCore core = PaintCore.INSTANCE;
        ColoringPrefs.recordPictureColoringMeta(picName, dur,
                core.hintCount, core.tapCount, core.fillCount,
                core.zoomHistory, core.frameSamples, core.board.cells.size());
        PaintCore.INSTANCE.resetSession();
    }

    /**
     * Reloads the current resolver's path with regenerate passed through; does nothing when no
     * resolver exists, whichever engine is selected.
     */
    public static void restartSession(boolean regenerate) {
        PictureResolver res = PictureResolver.instance;
        if (res != null) {
            res.startLoad(res.path, true, false, regenerate);
        }
    }

    public static void setAllSingleColor(boolean enabled) {
        ColoringPrefs.setAllSingleColor(enabled);
    }

    public static void setDebugMode(boolean enabled) {
        ColoringPrefs.setAlwaysNumber(enabled);
    }

    /**
     * isVip reads this setting back through ColoringPrefs.isAutoDraw.
     */
    public static void setSyncEnabled(boolean enabled) {
        ColoringPrefs.setAutoDraw(enabled);
    }

    public static void setTouchEnabled(boolean enabled) {
        ColoringPrefs.setCircleSwitch(enabled);
    }

    /**
     * isTrial reads this setting back through isColorCompleteAutoChange.
     */
    public static void setHintsEnabled(boolean enabled) {
        ColoringPrefs.setColorCompleteAutoChange(enabled);
    }

    public static void setListener(ColoringListener listener) {
        // Replaces any earlier listener; passing null turns every lifecycle forward off.
        statsListener = listener;
    }

    public static void setLogEnabled(boolean enabled) {
        ColoringPrefs.setForceClassic(enabled);
    }

    /**
     * Adds the amount to the hint stock before logging hint_collect with amount and attribution.
     */
    public static void reportCollect(int amount, String attribution) {
        ColoringPrefs.addHints(amount);
        Map<String, Object> meta = new HashMap<>();
        meta.put("collect_amount", amount);
        meta.put("collect_attribution", attribution);
        DoodleBI.getInstance().logEvent("hint_collect", meta);
    }

    public static void setVibrate(boolean enabled) {
        ColoringPrefs.setGradientSwitch(enabled);
    }

    /**
     * Clears the listener stored by either load method.
     */
    public static void clearCallback() {
        PictureResolver.progressListener = null;
    }

    public static void setAnimated(boolean enabled) {
        ColoringPrefs.setGreyCanvas(enabled);
    }

    /**
     * Always opens with preloaded false.
     */
    public static void createSequence(String picName, int size, FinishCallback callback) {
        createNewColoringSequence(picName, size, callback, false);
    }

    /**
     * Any mode other than 2 first resets FeatureGate, so setMode(2) keeps it and setMode(1) resets
     * it; the type is then stored, marked as switched, and returned by getFlagCount.
     */
    public static void setMode(int mode) {
        if (mode != 2) {
            FeatureGate.reset();
        }
        ColoringPrefs.setHighLightType(mode);
        ColoringPrefs.setHighLightSwitched(true);
    }

    /**
     * The new engine opens with getContext, which is null unless initialize has run, and ignores
     * size; the old engine loads by name and size and ignores callback and preloaded.
     */
    public static void createNewColoringSequence(String picName, int size, FinishCallback callback, boolean preloaded) {
        CacheUtilsKt.logDebug("createNewColoringSequence " + picName + " " + size);
        if (useNewEngine) {
            PaintCore.open(getContext(), picName, callback, preloaded);
            return;
        }
        PictureResolver.loadPicture(picName, size);
    }

    /**
     * Merge-small and GameConfig's enabled flag are set opposite, the same pairing initialize uses
     * in its high-resolution branch.
     */
    public static void setLowMemory(boolean enabled) {
        ColoringPrefs.setMergeSmall(enabled);
        GameConfig.setEnabled(!enabled);
    }

    /**
     * Calls loadColorMeta with true and discards the map it returns.
     */
    public static void recordFinish(String picName) {
        ColoringPrefs.loadColorMeta(picName, true);
    }

    public static void setOffline(boolean enabled) {
        ColoringPrefs.setNoColorLine(enabled);
    }

    /**
     * Acts on PictureResolver only; a PaintCore session is not touched.
     */
    public static void pauseSession() {
        PictureResolver res = PictureResolver.instance;
        if (res != null) {
            res.destroy();
        }
    }

    public static void setRecording(boolean enabled) {
        GameConfig.setDebug(enabled);
    }

    /**
     * Returns the setting setAllSingleColor writes, not the initialized field.
     */
    public static boolean isInitialized() {
        return ColoringPrefs.isAllSingleColor();
    }

    public static void setSmoothing(boolean enabled) {
        ColoringPrefs.setRemoveMask(enabled);
    }

    /**
     * Only the first call reads ColoringPrefs; later setDebugMode calls change the stored setting
     * but not what this returns while the class stays loaded.
     */
    public static boolean isCachedEnabled() {
        if (cachedFlag == null) {
            cachedFlag = ColoringPrefs.isAlwaysNumber();
        }
        return cachedFlag;
    }

    public static void setDebugLog(boolean enabled) {
        ColoringPrefs.setRemoveNumber(enabled);
    }

    public static boolean isReady() {
        return isShowAdsPrompt();
    }

    public static void setPreviewEnabled(boolean enabled) {
        ColoringPrefs.setSoundSwitch(enabled);
    }

    public static Context getContext() {
        return appContext;
    }

    public static void setScale(int size) {
        GameConfig.setSelectedIndex(size);
    }

    public static boolean isVip() {
        return ColoringPrefs.isAutoDraw();
    }

    public static void setFastMode(boolean enabled) {
        ColoringPrefs.setVerticalSwitch(enabled);
    }

    public static boolean isUnlocked() {
        return ColoringPrefs.isCircle();
    }

    public static void setShadowEnabled(boolean enabled) {
        ColoringPrefs.setVibrationSwitch(enabled);
    }

    public static boolean isTrial() {
        return ColoringPrefs.isColorCompleteAutoChange();
    }

    public static void setConfigFlag(boolean enabled) {
        GameConfig.setReady(enabled);
    }

    public static float getFloat(String key) {
        return ColoringPrefs.getCompletionPercent(key);
    }

    public static boolean isShowAdsPrompt() {
        return ColoringPrefs.isShowAdsPrompt();
    }

    public static boolean isGradientEnabled() {
        return ColoringPrefs.isGradientSwitch();
    }

    public static boolean isGreyCanvasEnabled() {
        return ColoringPrefs.isGreyCanvas();
    }

    public static int getFlagCount() {
        return ColoringPrefs.getHighLightType();
    }

    public static boolean isMergeSmallEnabled() {
        return ColoringPrefs.isMergeSmall();
    }

    public static boolean isNoColorLineEnabled() {
        return ColoringPrefs.isNoColorLine();
    }

    public static boolean isRemoveMaskEnabled() {
        return ColoringPrefs.isRemoveMaskSwitch();
    }

    public static boolean isRemoveNumberEnabled() {
        return ColoringPrefs.isRemoveNumberSwitch();
    }

    public static boolean isSoundEnabled() {
        return ColoringPrefs.isSoundSwitch();
    }

    public static boolean isVerticalEnabled() {
        return ColoringPrefs.isVerticalSwitch();
    }

    public static boolean isVibrateEnabled() {
        return ColoringPrefs.isVibrationSwitch();
    }

    public static boolean isForceClassicEnabled() {
        return ColoringPrefs.isForceClassic();
    }

    /** The new engine's switch, which MainActivity2024 copies into useNewEngine. */
    public static void setDrawGuide(boolean enabled) {
        // Only cacheEnabled is written here; useNewEngine keeps its value.
        cacheEnabled = enabled;
    }

    /** A hint was used: one fewer left. */
    public static void logHint(int count) {
        // Subtracts the whole count, so 10 stored and logHint(3) pass 7 to setHintCount; nothing
        // here keeps the result from going below zero.
        ColoringPrefs.setHintCount(ColoringPrefs.getHintCount() - count);
    }

    /**
     * Stores the context that getContext returns, copies screen metrics into GameConfig, and
     * initialises ColoringPrefs before any preference is read here.
     */
    public static void initialize(Context ctx, boolean highRes, boolean debugMode) {
        appContext = ctx;
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        GameConfig.setScreenWidth(dm.widthPixels);
        GameConfig.setViewMode(dm.heightPixels);
        GameConfig.setZoom(dm.density);
        // Height over 2500, times 2048, over width; a 1080 by 2400 screen gives 2400 / 2500 × 2048
        // / 1080 ≈ 1.82.
        GameConfig.setSpeed(dm.heightPixels / 2500.0F * 2048.0F / dm.widthPixels);
        CacheUtilsKt.logDebug("Density " + dm.density);
        // Runs before isMergeSmallEnabled and the two switch reads below, which all go through
        // ColoringPrefs.
        ColoringPrefs.init(appContext);
        // High resolution uses size 2048 with enabled set opposite to merge-small; otherwise size
        // 1024 with enabled off.
        if (highRes) {
            GameConfig.setSize(2048);
            GameConfig.setEnabled(!isMergeSmallEnabled());
        } else {
            GameConfig.setSize(1024);
            GameConfig.setEnabled(false);
        }
        // Debug mode forces a single column; otherwise the column setting is left as it is.
        if (debugMode) {
            GameConfig.setColumns(1);
        }
        SoundPlayer.INSTANCE.load(appContext);
        isUpgrade = ColoringPrefs.isFlingSwitch();
        isSplit = ColoringPrefs.isSpreadSwitch();
        HapticSettings.init(ctx);
        DimenUtils.init(ctx);
    }

    /**
     * Receives the facade's lifecycle forwards; at most one is registered, through setListener.
     */
    public interface ColoringListener {
        void onPictureStart(String picName);

        void onPictureEnd(String picName);

        void onPictureAborted(String picName, int idx, int cnt);

        void onLevelChanged(int idx);

        void onCountChanged(int cnt);

        void onPictureCompleted(String picName, long dur, int blocks);
    }

    /**
     * Leaves onProgress and onError empty, so a subclass need only supply onComplete.
     */
    public abstract static class ProgressListenerAdapter implements ProgressListener {
        @Override
        public void onProgress(int cur, int total) {
        }

        @Override
        public void onError() {
        }
    }

    /**
     * The listener the load methods store in PictureResolver; loadWithCallback may call onComplete
     * on it directly.
     */
    public interface ProgressListener {
        void onProgress(int cur, int total);

        void onComplete();

        void onError();
    }

    public interface EventCallback {
        void onEvent(String event, Map params);
    }
}
