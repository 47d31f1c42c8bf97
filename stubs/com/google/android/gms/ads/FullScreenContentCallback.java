package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here): no ad ever fills. */
public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
