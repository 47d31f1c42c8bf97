/*
 * Immutable settings for one ad source in the auction: its platform, queue priority, the
 * multipliers that raise the eCPM target, cache and load timeouts, and its ordered ad units.
 * MabConfig.fromJson builds these, MabAuctioneer sorts and selects from them, and MabBidder reads
 * the timeouts and platform when loading. Every constructor ends in the ten-argument one; the
 * shorter ones pass a null mab id, and the shortest also turns off deferred retry.
 */
package com.doodlemobile.helper.mab;

import java.util.List;

public class AggregatorConfig {

  public AggregatorConfig(
      String aggregatorId,
      String adPlatform,
      int priority,
      double raiseRate,
      Double selfRaiseRate,
      double cacheExpireSecond,
      Double loadTimeoutSecond,
      List<AdUnitSpec> adUnitIds) {
    this(
        aggregatorId,
        null,
        adPlatform,
        priority,
        raiseRate,
        selfRaiseRate,
        cacheExpireSecond,
        loadTimeoutSecond,
        adUnitIds,
        false);
  }
  private final String aggregatorId;
  private final String mabId;
  private final String adPlatform;
  private final int priority;
  /**
   * Multiplier on the current best winning eCPM; for example 1.5 with a best of 2.0 aims the next
   * unit at 3.0.
   */
  private final double raiseRate;
  /**
   * Null means no self-raise: MabAuctioneer.onShown requeues this aggregator after a show only
   * when this is set.
   */
  private final Double selfRaiseRate;
  /**
   * Seconds a loaded ad stays usable; MabBidder converts it to milliseconds, truncated to a long.
   */
  private final double cacheExpireSecond;
  /**
   * Null makes MabBidder fall back to a 60 second load timeout.
   */
  private final Double loadTimeoutSecond;

  /**
   * Scanned in list order by selectAdUnitSpec, so the ordering of floors decides which unit is
   * picked.
   */
  private final List<AdUnitSpec> adUnitIds;
  /**
   * When true, MabAuctioneer checks its retry gate before queueing this aggregator.
   */
  private final boolean deferRetryUntilShown;

  public String getAdPlatform() {
    return adPlatform;
  }

  public List<AdUnitSpec> getAdUnitIds() {
    return adUnitIds;
  }

  public String getAggregatorId() {
    return aggregatorId;
  }

  public double getCacheExpireSecond() {
    return cacheExpireSecond;
  }

  public Double getLoadTimeoutSecond() {
    return loadTimeoutSecond;
  }

  public String getMabId() {
    return mabId;
  }

  public int getPriority() {
    return priority;
  }

  public double getRaiseRate() {
    return raiseRate;
  }

  public Double getSelfRaiseRate() {
    return selfRaiseRate;
  }

  public boolean isDeferRetryUntilShown() {
    return deferRetryUntilShown;
  }

  public AggregatorConfig(
      String aggregatorId,
      String adPlatform,
      int priority,
      double raiseRate,
      Double selfRaiseRate,
      double cacheExpireSecond,
      Double loadTimeoutSecond,
      List<AdUnitSpec> adUnitIds,
      boolean deferRetryUntilShown) {
    // Same as the full constructor with a null mab id.
    this(
        aggregatorId,
        null,
        adPlatform,
        priority,
        raiseRate,
        selfRaiseRate,
        cacheExpireSecond,
        loadTimeoutSecond,
        adUnitIds,
        deferRetryUntilShown);
  }
  public AggregatorConfig(
      String aggregatorId,
      String mabId,
      String adPlatform,
      int priority,
      double raiseRate,
      Double selfRaiseRate,
      double cacheExpireSecond,
      Double loadTimeoutSecond,
      List<AdUnitSpec> adUnitIds,
      boolean deferRetryUntilShown) {
    this.aggregatorId = aggregatorId;
    this.mabId = mabId;
    this.adPlatform = adPlatform;
    this.priority = priority;
    this.raiseRate = raiseRate;
    this.selfRaiseRate = selfRaiseRate;
    this.cacheExpireSecond = cacheExpireSecond;
    this.loadTimeoutSecond = loadTimeoutSecond;
    this.adUnitIds = adUnitIds;
    this.deferRetryUntilShown = deferRetryUntilShown;
  }
}
