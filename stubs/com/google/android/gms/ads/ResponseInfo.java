package com.google.android.gms.ads;

import java.util.List;

/** Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here): no ad ever fills. */
public interface ResponseInfo {
    List<AdapterResponseInfo> getAdapterResponses();

    String getMediationAdapterClassName();
}
