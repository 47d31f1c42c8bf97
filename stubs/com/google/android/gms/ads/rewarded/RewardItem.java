package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here): no ad ever fills. */
public interface RewardItem {
    int getAmount();

    String getType();
}
