/*
 * Runs a three-tier waterfall for one rewarded or interstitial ad format, where each slot loads
 * from its own aggregator config and each higher slot asks for an ad unit priced above the floor
 * the slot below filled at. LayerSlot objects report back through the package-private onSlot
 * callbacks, which drop events from replaced slots, forward to the delegate, BI and event
 * listeners, and then call reconcile to choose the next load. show plays the highest ready slot
 * and arms a timeout. A dead end clears every slot and the price registry and reloads slot 0 a
 * second later, with all scheduling on one main-looper handler.
 */
package com.doodlemobile.helper.layer;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.DoodleAdsListener;
import com.doodlemobile.helper.DoodleBiListener;
import com.doodlemobile.helper.mab.AdFormat;
import com.doodlemobile.helper.mab.AdUnitSpec;
import com.doodlemobile.helper.mab.AggregatorConfig;

import java.util.List;

public class LayerEngine {
    private static final String TAG = "DDLAYER";

    /**
     * Error code passed to onAdShowFailed when a shown ad neither displays nor fails within the
     * configured show timeout.
     */
    public static final int ERROR_TIMEOUT = -11101;
    public static final int ERROR_NO_AD = -11102;

    /**
     * Receives per-slot analytics: layer id, the slot's aggregator, platform and unit, plus
     * floors; isEarlyShow marks a show that started while a higher slot was still loading.
     */
    public interface LayerEventListener {
        void onAdLoadSuccess(String layerId, String aggregatorId, String adPlatform, String adUnitId,
                             double filledFloor, double loadedUnitFloor);
        void onAdLoadFailed(String layerId, String aggregatorId, String adPlatform, String adUnitId,
                            double loadedUnitFloor, int errorCode);
        void onAdShowSuccess(String layerId, String aggregatorId, String adPlatform, String adUnitId,
                             double filledFloor, double loadedUnitFloor, boolean isEarlyShow);
        void onAdShowFailed(String layerId, String aggregatorId, String adPlatform, String adUnitId,
                            int errorCode, boolean isEarlyShow);
        void onAdClose(String layerId, String aggregatorId, String adPlatform, String adUnitId,
                       boolean isComplete, double filledFloor, double loadedUnitFloor, boolean isEarlyShow);
        void onAdPaid(String layerId, String aggregatorId, String adPlatform, String adUnitId,
                      double revenue, double filledFloor, boolean isEarlyShow);
    }

    private final AdFormat adFormat;
    private final LayerConfig config;
    private final String layerId;
    private final LayerAdFactory factory;
    private final DoodleAdsListener delegate;
    private final Handler handler;

    /**
     * Index 0 is the base tier and indices 1 and 2 are higher-priced tiers; entries are replaced
     * rather than reused, so one LayerSlot reference stands for one load attempt.
     */
    private final LayerSlot[] slots = new LayerSlot[3];

    private LayerEventListener eventListener;
    private boolean isShowing = false;
    private boolean isEarlyShow = false;
    /**
     * The slot that show() started; the timeout compares against it so a stale timeout does
     * nothing.
     */
    private LayerSlot showingSlot;

    private final DoodleBiListener biListener;
    private Runnable showTimeoutRunnable;
    /**
     * Posted by fullReset with a one-second delay; load and destroy remove it so a pending reload
     * does not start after them.
     */
    private final Runnable reloadRunnable = () -> loadSlot(0);

    public LayerEngine(AdFormat adFormat, LayerConfig config, LayerAdFactory factory,
                       DoodleAdsListener delegate, DoodleBiListener biListener) {
        // Slots index straight into the aggregator list, so fewer than three configs would fail at
        // load time; configs past the third are never read.
        if (config.getAggregatorConfigs().size() < 3) {
            throw new IllegalArgumentException("LayerConfig requires at least 3 aggregators (Ad0/Ad1/Ad2)");
        }
        this.adFormat = adFormat;
        this.config = config;
        this.layerId = config.getLayerId() != null ? config.getLayerId() : "";
        this.factory = factory;
        this.delegate = delegate;
        this.biListener = biListener;
        // Main-looper handler, so the show timeout, the delayed reload and the posted reconcile
        // all run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());

        for (int i = 0; i < slots.length; i++) {
            slots[i] = new LayerSlot(i, this, adFormat == AdFormat.Rewarded);
        }
    }

    public void setEventListener(LayerEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Does nothing unless every slot reports empty, so repeated calls do not restart a running
     * waterfall.
     */
    public void load() {
        if (anyActive()) return;
        handler.removeCallbacks(reloadRunnable);
        loadSlot(0);
    }

    public boolean isAdReady() {
        // While a show is in progress this reports not ready even if another slot holds a loaded
        // ad.
        if (isShowing) return false;
        for (LayerSlot s : slots) if (s.isSuccess()) return true;
        return false;
    }

    public void destroy() {
        cancelShowTimeout();
        handler.removeCallbacks(reloadRunnable);
        for (LayerSlot slot : slots) slot.clear();
        LayerPriceRegistry.clear(adFormat == AdFormat.Rewarded);
        isShowing = false;
        showingSlot = null;
    }

    /**
     * Unlike destroy, this schedules a fresh load from slot 0 one second later through fullReset.
     */
    public void reloadAll() {
        cancelShowTimeout();
        isShowing = false;
        showingSlot = null;
        fullReset();
    }

    public boolean show() {
        if (isShowing) return false;
        // Walks from slot 2 down so the highest-priced loaded ad plays first; if a slot's show()
        // returns false the next lower one is tried.
        for (int i = 2; i >= 0; i--) {
            if (slots[i].isSuccess() && slots[i].show()) {
                isShowing = true;
                // Example: showing slot 0 while slot 1 is still loading sets isEarlyShow, which
                // then tags the later show, close and paid events.
                isEarlyShow = anyLoadingAbove(i);
                showingSlot = slots[i];
                startShowTimeout(showingSlot);
                return true;
            }
        }
        return false;
    }

    // ========== slot 回调 ==========

    void onSlotLoaded(LayerSlot slot, AdsType type) {
        // Callbacks from a slot that newSlot has since replaced are dropped here; each handler
        // below starts with the same check.
        if (!isCurrent(slot)) return;
        if (adFormat == AdFormat.Rewarded) {
            if (delegate != null) delegate.onVideoAdsReady(type);
        } else {
            if (delegate != null) delegate.onInterstitialAdLoaded();
        }
        if (eventListener != null) {
            eventListener.onAdLoadSuccess(layerId, slot.aggregatorId, slot.adPlatform,
                    slot.loadedAdUnitId, slot.filledFloor, slot.loadedUnitFloor);
        }
        // A new success lets reconcile start the next tier, e.g. slot 0 loading successfully leads
        // to slot 1 loading.
        reconcile();
    }

    void onSlotLoadFailed(LayerSlot slot, int errorCode) {
        if (!isCurrent(slot)) return;
        if (adFormat == AdFormat.Rewarded) {
            if (delegate != null) delegate.onVideoAdLoadError(slot.filledAdsType, errorCode);
        } else {
            if (delegate != null) delegate.onInterstitialAdLoadError(slot.filledAdsType, errorCode);
        }
        if (eventListener != null) {
            eventListener.onAdLoadFailed(layerId, slot.aggregatorId, slot.adPlatform,
                    slot.loadedAdUnitId, slot.loadedUnitFloor, errorCode);
        }
        reconcile();
    }

    void onSlotShowed(LayerSlot slot, AdsType type) {
        if (!isCurrent(slot)) return;
        if (adFormat == AdFormat.Rewarded) {
            if (delegate != null) delegate.onVideoAdsShowed(type);
            if (biListener != null) biListener.onVideoAdsShowed(type);
        } else {
            if (delegate != null) delegate.onInterstitialAdShowed(type);
            if (biListener != null) biListener.onInterstitialAdShowed(type);
        }
    }

    void onSlotDisplayed(LayerSlot slot, AdsType type) {
        if (!isCurrent(slot)) return;
        // Display is confirmed, so the pending show timeout is cancelled.
        cancelShowTimeout();
        if (adFormat == AdFormat.Rewarded && delegate != null) delegate.onVideoShowStart(type);
        if (eventListener != null) {
            eventListener.onAdShowSuccess(layerId, slot.aggregatorId, slot.adPlatform,
                    slot.loadedAdUnitId, slot.filledFloor, slot.loadedUnitFloor, isEarlyShow);
        }
    }

    void onSlotFailedToDisplay(LayerSlot slot, AdsType type, int errorCode) {
        if (!isCurrent(slot)) return;
        cancelShowTimeout();
        isShowing = false;
        showingSlot = null;
        if (adFormat == AdFormat.Rewarded) {
            if (delegate != null) delegate.onVideoAdsShowedFailed(type);
        }
        if (eventListener != null) {
            eventListener.onAdShowFailed(layerId, slot.aggregatorId, slot.adPlatform,
                    slot.loadedAdUnitId, errorCode, isEarlyShow);
        }
        // The failed slot is swapped for an empty one, so reconcile treats that tier as never
        // loaded, e.g. slot 2 failing while slot 1 is loaded reloads slot 2.
        slots[slot.index] = newSlot(slot.index);
        reconcile();
    }

    void onSlotHidden(LayerSlot slot, AdsType type, boolean isSkipped) {
        if (!isCurrent(slot)) return;
        cancelShowTimeout();
        isShowing = false;
        showingSlot = null;
        if (adFormat == AdFormat.Rewarded) {
            if (isSkipped) {
                if (delegate != null) delegate.onVideoAdsSkipped(type);
            } else {
                if (delegate != null) delegate.onVideoAdsClosed(type);
            }
        } else {
            if (delegate != null) delegate.onInterstitialAdClosed();
        }
        if (eventListener != null) {
            eventListener.onAdClose(layerId, slot.aggregatorId, slot.adPlatform,
                    slot.loadedAdUnitId, isSkipped, slot.filledFloor, slot.loadedUnitFloor, isEarlyShow);
        }
        // The slot is not replaced here; reconcile decides from its state whether to reload that
        // tier or reset.
        reconcile();
    }

    void onSlotRevenuePaid(LayerSlot slot, AdsType type, double revenue, String currencyCode,
                           String precision, String placement) {
        if (!isCurrent(slot)) return;
        // Scaled by 1000 only for the event listener, e.g. revenue 0.0025 becomes 2.5; delegate
        // and BI get the raw revenue as a float, an empty string and the currency fixed to USD.
        double valueMicros = revenue * 1000D;
        if (adFormat == AdFormat.Rewarded) {
            if (delegate != null) delegate.onVideoAdsEcpm(type, (float) revenue, "", "USD", precision, placement);
            if (biListener != null) biListener.onVideoAdsEcpm(type, (float) revenue, "", "USD", precision, placement);
        } else {
            if (delegate != null) delegate.onInterstitialAdEcpm(type, (float) revenue, "", "USD", precision, placement);
            if (biListener != null) biListener.onInterstitialAdEcpm(type, (float) revenue, "", "USD", precision, placement);
        }
        if (eventListener != null) {
            eventListener.onAdPaid(layerId, slot.aggregatorId, slot.adPlatform,
                    slot.loadedAdUnitId, valueMicros, slot.filledFloor, isEarlyShow);
        }
    }

    void onSlotCacheExpired(LayerSlot slot) {
        if (!isCurrent(slot)) return;
        // No state is changed here; reconcile reads the slot's own state to decide whether that
        // tier must be reloaded.
        reconcile();
    }

    // ========== engine state machine ==========

    private void reconcile() {
        // Waits until no slot is loading and nothing is showing, so only the last callback of a
        // batch makes the decision.
        if (anyLoading() || isShowing) return;

        // Rules run from the top tier down: a loaded top slot ends the waterfall, a played slot
        // reloads its own tier, and a failed higher tier falls back to whether slot 0 still holds
        // an ad, otherwise everything resets.
        LayerSlot s0 = slots[0], s1 = slots[1], s2 = slots[2];

        if (!s2.isEmpty()) {
            if (s2.isSuccess()) return;
            if (s2.isPlayed()) {
                // Reloads slot 2 using its own last filled floor, so the new request is priced
                // above what just played.
                loadSlot(2, s2.filledFloor);
                return;
            }
            if (!s1.isEmpty()) {
                if (s1.isSuccess()) return;
                if (s1.isPlayed()) {
                    // Slot 2 is emptied before slot 1 reloads, so the tiers above restart in order
                    // once slot 1 finishes.
                    slots[2] = newSlot(2);
                    loadSlot(1);
                    return;
                }
                if (s1.isFailed()) {
                    reconcileSlot0();
                    return;
                }
            }
            reconcileSlot0();
            return;
        }

        if (!s1.isEmpty()) {
            if (s1.isSuccess()) {
                loadSlot(2);
                return;
            }
            if (s1.isPlayed()) {
                loadSlot(1);
                return;
            }
            if (s1.isFailed()) {
                reconcileSlot0();
                return;
            }
            return;
        }

        if (!s0.isEmpty()) {
            if (s0.isSuccess()) {
                loadSlot(1);
                return;
            }
            // Slot 0 is the base tier; once it has played or failed there is nothing below to fall
            // back on, so the whole layer restarts.
            if (s0.isPlayed() || s0.isFailed()) {
                fullReset();
                return;
            }
            return;
        }

        // Every slot is empty, so the base tier starts at once.
        loadSlot(0);
    }

    /**
     * Leaves the waterfall idle while slot 0 still holds a loaded ad to show; only an unusable
     * slot 0 restarts everything.
     */
    private void reconcileSlot0() {
        if (slots[0].isSuccess()) return;
        fullReset();
    }

    private void fullReset() {
        // Old slots are cleared and replaced, so their late callbacks fail isCurrent; the price
        // registry for this format is then emptied and slot 0 reloads after 1000 ms.
        for (int i = 0; i < slots.length; i++) slots[i] = newSlot(i);
        LayerPriceRegistry.clear(adFormat == AdFormat.Rewarded);
        handler.postDelayed(reloadRunnable, 1000L);
    }

    private void loadSlot(int slotIndex) {
        // Higher tiers take the floor the slot below filled at; slot 0 gets 0, which its branch
        // ignores anyway.
        loadSlot(slotIndex, slotIndex > 0 ? slots[slotIndex - 1].filledFloor : 0D);
    }

    private void loadSlot(int slotIndex, double floor) {
        AggregatorConfig config = this.config.getAggregatorConfigs().get(slotIndex);
        AdUnitSpec spec;
        if (slotIndex == 0) {
            // Slot 0 always requests the first ad unit of its aggregator.
            spec = config.getAdUnitIds().get(0);
            slots[0] = newSlot(0);
            slots[0].load(config, spec, this.config.getFloorLadder(), effectiveFactory(config, spec));
        } else {
            // Example: units priced 1, 3 and 5 with floor 3 pick the 5 unit; with floor 6 none is
            // above, so the last one, 5, is used.
            spec = selectNextAbove(config.getAdUnitIds(), floor);
            // slot2 与 slot1 选到同一个 unit 时直接标记失败，不重复加载
            if (slotIndex == 2 && !slots[1].isEmpty() && spec.getAdUnitId().equals(slots[1].loadedAdUnitId)) {
                // The failed state is set without any load, and reconcile is posted rather than
                // called so it runs after this loadSlot call has returned.
                slots[2] = newSlot(2);
                slots[2].state = LayerSlot.State.FAILED;
                handler.post(this::reconcile);
                return;
            }
            slots[slotIndex] = newSlot(slotIndex);
            slots[slotIndex].load(config, spec, this.config.getFloorLadder(), effectiveFactory(config, spec));
        }
    }

    /**
     * Clears the outgoing slot at that index before building its replacement; the caller must
     * store the result back into slots.
     */
    private LayerSlot newSlot(int index) {
        LayerSlot old = slots[index];
        if (old != null) old.clear();
        return new LayerSlot(index, this, adFormat == AdFormat.Rewarded);
    }

    private boolean isCurrent(LayerSlot slot) {
        // Identity check, true only for the instance currently held at its index.
        return slot == slots[slot.index];
    }

    private boolean anyActive() {
        for (LayerSlot s : slots) if (!s.isEmpty()) return true;
        return false;
    }

    private boolean anyLoading() {
        for (LayerSlot s : slots) if (s.isLoading()) return true;
        return false;
    }

    /**
     * Feeds isEarlyShow: true if a tier priced above the shown one is still loading.
     */
    private boolean anyLoadingAbove(int slotIndex) {
        for (int i = slotIndex + 1; i < slots.length; i++) if (slots[i].isLoading()) return true;
        return false;
    }

    /**
     * Non-MOCK platforms share the injected factory; for MOCK, load and show delays are MockConfig
     * seconds times 1000, defaulting to 500 ms and 0 ms, and whether the unit fails is decided now
     * and captured in the returned factory.
     */
    private LayerAdFactory effectiveFactory(AggregatorConfig config, AdUnitSpec spec) {
        if (!"MOCK".equals(config.getAdPlatform())) return factory;
        double requestEcpm = spec.getFloorEcpm();
        Activity activity = delegate != null ? delegate.getActivity() : null;
        LayerConfig.MockConfig mc = this.config.getMockConfig();
        long loadDelayMs = mc != null ? mc.loadDelaySec * 1000L : 500L;
        long showDelayMs = mc != null ? mc.showDelaySec * 1000L : 0L;
        boolean shouldFail = mc != null && mc.shouldFail(spec.getAdUnitId());
        return (platform, unitId, slot) -> MockLayerAdFactory.createForEngine(unitId, slot, requestEcpm, loadDelayMs, showDelayMs, shouldFail, activity);
    }

    /**
     * Takes the first unit in list order whose floor is strictly above; an empty list throws from
     * get(-1).
     */
    private static AdUnitSpec selectNextAbove(List<AdUnitSpec> units, double floor) {
        for (AdUnitSpec unit : units) {
            if (unit.getFloorEcpm() > floor) return unit;
        }
        return units.get(units.size() - 1);
    }

    private void startShowTimeout(LayerSlot slot) {
        showTimeoutRunnable = () -> {
            // Acts only if the same slot is still showing, then treats it as a display failure
            // with ERROR_TIMEOUT; the field is nulled first so the cancel inside
            // onSlotFailedToDisplay has nothing left to remove.
            if (isShowing && showingSlot == slot) {
                showTimeoutRunnable = null;
                onSlotFailedToDisplay(slot, slot.filledAdsType, ERROR_TIMEOUT);
            }
        };
        // The config value is in seconds, e.g. 10 gives a 10000 ms delay.
        handler.postDelayed(showTimeoutRunnable, config.getShowTimeoutSecond() * 1000L);
    }

    private void cancelShowTimeout() {
        if (showTimeoutRunnable != null) {
            handler.removeCallbacks(showTimeoutRunnable);
            showTimeoutRunnable = null;
        }
    }

}
