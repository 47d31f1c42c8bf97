/*
 * Tracks one ad slot through EMPTY, LOADING, SUCCESS, FAILED and PLAYED, and passes every outcome
 * to the owning LayerEngine. load asks a LayerAdFactory for an ad, posts a load-timeout timer on
 * the main looper and starts the ad; the ad then reports back through the public on* callbacks.
 * onAdLoaded cancels that timer, resolves the filled floor from LayerPriceRegistry and posts a
 * cache-expiry timer, which show cancels before showing. Both timers and the load callbacks act
 * only while the slot is still in the state they expect, so stale events after a timeout or clear
 * are dropped.
 */
package com.doodlemobile.helper.layer;

import android.os.Handler;
import android.os.Looper;

import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.mab.AdUnitSpec;
import com.doodlemobile.helper.mab.AggregatorConfig;

import java.util.List;

/**
 * 按 index 划分的广告槽状态机。
 * load 时新建 ad 并启动加载超时 timer；加载成功后启动缓存过期 timer。
 */
public class LayerSlot {
    private static final String TAG = "DDLAYER";

    enum State { EMPTY, LOADING, SUCCESS, FAILED, PLAYED }

    final int index;
    final boolean isRewarded;

    private final LayerEngine engine;
    /**
     * Bound to the main looper, so the timeout and expiry timers run on the main thread.
     */
    private final Handler handler;

    State state = State.EMPTY;
    // 成功填入广告时解析出的 floor；失败/待加载时保持上一次的值，clear 时归零
    double filledFloor = 0.0;
    // 最近一次 load 所用 unit 的自身 floor
    double loadedUnitFloor = 0.0;
    // 最近一次 load 所属的 aggregator 与 adPlatform
    String aggregatorId;
    String adPlatform;
    // 当前正在尝试/已成功填入的 unitId
    String loadedAdUnitId;
    // 填入广告的 adsType；EMPTY 后保持上一次填入的值
    AdsType filledAdsType = AdsType.Admob;
    // 本次 load 生效的 floor 阶梯；SUCCESS 时据此解析 filledFloor
    List<Double> floorLadder;

    /**
     * Owned by this slot: destroyAd releases it and sets it to null, and show refuses to run
     * without it.
     */
    private LayerAdBase ad;
    private Runnable loadTimeoutRunnable;
    private Runnable cacheExpireRunnable;
    private AggregatorConfig aggrConfig;

    LayerSlot(int index, LayerEngine engine, boolean isRewarded) {
        this.index = index;
        this.engine = engine;
        this.isRewarded = isRewarded;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns the slot to EMPTY and cancels both timers, so no pending runnable can later move the
     * slot or call the engine; aggregatorId, adPlatform, loadedAdUnitId and filledAdsType keep
     * their last values.
     */
    void clear() {
        destroyAd();
        if (loadTimeoutRunnable != null) {
            handler.removeCallbacks(loadTimeoutRunnable);
            loadTimeoutRunnable = null;
        }
        cancelCacheExpiry();
        state = State.EMPTY;
        filledFloor = 0.0;
        floorLadder = null;
    }

    boolean isEmpty() { return state == State.EMPTY; }
    boolean isLoading() { return state == State.LOADING; }
    boolean isSuccess() { return state == State.SUCCESS; }
    boolean isFailed() { return state == State.FAILED; }
    boolean isPlayed() { return state == State.PLAYED; }

    /**
     * The fields are recorded before the factory runs because the factory receives this slot and
     * may read them, as createForEngine reads floorLadder.
     */
    void load(AggregatorConfig agg, AdUnitSpec spec, List<Double> floorLadder,
              LayerAdFactory factory) {
        this.aggrConfig = agg;
        this.aggregatorId = agg.getAggregatorId();
        this.adPlatform = agg.getAdPlatform();
        this.loadedAdUnitId = spec.getAdUnitId();
        this.loadedUnitFloor = spec.getFloorEcpm();
        this.floorLadder = floorLadder;
        state = State.LOADING;

        ad = factory.create(agg.getAdPlatform(), spec.getAdUnitId(), this);
        if (ad == null) {
            state = State.FAILED;
            // 工厂未能创建广告
            engine.onSlotLoadFailed(this, -11102);
            return;
        }

        // A missing timeout falls back to 60 seconds, i.e. 60000 ms; a configured 2.5 becomes 2500
        // ms after the long cast.
        double timeoutSec = agg.getLoadTimeoutSecond() != null
                ? agg.getLoadTimeoutSecond() : 60.0;
        final LayerSlot self = this;
        loadTimeoutRunnable = () -> {
            // The state check turns the timer into a no-op if the ad has already loaded or failed,
            // or the slot was cleared.
            if (self.state == State.LOADING) {
                self.state = State.FAILED;
                self.destroyAd();
                // 加载超时
                self.engine.onSlotLoadFailed(self, -11101);
            }
        };
        handler.postDelayed(loadTimeoutRunnable, (long) (timeoutSec * 1000));

        ad.load();
    }

    boolean show() {
        if (state != State.SUCCESS || ad == null) {
            return false;
        }
        // Once shown, the cached ad must not expire mid-display; the state stays SUCCESS until
        // onAdHidden marks it PLAYED.
        cancelCacheExpiry();
        return ad.show();
    }

    private void destroyAd() {
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }

    private void cancelCacheExpiry() {
        if (cacheExpireRunnable != null) {
            handler.removeCallbacks(cacheExpireRunnable);
            cacheExpireRunnable = null;
        }
    }

    // ===== 广告回调 =====

    public void onAdLoaded(AdsType adsType) {
        // Ignores late callbacks, such as a load that completes after the timeout has already
        // marked the slot FAILED, so the engine hears each load only once.
        if (state != State.LOADING) return;
        if (loadTimeoutRunnable != null) {
            handler.removeCallbacks(loadTimeoutRunnable);
            loadTimeoutRunnable = null;
        }
        state = State.SUCCESS;
        filledAdsType = adsType;
        filledFloor = LayerPriceRegistry.resolveFloor(isRewarded, loadedAdUnitId, floorLadder);

        final LayerSlot self = this;
        cacheExpireRunnable = () -> {
            if (self.state == State.SUCCESS) {
                self.state = State.EMPTY;
                self.destroyAd();
                self.engine.onSlotCacheExpired(self);
            }
        };
        // The expiry delay is seconds times 1000, so 1800 s becomes 1800000 ms; when it fires, the
        // slot drops back to EMPTY and the ad is destroyed.
        handler.postDelayed(cacheExpireRunnable,
                (long) (aggrConfig.getCacheExpireSecond() * 1000.0));

        engine.onSlotLoaded(this, adsType);
    }

    public void onAdLoadFailed(int errorCode) {
        if (state != State.LOADING) return;
        if (loadTimeoutRunnable != null) {
            handler.removeCallbacks(loadTimeoutRunnable);
            loadTimeoutRunnable = null;
        }
        state = State.FAILED;
        engine.onSlotLoadFailed(this, errorCode);
    }

    public void onAdDisplayed(AdsType adsType) {
        engine.onSlotDisplayed(this, adsType);
    }

    public void onAdShowed(AdsType adsType) {
        engine.onSlotShowed(this, adsType);
    }

    public void onAdHidden(AdsType adsType, boolean isSkip) {
        // Set regardless of the current state, so any hidden event marks the slot as used.
        state = State.PLAYED;
        engine.onSlotHidden(this, adsType, isSkip);
    }

    public void onAdFailedToDisplay(AdsType adsType, int errorCode) {
        engine.onSlotFailedToDisplay(this, adsType, errorCode);
    }

    public void onAdRevenuePaid(AdsType adsType, double revenue, String currency,
                                String precisionType, String networkName) {
        engine.onSlotRevenuePaid(this, adsType, revenue, currency, precisionType, networkName);
    }
}
