/*
 * Supplies fake ads that answer a LayerSlot's load and show calls after configurable delays on the
 * main looper, so the slot and engine can be exercised without a real network. Options set through
 * the with* builders are read by each MockLayerAd when it loads: listed unit ids fail with code
 * -1, and units given a probe value record it as a probe hit in LayerPriceRegistry before
 * reporting success. The static createForEngine builds an equivalent ad that takes its probe value
 * from the slot's floor ladder instead. Showing posts the showed and displayed callbacks and, when
 * an Activity is held, opens a dialog whose buttons report the ad as hidden.
 */
package com.doodlemobile.helper.layer;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.doodlemobile.helper.AdsType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 测试用 {@link LayerAdFactory}：返回的 {@link LayerAdBase} 的 load 延迟后回调 loaded 或失败，
 * show 延迟后模拟展示，并在有 Activity 时弹出对话框模拟关闭。
 * 可配置某些 adUnitId 强制失败、模拟 load/show 耗时、为 unit 配入概率探测回报。
 *
 * <p>用法：
 * <pre>
 *   new MockLayerAdFactory(false)       // 插屏
 *       .withLoadDelay(10)       // 加载耗时 10ms
 *       .withFailLoad(unitId)    // 该 unit load 失败（回调 onAdLoadFailed(-1)）
 *       .withProbe(unitId, 1.20) // 该 unit load 成功时作为概率探测命中回报
 * </pre>
 * </p>
 */
public class MockLayerAdFactory implements LayerAdFactory {
    private static final String TAG = "DDLAYER_MOCK";

    private final boolean isRewarded;
    private final Set<String> failAdUnitIds = new HashSet<>();
    private final Map<String, Double> probeEcpmByAdUnitId = new HashMap<>();
    /**
     * By default loads answer after 500 ms; showing uses 0 ms, which still posts the callbacks to
     * a later pass of the main loop rather than calling them inline.
     */
    private long loadDelayMs = 500;
    private long showDelayMs = 0;
    /**
     * Without an Activity no dialog is shown, so shown ads never report onAdHidden.
     */
    private Activity activity;

    /** 默认加载耗时 500ms。 */
    public MockLayerAdFactory(boolean isRewarded) {
        this.isRewarded = isRewarded;
    }

    public MockLayerAdFactory(boolean isRewarded, Activity activity) {
        this.isRewarded = isRewarded;
        this.activity = activity;
    }

    /**
     * 直接为 slot 创建 mock 广告：load 成功时以 slot 的 floorLadder 中首个高于 unitFloorEcpm 的档位
     * 作为概率探测命中回报。
     */
    static LayerAdBase createForEngine(String adUnitId, LayerSlot slot, double unitFloorEcpm, long loadDelayMs,
                                       long showDelayMs, boolean shouldFail, Activity activity) {
        // The probe is the first ladder entry strictly above the unit floor, in list order: ladder
        // [0.5, 1.0, 2.0] with unit floor 1.0 gives 2.0; if no entry is higher, or the ladder is
        // null, no probe hit is recorded.
        Double probe = null;
        List<Double> floorLadder = slot.floorLadder;
        if (floorLadder != null) {
            for (Double floor : floorLadder) {
                if (floor > unitFloorEcpm) {
                    probe = floor;
                    break;
                }
            }
        }
        final Double probeEcpm = probe;
        final boolean isRewarded = slot.isRewarded;
        return new LayerAdBase() {
            private final Handler handler = new Handler(Looper.getMainLooper());
            private boolean loaded = false;

            @Override
            public void destroy() {
                // Removing all pending callbacks means a destroyed ad never calls back into its
                // slot, which matters when the slot's timeout destroys an ad that is still
                // loading.
                loaded = false;
                handler.removeCallbacksAndMessages(null);
            }

            @Override
            public AdsType getAdsType() {
                return AdsType.Admob;
            }

            @Override
            public boolean isLoaded() {
                return loaded;
            }

            @Override
            public void load() {
                handler.postDelayed(() -> {
                    if (shouldFail) {
                        slot.onAdLoadFailed(-1);
                        return;
                    }
                    if (probeEcpm != null) {
                        LayerPriceRegistry.recordActiveProbeHit(isRewarded, probeEcpm);
                    }
                    loaded = true;
                    slot.onAdLoaded(AdsType.Admob);
                }, loadDelayMs);
            }

            @Override
            public boolean show() {
                if (!loaded) return false;
                loaded = false; // 一次性消费
                // Showed is reported before displayed; filledFloor is read when the callback runs,
                // not when show was called.
                handler.postDelayed(() -> {
                    slot.onAdShowed(AdsType.Admob);
                    slot.onAdDisplayed(AdsType.Admob);
                    if (activity != null) {
                        showDialog(activity, adUnitId, slot.filledFloor, slot);
                    }
                }, showDelayMs);
                return true;
            }
        };
    }

    @Override
    public LayerAdBase create(String adPlatform, String adUnitId, LayerSlot slot) {
        // adPlatform is not used; every unit gets a MockLayerAd bound to the given slot.
        return new MockLayerAd(adUnitId, slot);
    }

    /** 让某些 adUnitId 的 load 必然失败（不回报 floor）。 */
    public MockLayerAdFactory withFailLoad(String adUnitId) {
        failAdUnitIds.add(adUnitId);
        return this;
    }

    /** 模拟 load 的“加载耗时”：load 发起后延迟 delayMs 毫秒。 */
    public MockLayerAdFactory withLoadDelay(long delayMs) {
        this.loadDelayMs = delayMs;
        return this;
    }

    /** 为某 unit 配入概率探测回报：load 成功时 recordActiveProbeHit(isRewarded, ecpm)。 */
    public MockLayerAdFactory withProbe(String adUnitId, double ecpm) {
        probeEcpmByAdUnitId.put(adUnitId, ecpm);
        return this;
    }

    public MockLayerAdFactory withShowDelay(long delayMs) {
        this.showDelayMs = delayMs;
        return this;
    }

    private class MockLayerAd implements LayerAdBase {
        private boolean loaded;
        private final String adUnitId;
        private final LayerSlot slot;
        private final Handler handler = new Handler(Looper.getMainLooper());

        MockLayerAd(String adUnitId, LayerSlot slot) {
            this.adUnitId = adUnitId;
            this.slot = slot;
        }

        @Override
        public void load() {
            // Failure is decided when load starts, while the probe value is looked up when the
            // delayed callback runs, so a withProbe called in between still takes effect but a
            // late withFailLoad does not.
            boolean shouldFail = failAdUnitIds.contains(adUnitId);
            handler.postDelayed(() -> {
                if (shouldFail) {
                    slot.onAdLoadFailed(-1);
                } else {
                    Double probeEcpm = probeEcpmByAdUnitId.get(adUnitId);
                    if (null != probeEcpm) {
                        LayerPriceRegistry.recordActiveProbeHit(isRewarded, probeEcpm);
                    }
                    loaded = true;
                    slot.onAdLoaded(AdsType.Admob);
                }
            }, loadDelayMs);
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        @Override
        public boolean show() {
            // A second show before another load returns false, and the slot's show then returns
            // false as well.
            if (!loaded) return false;
            loaded = false; // 一次性消费
            handler.postDelayed(() -> {
                slot.onAdShowed(AdsType.Admob);
                slot.onAdDisplayed(AdsType.Admob);
                if (null != activity) {
                    showDialog(activity, adUnitId, slot.filledFloor, slot);
                }
            }, showDelayMs);
            return true;
        }

        @Override
        public void destroy() {
            loaded = false;
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public AdsType getAdsType() {
            return AdsType.Admob;
        }
    }

    private static void showDialog(Activity activity, String adUnitId, double filledFloor, LayerSlot slot) {
        // A dialog cannot be attached to a finishing or destroyed Activity; skipping it also means
        // no onAdHidden reaches the slot, so the slot stays SUCCESS.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // The dialog is not cancelable, so it closes only through a button and every close reports
        // onAdHidden, with isSkip false for the positive button and true for the negative one.
        new AlertDialog.Builder(activity)
                .setTitle("Mock Ad")
                .setMessage("adUnitId: " + adUnitId + "\nfilledFloor: " + filledFloor)
                .setPositiveButton("关闭（完整观看）", (dialog, which) -> slot.onAdHidden(AdsType.Admob, false))
                .setNegativeButton("关闭（跳过）", (dialog, which) -> slot.onAdHidden(AdsType.Admob, true))
                .setCancelable(false)
                .show();
    }

}
