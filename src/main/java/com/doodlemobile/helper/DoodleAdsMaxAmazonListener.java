package com.doodlemobile.helper;

/** Handed to {@link DoodleAdsListener#onLoadMaxAmazonBanner} by a MAX + Amazon banner. */
public interface DoodleAdsMaxAmazonListener {
}
