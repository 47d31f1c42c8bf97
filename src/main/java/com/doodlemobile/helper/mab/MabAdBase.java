package com.doodlemobile.helper.mab;

import com.doodlemobile.helper.AdsType;

/** One network ad behind a {@link MabBidder}. */
public interface MabAdBase {
    void load();

    boolean show();

    boolean isLoaded();

    void destroy();

    AdsType getAdsType();
}
