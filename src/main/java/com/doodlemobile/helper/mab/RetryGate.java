package com.doodlemobile.helper.mab;

import java.util.HashSet;
import java.util.Set;

/** Lets an aggregator with deferRetryUntilShown be queued once, then again only after an ad was shown. */
public class RetryGate {
  private final Set<String> used = new HashSet<>();

  public boolean canRetry(String aggregatorId) {
    return !used.contains(aggregatorId);
  }

  public void markRetryUsed(String aggregatorId) {
    used.add(aggregatorId);
  }

  public void onAdShown() {
    used.clear();
  }
}
