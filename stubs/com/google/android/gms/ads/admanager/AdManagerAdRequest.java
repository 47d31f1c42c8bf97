package com.google.android.gms.ads.admanager;

import android.os.Bundle;

/** Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here): no ad ever fills. */
public class AdManagerAdRequest {

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class adapterClass, Bundle extras) {
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
