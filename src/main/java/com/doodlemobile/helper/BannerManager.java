package com.doodlemobile.helper;

/** The banner side of {@link DoodleAds}: the app places no banner, so none is ever loaded. */
public class BannerManager {

    public boolean isBannerLoaded() {
        return false;
    }
}
