package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/** Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here): no ad ever fills. */
public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem item);
}
