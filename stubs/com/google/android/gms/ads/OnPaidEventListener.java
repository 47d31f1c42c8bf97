package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here): no ad ever fills. */
public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
