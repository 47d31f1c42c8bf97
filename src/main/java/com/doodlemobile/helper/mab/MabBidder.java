/*
 * Wraps one platform ad for a single load attempt on one ad unit. load starts a main-looper
 * timeout, the ad's callbacks update the loading flags, and the results are forwarded to the
 * engine. A successful load records a floor-adjusted eCPM and starts a cache-expiry timer, which
 * show cancels. setAd must be called before load, because load and the timeout use the ad
 * directly.
 */
package com.doodlemobile.helper.mab;

import android.os.Handler;
import android.os.Looper;

import com.doodlemobile.helper.AdsType;

public class MabBidder {
  private static final String TAG = "MAB";

  /**
   * Shared by every instance; each constructor pre-increments it, so the first bidder gets id 1.
   */
  private static int idCounter = 0;

  private final AggregatorConfig config;

  private final AdUnitSpec adUnitSpec;
  private final Handler handler;
  private MabEngine engine;
  private MabAdBase ad;
  private Runnable loadTimeoutRunnable;
  private Runnable cacheExpireRunnable;
  private double ecpm = 0;
  private boolean isLoading = false;
  private boolean isLoaded = false;
  private boolean isExpired = false;
  private boolean isSelfRaise = false;
  private final int id;

  public MabBidder(AggregatorConfig config, AdUnitSpec adUnitSpec) {
    this.id = ++idCounter;
    this.config = config;
    this.adUnitSpec = adUnitSpec;
    // Timeout and expiry runnables post to the main looper, so they run on the main thread.
    this.handler = new Handler(Looper.getMainLooper());
  }

  /**
   * For the platform matched below, the reported eCPM is kept. Other platforms are raised to the
   * unit floor, so 0.8 reported on a 1.2 floor becomes 1.2.
   */
  private double adjustEcpm(double ecpm) {
    // MAX 平台直接使用原始 ecpm
    if ("MAX".equals(config.getAdPlatform())) {
      return ecpm;
    }
    // 其他平台不低于 adUnit 的 floor
    if (ecpm < adUnitSpec.getFloorEcpm()) {
      ecpm = adUnitSpec.getFloorEcpm();
    }
    return ecpm;
  }

  private void destroyAd() {
    try {
      ad.destroy();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Cancels both timers before destroying the ad so neither fires afterwards; isExpired is left
   * unchanged.
   */
  public void destroy() {
    handler.removeCallbacks(loadTimeoutRunnable);
    handler.removeCallbacks(cacheExpireRunnable);

    isLoading = false;
    isLoaded = false;
    ecpm = 0;
    destroyAd();
  }

  public AdUnitSpec getAdUnitSpec() {
    return adUnitSpec;
  }

  public AdsType getAdsType() {
    return ad.getAdsType();
  }

  public String getAggregatorId() {
    return config.getAggregatorId();
  }

  public AggregatorConfig getConfig() {
    return config;
  }

  public double getEcpm() {
    return ecpm;
  }

  public int getId() {
    return id;
  }

  /**
   * Needs the bidder's own loaded flag, no expiry, and the ad itself still reporting loaded.
   */
  public boolean isFilled() {
    return isLoaded && !isExpired && ad.isLoaded();
  }

  public boolean isSelfRaise() {
    return isSelfRaise;
  }

  public boolean load() {
    if (isLoading || isLoaded) {
      return false;
    }

    isLoading = true;
    ecpm = 0;

    // Example: a null load timeout becomes 60.0, posted as 60000 ms; 2.5 becomes 2500 ms.
    double timeout = config.getLoadTimeoutSecond() != null
        ? config.getLoadTimeoutSecond()
        : 60.0;

    loadTimeoutRunnable =
        () -> {
          // Guarded by isLoading, so it does nothing once onAdLoaded or onAdLoadFailed has run;
          // otherwise it reports a fixed error code to the engine.
          if (isLoading) {
            isLoading = false;
            destroyAd();
            if (engine != null) {
              engine.bidderLoadFailed(MabBidder.this, getAdsType(), -11101);
            }
          }
        };
    handler.postDelayed(loadTimeoutRunnable, (long) (timeout * 1000));
    ad.load();
    return true;
  }

  public void onAdDisplayed(AdsType adsType) {
    if (engine != null) {
      engine.onAdDisplayed(adsType, this);
    }
  }

  public void onAdFailedToDisplay(AdsType adsType, int error) {
    if (engine != null) {
      engine.onAdFailedToDisplay(adsType, error, this);
    }
  }

  public void onAdHidden(AdsType adsType, boolean fromUser) {
    if (engine != null) {
      engine.onAdHidden(adsType, fromUser, this);
    }
  }

  public void onAdLoadFailed(int error) {
    // Ignored after the timeout has fired, so a failure is reported only once.
    if (!isLoading) {
      return;
    }
    isLoading = false;
    handler.removeCallbacks(loadTimeoutRunnable);
    if (engine != null) {
      engine.bidderLoadFailed(this, getAdsType(), error);
    }
  }

  public void onAdLoaded(AdsType adsType, double ecpm) {
    // A load that arrives after the timeout or after a failure is ignored.
    if (!isLoading) {
      return;
    }
    isLoading = false;
    isLoaded = true;
    handler.removeCallbacks(loadTimeoutRunnable);
    this.ecpm = adjustEcpm(ecpm);
    cacheExpireRunnable =
        () -> {
          // isExpired is never cleared, so this bidder cannot report filled again.
          MabBidder.this.isExpired = true;
          MabBidder.this.isLoaded = false;
          if (MabBidder.this.engine != null) {
            MabBidder.this.engine.bidderCacheExpired(MabBidder.this);
          }
        };
    handler.postDelayed(cacheExpireRunnable, (long) (config.getCacheExpireSecond() * 1000));
    if (engine != null) {
      engine.bidderLoaded(this, adsType);
    }
  }

  public void onAdRevenuePaid(
      AdsType adsType,
      double revenue,
      String currencyCode,
      String networkName,
      String adUnitId) {
    if (engine != null) {
      engine.onAdRevenuePaid(
          adsType, revenue, currencyCode, networkName, adUnitId, this);
    }
  }

  public void onAdShowed(AdsType adsType) {
    if (engine != null) {
      engine.onAdShowed(adsType, this);
    }
  }

  public void onUserRewarded(AdsType adsType, int amount, String type) {
    if (engine != null) {
      engine.onUserRewarded(adsType, amount, type, this);
    }
  }

  public void setAd(MabAdBase ad) {
    this.ad = ad;
  }

  public void setEngine(MabEngine engine) {
    this.engine = engine;
  }

  public void setSelfRaise(boolean isSelfRaise) {
    this.isSelfRaise = isSelfRaise;
  }

  public boolean show() {
    if (!isFilled()) {
      return false;
    }
    // Cancels expiry so the ad cannot be marked expired while it is showing.
    handler.removeCallbacks(cacheExpireRunnable);
    return ad.show();
  }
}
