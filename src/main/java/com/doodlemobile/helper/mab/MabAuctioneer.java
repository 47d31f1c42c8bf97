/*
 * Runs a one-at-a-time waterfall over the configured aggregators. Candidates are queued in
 * priority order, and requestNext turns the head of the queue into a MabBidder aimed at an ad unit
 * priced above the current best winner. onBidderLoaded, onBidderLoadFailed and
 * onBidderCacheExpired move the in-flight bidder into the winners list or drop it. pollMaxRevenue
 * hands out the best filled winner; onShown then empties the queue and may requeue the shown
 * aggregator with the shown eCPM as its floor.
 */
package com.doodlemobile.helper.mab;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class MabAuctioneer {
  private static final String TAG = "MAB";

  public enum RequestResult {
    Success,
    Busy,
    NoAvailableSource
  }

  /**
   * Private copy sorted by ascending priority; Collections.sort is stable, so equal priorities
   * keep their configured order.
   */
  private final List<AggregatorConfig> priorityAggregators;
  /**
   * Pending bids in FIFO order; addCandidate keeps at most one per aggregator id.
   */
  private final Queue<AggregatorBid> candidatesQueue;
  private final List<MabBidder> winners;
  /**
   * The single bidder currently loading; while it is non-null, requestNext returns Busy and no new
   * bid starts.
   */
  private MabBidder bidding;
  private MabEngine engine;

  private static final class AggregatorBid {
    final AggregatorConfig config;
    final boolean useSelfRaise;
    /** Floor for self-raise（已展示 bidder 的 ecpm） */
    final Double floor;

    AggregatorBid(AggregatorConfig config, boolean useSelfRaise, Double floor) {
      this.config = config;
      this.useSelfRaise = useSelfRaise;
      this.floor = floor;
    }
  }

  private final BidderFactory bidderFactory;
  private final RetryGate retryGate;

  public MabAuctioneer(List<AggregatorConfig> aggregatorConfigs, BidderFactory bidderFactory) {
    this.bidderFactory = bidderFactory;
    this.candidatesQueue = new LinkedList<>();
    this.winners = new ArrayList<>();
    this.retryGate = new RetryGate();
    this.priorityAggregators = new ArrayList<>(aggregatorConfigs);
    // 按 priority 升序排序（priority 数字越小优先级越高）
    Collections.sort(
        this.priorityAggregators,
        new Comparator<AggregatorConfig>() {
          @Override
          public int compare(AggregatorConfig a, AggregatorConfig b) {
            return Integer.compare(a.getPriority(), b.getPriority());
          }
        });
  }

  /**
   * Drops the bid if its aggregator already has a winner, is loading, or is queued. For
   * deferred-retry aggregators the gate is checked and marked only after those checks, so a
   * duplicate does not use up the retry.
   */
  private void addCandidate(AggregatorBid item) {
    String aggregatorId = item.config.getAggregatorId();
    if (containsWinner(aggregatorId)) {
      return;
    }
    if (bidding != null && bidding.getAggregatorId().equals(aggregatorId)) {
      return;
    }
    if (containsCandidate(aggregatorId)) {
      return;
    }
    if (isDeferRetryUntilShown(item.config)) {
      if (!retryGate.canRetry(aggregatorId)) {
        return;
      }
      retryGate.markRetryUsed(aggregatorId);
    }
    candidatesQueue.add(item);
  }

  private boolean containsCandidate(String aggregatorId) {
    for (AggregatorBid bid : candidatesQueue) {
      if (bid.config.getAggregatorId().equals(aggregatorId)) {
        return true;
      }
    }
    return false;
  }

  private boolean containsWinner(String aggregatorId) {
    for (MabBidder winner : winners) {
      if (winner.getAggregatorId().equals(aggregatorId)) {
        return true;
      }
    }
    return false;
  }

  private boolean isAdUnitInUse(String adUnitId) {
    if (bidding != null && adUnitId.equals(bidding.getAdUnitSpec().getAdUnitId())) {
      return true;
    }
    for (MabBidder winner : winners) {
      if (adUnitId.equals(winner.getAdUnitSpec().getAdUnitId())) {
        return true;
      }
    }
    return false;
  }

  private boolean isDeferRetryUntilShown(AggregatorConfig config) {
    return config.isDeferRetryUntilShown();
  }

  public void destroy() {
    if (bidding != null) {
      bidding.destroy();
      bidding = null;
    }
    for (MabBidder winner : winners) {
      winner.destroy();
    }
    winners.clear();
    candidatesQueue.clear();
  }

  /**
   * Returns 0 when no winner is filled, so a first bid aims low: a zero target matches the first
   * unit with a non-negative floor.
   */
  public double getMaxRevenue() {
    double max = 0;
    for (MabBidder winner : winners) {
      if (winner.isFilled() && winner.getEcpm() > max) {
        max = winner.getEcpm();
      }
    }
    return max;
  }

  public void onBidderCacheExpired(MabBidder bidder) {
    winners.remove(bidder);
  }

  public void onBidderLoadFailed(MabBidder bidder) {
    // Compares ids so that a late callback from any other bidder cannot clear the current load.
    if (bidding != null && bidding.getId() == bidder.getId()) {
      bidding = null;
    }
  }

  public void onBidderLoaded(MabBidder bidder) {
    // Only the in-flight bidder is promoted to winners; a loaded callback from any other bidder is
    // ignored here.
    if (bidding != null && bidding.getId() == bidder.getId()) {
      winners.add(bidder);
      bidding = null;
    }
  }

  /**
   * Pending candidates are discarded. The self-raise entry goes straight into the queue, bypassing
   * addCandidate's duplicate and retry-gate checks.
   */
  public void onShown(MabBidder bidder) {
    retryGate.onAdShown();
    candidatesQueue.clear();
    if (bidder.getConfig().getSelfRaiseRate() != null) {
      candidatesQueue.add(new AggregatorBid(bidder.getConfig(), true, bidder.getEcpm()));
    }
  }

  public MabBidder peekMaxRevenue() {
    MabBidder max = null;
    for (MabBidder winner : winners) {
      if (!winner.isFilled()) {
        continue;
      }
      // Strictly greater, so among equal eCPMs the earliest winner is kept.
      if (max == null || winner.getEcpm() > max.getEcpm()) {
        max = winner;
      }
    }
    return max;
  }

  public MabBidder pollMaxRevenue() {
    MabBidder max = peekMaxRevenue();
    if (max != null) {
      winners.remove(max);
    }
    return max;
  }

  public void refillCandidatesQueue() {
    for (AggregatorConfig config : priorityAggregators) {
      addCandidate(new AggregatorBid(config, false, null));
    }
  }

  public RequestResult requestNext() {
    if (bidding != null) {
      return RequestResult.Busy;
    }
    // Each entry is consumed as it is tried; entries that fail a check are discarded rather than
    // requeued.
    while (!candidatesQueue.isEmpty()) {
      AggregatorBid item = candidatesQueue.poll();
      if (item == null) {
        continue;
      }
      if (containsWinner(item.config.getAggregatorId())) {
        continue;
      }

      // A self-raise entry uses the shown eCPM as its floor; a normal entry uses the best filled
      // winner's eCPM.
      double floorForSelect =
          (item.floor != null) ? item.floor : this.getMaxRevenue();
      AdUnitSpec selected = selectAdUnitSpec(item.config, floorForSelect, item.useSelfRaise);
      if (selected == null) {
        continue;
      }
      // 该 adUnit 已被其他 bidder 使用，跳过
      if (isAdUnitInUse(selected.getAdUnitId())) {
        continue;
      }
      MabBidder next = new MabBidder(item.config, selected);
      // The bidder is created first because the factory receives it along with the platform and
      // unit; a null ad skips this candidate.
      MabAdBase adBase = bidderFactory.create(item.config.getAdPlatform(), selected, next);
      if (adBase == null) {
        continue;
      }
      next.setAd(adBase);
      next.setEngine(engine);
      next.setSelfRaise(item.useSelfRaise);
      // load returns false when the bidder is already loading or loaded, and the next candidate is
      // then tried.
      if (next.load()) {
        bidding = next;
        return RequestResult.Success;
      }
    }
    return RequestResult.NoAvailableSource;
  }

  public void reset() {
    if (bidding != null) {
      bidding.destroy();
      bidding = null;
    }
    for (MabBidder winner : winners) {
      winner.destroy();
    }
    winners.clear();
    candidatesQueue.clear();
    refillCandidatesQueue();
  }

  /**
   * 按 raiseRate（或 selfRaiseRate）计算最优 AdUnit：
   * targetEcpm = floorEcpm * rate
   * 1. 找第一个 floorEcpm >= target 的 adUnit；
   * 2. 若全部都小于 target，选最后一个；
   * 3. 若第一个就已经 >= target，选它；
   * 4. 否则在该 adUnit 与前一个之间取与 target 距离更近的（距离相等时取该 adUnit）。
   */
  AdUnitSpec selectAdUnitSpec(
      AggregatorConfig config, double floorEcpm, boolean useSelfRaise) {
    // Example: floors 1, 2, 4 with raiseRate 1.5 and floor 2 give target 3. Index 2 is the first
    // with 4 >= 3, both distances are 1, and the tie picks 4. With target 2.4 the distances are
    // 1.6 and 0.4, so 2 is picked.
    List<AdUnitSpec> adUnitIds = config.getAdUnitIds();
    if (adUnitIds == null || adUnitIds.isEmpty()) {
      return null;
    }
    double targetEcpm;
    // Self-raise falls back to raiseRate when no selfRaiseRate is set.
    if (useSelfRaise && config.getSelfRaiseRate() != null) {
      targetEcpm = floorEcpm * config.getSelfRaiseRate();
    } else {
      targetEcpm = floorEcpm * config.getRaiseRate();
    }
    int index = -1;
    for (int i = 0; i < adUnitIds.size(); i++) {
      if (adUnitIds.get(i).getFloorEcpm() >= targetEcpm) {
        index = i;
        break;
      }
    }
    AdUnitSpec selected;
    if (index == -1) {
      selected = adUnitIds.get(adUnitIds.size() - 1);
    } else if (index == 0) {
      selected = adUnitIds.get(0);
    } else {
      double distance1 = Math.abs(adUnitIds.get(index).getFloorEcpm() - targetEcpm);
      double distance2 = Math.abs(adUnitIds.get(index - 1).getFloorEcpm() - targetEcpm);
      selected = distance1 > distance2 ? adUnitIds.get(index - 1) : adUnitIds.get(index);
    }
    return selected;
  }

  /**
   * Bidders receive this engine when requestNext creates them, so it must be set beforehand; with
   * null, bidder callbacks to the engine are skipped.
   */
  public void setEngine(MabEngine engine) {
    this.engine = engine;
  }
}
