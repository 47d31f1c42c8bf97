package com.doodlemobile.helper.mab;

/** Makes the network ad for a bidder; null when the platform has none. */
public interface BidderFactory {
    MabAdBase create(String adPlatform, AdUnitSpec adUnitSpec, MabBidder bidder);
}
