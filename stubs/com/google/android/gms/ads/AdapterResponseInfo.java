package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here): no ad ever fills. */
public interface AdapterResponseInfo {
    String getAdSourceName();

    String getAdSourceInstanceName();

    long getLatencyMillis();

    AdError getAdError();
}
