package com.doodlemobile.helper;

/** The ad networks an ad can come from. */
public enum AdsType {
    Admob, UnityAds, IronSource, Vungle, Facebook, FacebookBidder, MAX
}
