package com.doodlemobile.helper;

/** Key of the network extras that carry the layer's ad unit id in an ad request. */
public class DDLayerCustomEvent {
}
