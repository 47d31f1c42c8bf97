package com.doodlemobile.helper;

/** Ad formats, as keys for a listener's custom event adapter and extras. */
public enum AdFormatType {
    Banner, Interstitial, Video
}
