package com.doodlemobile.helper.layer;

/** Makes the network ad a slot loads; null when the platform has none. */
public interface LayerAdFactory {
    LayerAdBase create(String adPlatform, String adUnitId, LayerSlot slot);
}
