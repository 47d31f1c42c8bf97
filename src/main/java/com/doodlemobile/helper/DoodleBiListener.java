/*
 * Receives ad revenue and show events. DoodleAds.onCreate gets one instance by casting
 * DoodleBI.configBiListener() and passes that same instance to both the video engine and the
 * interstitial engine. If that call returns another type, the cast fails with a
 * ClassCastException.
 */
package com.doodlemobile.helper;

/** Receives ad impressions and revenue for the BI records. */
public interface DoodleBiListener {

    void onInterstitialAdEcpm(AdsType adsType, float ecpm, String currencyCode, String precisionType,
                              String creativeId, String campaign);

    void onVideoAdsEcpm(AdsType adsType, float ecpm, String currencyCode, String precisionType,
                        String creativeId, String campaign);

    void onFacebookLoggingImpression(AdsType adsType, float ecpm, String currencyCode, String precisionType,
                                     String creativeId, String campaign);

    void onFacebookVideoLoggingImpression(AdsType adsType, float ecpm, String currencyCode, String precisionType,
                                          String creativeId, String campaign);

    void onInterstitialAdShowed(AdsType adsType);

    void onVideoAdsShowed(AdsType adsType);
}
