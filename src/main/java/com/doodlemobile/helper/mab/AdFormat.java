package com.doodlemobile.helper.mab;

/** The full-screen formats an engine serves. */
public enum AdFormat {
    Rewarded, Interstitial
}
