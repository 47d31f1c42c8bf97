package com.doodlemobile.helper.layer;

import com.doodlemobile.helper.AdsType;

/** One network ad behind a {@link LayerSlot}. */
public interface LayerAdBase {
    void load();

    boolean show();

    boolean isLoaded();

    void destroy();

    AdsType getAdsType();
}
