/*
 * Drives one ad slot through idle, loading, loaded and showing states, handing source requests and
 * the candidate pool to a MabAuctioneer and turning bidder and display callbacks into delegate, BI
 * and bid-event listener calls. load starts a round, and bidder load results either move the
 * auction on or schedule a retry with growing delay. show takes the highest-revenue filled
 * candidate, marks the slot as showing and starts a display timeout. When a display ends by
 * failure, timeout or close, the pool is refilled and the state worked out again, which may start
 * a new load. Timers run on a Handler bound to the main looper.
 */
package com.doodlemobile.helper.mab;

import android.os.Handler;
import android.os.Looper;

import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.DoodleAdsListener;
import com.doodlemobile.helper.DoodleBiListener;

/**
 * MAB 引擎。
 * 单实例维护：状态机 / 重试定时器 / showTimeout 定时器 / 最终回调分发。
 */
public class MabEngine {

    private static final String TAG = "MAB";

    /** 内部错误类型 */
    public static final int MAB_ERROR_CODE_NO_AD = -11102;
    /**
     * The no-ad code is reported by show when no pooled candidate could be displayed; this timeout
     * code is reported when the display timer fires while still showing.
     */
    public static final int MAB_ERROR_CODE_TIMEOUT = -11101;

    /**
     * Transitions: load moves IDLE to LOADING, a bidder load moves LOADING or LOADED to LOADED,
     * doShow moves to SHOWING, and processRequestAfterConsumed picks the next state once a display
     * ends.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_LOADED = 2;
    private static final int STATE_SHOWING = 3;

    private final String mabId;
    private final MabConfig config;
    private final MabAuctioneer auctioneer;
    private final Handler handler;

    private int state = STATE_IDLE;
    /**
     * Exponent of the retry delay; reset to zero by any bidder load seen in LOADING or LOADED and
     * by destroy.
     */
    private int retryCount = 0;
    /**
     * Kept so destroy can remove the pending retry; each scheduleRetry replaces the reference.
     */
    private Runnable retryRunnable;
    /**
     * Set by startShowTimeout and cleared by cancelShowTimeout or by the timer itself when it
     * fires.
     */
    private Runnable showTimeoutRunnable;

    private DoodleAdsListener delegate;
    private DoodleBiListener biListener;
    private MabBidEventListener bidEventListener;
    private AdFormat adFormat = AdFormat.Rewarded;
    /** 当前正在展示的 bidder */
    private MabBidder showingBidder;

    public MabEngine(AdFormat format, MabConfig config, BidderFactory factory,
                     DoodleAdsListener delegate, DoodleBiListener biListener) {
        this.config = config;
        this.mabId = config.getMabId();
        this.adFormat = format;
        this.delegate = delegate;
        this.biListener = biListener;

        // The auctioneer gets a reference back to this engine here, before any load can run, so
        // its bidders can report to it.
        this.auctioneer = new MabAuctioneer(config.getAggregatorConfigs(), factory);
        auctioneer.setEngine(this);

        // Bound to the main looper, so retry and timeout runnables run on the main thread whatever
        // thread built the engine.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /** 设置正式 bid 事件监听器 */
    public void setMabBidEventListener(MabBidEventListener listener) {
        this.bidEventListener = listener;
    }

    // ==================== 公开 API ====================

    public boolean isAdReady() {
        // Needs both LOADED and a non-empty pool, so LOADED with a drained pool reports false.
        return state == STATE_LOADED && auctioneer.peekMaxRevenue() != null;
    }

    public void load() {
        // Ignored unless IDLE; the retry and expiry paths set IDLE first and then call load to
        // force a new round.
        if (state != STATE_IDLE) {
            return;
        }

        state = STATE_LOADING;
        auctioneer.reset();

        MabAuctioneer.RequestResult result = auctioneer.requestNext();
        // A retry is scheduled only when no source could be requested and the pool is empty; any
        // other result waits for a bidder callback to move things on.
        if (result == MabAuctioneer.RequestResult.NoAvailableSource && auctioneer.peekMaxRevenue() == null) {
            // 没有任何可用源且没有缓存，走重试
            scheduleRetry();
        }
    }

    public boolean show() {
        if (state != STATE_LOADED) {
            return false;
        }
        // A failed doShow goes through onAdFailedToDisplay with a null bidder, which skips the bid
        // event but still recomputes the state, so an empty pool with no source left ends in a
        // fresh load.
        if (!doShow()) {
            onAdFailedToDisplay(null, MAB_ERROR_CODE_NO_AD, null);
            return false;
        }
        return true;
    }

    public void destroy() {
        cancelShowTimeout();
        if (retryRunnable != null) {
            handler.removeCallbacks(retryRunnable);
            retryRunnable = null;
        }
        // Clears every runnable this engine posted to its own handler, not only the one still
        // referenced in the retry field.
        handler.removeCallbacksAndMessages(null);
        auctioneer.destroy();
        showingBidder = null;
        retryCount = 0;
        state = STATE_IDLE;
    }

    // ==================== Bidder 回调 ====================

    public void bidderLoaded(MabBidder bidder, AdsType adsType) {
        auctioneer.onBidderLoaded(bidder);

        // 更新状态：有新的缓存候选就是 LOADED
        if (state == STATE_LOADING || state == STATE_LOADED) {
            // Only LOADING or LOADED move to LOADED; the backoff is reset and the next source
            // requested to keep filling the pool, while in SHOWING or IDLE only the auctioneer and
            // listeners hear of the load.
            state = STATE_LOADED;
            retryCount = 0;
            // 加载完成后继续请求下一个源
            auctioneer.requestNext();
        }

        // 最终回调
        if (adFormat == AdFormat.Rewarded) {
            if (delegate != null) delegate.onVideoAdsReady(adsType);
        } else {
            if (delegate != null) {
                delegate.onInterstitialAdLoaded();
                // The bidder's ecpm is divided by 1000 for this one ads type, so 2500 is reported
                // as 2.5.
                if (adsType == AdsType.MAX) delegate.onMaxInterstitialAdLoadedEcpm(bidder.getEcpm() / 1000.0);
            }
        }

        // 正式 bid 事件
        if (bidEventListener != null) {
            bidEventListener.onMabLoadSuccess(mabId, bidder.getAggregatorId(),
                    bidder.getConfig().getAdPlatform(),
                    bidder.getAdUnitSpec().getAdUnitId(),
                    bidder.getAdUnitSpec().getFloorEcpm(),
                    bidder.isSelfRaise(),
                    bidder.getEcpm());
        }
    }

    public void bidderLoadFailed(MabBidder bidder, AdsType adsType, int errorCode) {
        auctioneer.onBidderLoadFailed(bidder);

        // 最终回调
        if (adFormat == AdFormat.Rewarded) {
            if (delegate != null) delegate.onVideoAdLoadError(adsType, errorCode);
        } else {
            if (delegate != null) delegate.onInterstitialAdLoadError(adsType, errorCode);
        }

        // 推进竞价（不通知外部状态变化）
        if (state == STATE_LOADING) {
            // Unlike load, the pool is not checked here: any NoAvailableSource while LOADING
            // schedules a retry.
            MabAuctioneer.RequestResult nextResult = auctioneer.requestNext();
            if (nextResult == MabAuctioneer.RequestResult.NoAvailableSource) {
                scheduleRetry();
            }
        } else if (state == STATE_LOADED) {
            // 仍在 LOADED 但继续补充 pending
            auctioneer.requestNext();
        }

        // 正式 bid 事件
        if (bidEventListener != null) {
            bidEventListener.onMabLoadFailed(mabId, bidder.getAggregatorId(),
                    bidder.getConfig().getAdPlatform(),
                    bidder.getAdUnitSpec().getAdUnitId(),
                    bidder.getAdUnitSpec().getFloorEcpm(),
                    bidder.isSelfRaise(),
                    errorCode);
        }
    }

    public void bidderCacheExpired(MabBidder bidder) {
        auctioneer.onBidderCacheExpired(bidder);

        // 如果过期后没有缓存了，退回 IDLE
        if (state == STATE_LOADED && auctioneer.peekMaxRevenue() == null) {
            state = STATE_IDLE;
            load();
        }
    }

    // ==================== Dispatcher 回调 ====================

    public void onAdShowed(AdsType adsType, MabBidder bidder) {
        // Only forwards the event; the show timeout keeps running until onAdDisplayed, a failure
        // or a close cancels it.
        if (adFormat == AdFormat.Rewarded) {
            if (delegate != null) delegate.onVideoAdsShowed(adsType);
            if (biListener != null) biListener.onVideoAdsShowed(adsType);
        } else {
            if (delegate != null) delegate.onInterstitialAdShowed(adsType);
            if (biListener != null) biListener.onInterstitialAdShowed(adsType);
        }
    }

    public void onAdDisplayed(AdsType adsType, MabBidder bidder) {
        // Cancelling first stops the timer from reporting a timeout failure after the ad was
        // confirmed on screen.
        cancelShowTimeout();
        if (adFormat == AdFormat.Rewarded) {
            if (delegate != null) delegate.onVideoShowStart(adsType);
        }
        // 正式 bid 事件
        if (bidEventListener != null) {
            bidEventListener.onMabShowSuccess(mabId, bidder.getAggregatorId(),
                    bidder.getConfig().getAdPlatform(),
                    bidder.getAdUnitSpec().getAdUnitId(),
                    bidder.isSelfRaise(),
                    bidder.getEcpm(),
                    bidder.getAdUnitSpec().getFloorEcpm());
        }
    }

    public void onAdFailedToDisplay(AdsType adsType, int errorCode, MabBidder bidder) {
        // The bid event is sent only when a bidder is given; show's own failure path passes null.
        cancelShowTimeout();
        if (adFormat == AdFormat.Rewarded) {
            if (delegate != null) delegate.onVideoAdsShowedFailed(adsType);
        }
        // 正式 bid 事件
        if (bidEventListener != null && bidder != null) {
            bidEventListener.onMabShowFailed(mabId, bidder.getAggregatorId(),
                    bidder.getConfig().getAdPlatform(),
                    bidder.getAdUnitSpec().getAdUnitId(),
                    bidder.isSelfRaise(),
                    errorCode);
        }
        // 展示失败后，队列中可能还有未消费的广告，继续尝试下一个
        processRequestAfterConsumed();
        // 清理
        showingBidder = null;
    }

    public void onAdHidden(AdsType adsType, boolean skipped, MabBidder bidder) {
        cancelShowTimeout();

        if (adFormat == AdFormat.Rewarded) {
            // For rewarded ads the skipped flag picks between the skipped and closed delegate
            // calls; interstitials get one close call either way.
            if (skipped) {
                if (delegate != null) delegate.onVideoAdsSkipped(adsType);
            } else {
                if (delegate != null) delegate.onVideoAdsClosed(adsType);
            }
        } else {
            // 插屏广告统一调用 onInterstitialAdClosed
            if (delegate != null) delegate.onInterstitialAdClosed();
        }

        // 正式 bid 事件
        if (bidEventListener != null) {
            bidEventListener.onMabAdClose(mabId, bidder.getAggregatorId(),
                    bidder.getConfig().getAdPlatform(),
                    bidder.getAdUnitSpec().getAdUnitId(),
                    bidder.isSelfRaise(),
                    bidder.getEcpm(),
                    bidder.getAdUnitSpec().getFloorEcpm());
        }

        // 关闭广告后，队列中可能还有未消费的广告，继续尝试下一个
        processRequestAfterConsumed();

        // 清理
        showingBidder = null;
    }

    public void onUserRewarded(AdsType adsType, int amount, String type, MabBidder bidder) {
        // Forwarded to the delegate only, whatever the format.
        if (delegate != null) delegate.onVideoAdsRewarded(adsType, amount, type);
    }

    public void onAdRevenuePaid(AdsType adsType, double ecpm, String placement, String revenuePrecision, String adUnitId, MabBidder bidder) {
        if (adFormat == AdFormat.Rewarded) {
            // The delegate and BI listener get the raw ecpm narrowed to float, with an empty
            // string and "USD" in fixed positions.
            if (delegate != null) delegate.onVideoAdsEcpm(adsType, (float) ecpm, "", "USD", revenuePrecision, adUnitId);
            if (biListener != null) biListener.onVideoAdsEcpm(adsType, (float) ecpm, "", "USD", revenuePrecision, adUnitId);
        } else {
            if (delegate != null) delegate.onInterstitialAdEcpm(adsType, (float) ecpm, "", "USD", revenuePrecision, adUnitId);
            if (biListener != null) biListener.onInterstitialAdEcpm(adsType, (float) ecpm, "", "USD", revenuePrecision, adUnitId);
        }

        // 正式 bid 事件
        if (bidEventListener != null) {
            // The bid event gets the ecpm multiplied by 1000, so 0.0025 is passed as 2.5.
            bidEventListener.onMabPaid(mabId, bidder.getAggregatorId(),
                    bidder.getConfig().getAdPlatform(),
                    bidder.getAdUnitSpec().getAdUnitId(),
                    bidder.isSelfRaise(),
                    (float) (ecpm * 1000),
                    bidder.getAdUnitSpec().getFloorEcpm());
        }
    }

    // ==================== 竞价驱动 ====================

    /**
     * 按收益从高到低尝试展示缓冲池中的广告。
     * 返回 true 表示已有广告开始展示，false 表示没有可展示的广告。
     */
    private boolean doShow() {
        // 尝试展示缓冲池中的最优广告
        MabBidder winner = auctioneer.pollMaxRevenue();
        // Each poll removes the candidate, so unfilled bidders and those whose show returns false
        // are dropped from the pool; the loop ends when a show starts or the pool is empty.
        while (winner != null) {
            if (!winner.isFilled()) {
                // winner 未填充，尝试下一个
                winner = auctioneer.pollMaxRevenue();
                continue;
            }
            if (winner.show()) {
                // Order matters: the bidder is recorded and the auctioneer told before the state
                // becomes SHOWING, and the timer is armed last, capturing this winner.
                this.showingBidder = winner;
                // 通知竞价器该 bidder 已展示
                auctioneer.onShown(winner);
                state = STATE_SHOWING;
                startShowTimeout(winner);
                return true;
            }
            winner = auctioneer.pollMaxRevenue();
        }

        return false;
    }

    // ==================== Timeout ====================

    private void startShowTimeout(MabBidder bidder) {
        showTimeoutRunnable = () -> {
            // Acts only if still SHOWING; it destroys the bidder and reports a timeout, which runs
            // the same refill and state step as a real display failure.
            if (state == STATE_SHOWING) {
                showTimeoutRunnable = null;
                bidder.destroy();
                onAdFailedToDisplay(bidder.getAdsType(), MAB_ERROR_CODE_TIMEOUT, bidder);
            }
        };
        // The configured seconds become milliseconds, so 10 gives a 10000 ms timeout.
        handler.postDelayed(showTimeoutRunnable, config.getShowTimeoutSecond() * 1000L);
    }

    private void cancelShowTimeout() {
        if (showTimeoutRunnable != null) {
            handler.removeCallbacks(showTimeoutRunnable);
            showTimeoutRunnable = null;
        }
    }

    // ==================== Retry ====================

    private void scheduleRetry() {
        // Delay is 2 to the power of retryCount seconds, capped at 60: 1, 2, 4, 8, 16, 32, then 64
        // is cut to 60 and stays there.
        long delay = (long) Math.pow(2, retryCount);
        if (delay > 60) delay = 60;
        retryCount++;

        retryRunnable = () -> {
            // A retry does nothing unless still LOADING, so a bidder load that moved the slot to
            // LOADED in the meantime makes it a no-op.
            if (state != STATE_LOADING) return;
            state = STATE_IDLE;
            load();
        };

        handler.postDelayed(retryRunnable, delay * 1000L);
    }

    // ==================== 展示后队列补充 ====================

    /**
     * 展示结束（成功/失败/关闭）后，处理队列中已填充的其它广告。
     */
    private void processRequestAfterConsumed() {
        // 补充缓冲池
        auctioneer.refillCandidatesQueue();

        // 补充请求
        MabAuctioneer.RequestResult result = auctioneer.requestNext();

        // Priority: a non-empty pool gives LOADED, a Success or Busy request gives LOADING to
        // await its callback, and anything else drops to IDLE and starts a fresh load, which
        // resets the auctioneer and may schedule a retry.
        if (auctioneer.peekMaxRevenue() != null) {
            state = STATE_LOADED;
        } else if (result == MabAuctioneer.RequestResult.Success || result == MabAuctioneer.RequestResult.Busy) {
            state = STATE_LOADING;
        } else {
            state = STATE_IDLE;
            load();
        }
    }

    private static String stateToString(int s) {
        // Values outside the four states come back as UNKNOWN with the number, for example 7 gives
        // "UNKNOWN(7)".
        switch (s) {
            case STATE_IDLE: return "IDLE";
            case STATE_LOADING: return "LOADING";
            case STATE_LOADED: return "LOADED";
            case STATE_SHOWING: return "SHOWING";
            default: return "UNKNOWN(" + s + ")";
        }
    }

    /** 正式 bid 事件监听器 */
    public interface MabBidEventListener {
        /**
         * Arguments come from the bidder's aggregator id, config platform and unit spec; the order
         * differs, as load events pass the floor before self-raise while show, close and paid pass
         * ecpm then floor, and paid receives the ecpm times 1000.
         */
        void onMabAdClose(String mabId, String aggregatorId, String adPlatform, String adUnitId,
                          boolean selfRaise, double ecpm, double floorEcpm);

        void onMabLoadFailed(String mabId, String aggregatorId, String adPlatform, String adUnitId,
                             double floorEcpm, boolean selfRaise, int errorCode);

        void onMabLoadSuccess(String mabId, String aggregatorId, String adPlatform, String adUnitId,
                              double floorEcpm, boolean selfRaise, double ecpm);

        void onMabPaid(String mabId, String aggregatorId, String adPlatform, String adUnitId,
                       boolean selfRaise, double ecpm, double floorEcpm);

        void onMabShowFailed(String mabId, String aggregatorId, String adPlatform, String adUnitId,
                             boolean selfRaise, int errorCode);

        void onMabShowSuccess(String mabId, String aggregatorId, String adPlatform, String adUnitId,
                              boolean selfRaise, double ecpm, double floorEcpm);
    }
}
