/*
 * Gives the ad layer its host activity, its configurations and its event callbacks.
 * DoodleAds.onCreate reads the two layer configs once per call. It captures this listener in each
 * ad factory, and the factory calls getActivity each time it builds an ad and hands the listener
 * to that ad. The MAB getters default to null, so only an implementation that uses that
 * configuration needs to override them.
 */
package com.doodlemobile.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.doodlemobile.helper.layer.LayerConfig;
import com.doodlemobile.helper.mab.MabConfig;

/** What the app gives {@link DoodleAds}: its activity, its ad configurations, and the ad callbacks. */
public interface DoodleAdsListener {

    /**
     * Called each time an engine creates an ad, not once, so each ad gets whatever activity this
     * returns at that moment.
     */
    Activity getActivity();

    Context getContext();

    BannerConfig[] getAdmobBannerConfigs();

    String getApsAppKey();

    Class getCustomEventAdapterClass(AdFormatType adType);

    Bundle getCustomEventExtrasBundle(AdFormatType adType);

    DAdsConfig[] getInterstitialConfigs();

    DAdsConfig[] getVideoAdsConfigs();

    /**
     * Read by DoodleAds.onCreate for the interstitial engine; calling onCreate again reads it
     * again.
     */
    LayerConfig getLayerInterstitialConfig();

    /**
     * Read by DoodleAds.onCreate for the rewarded video engine.
     */
    LayerConfig getLayerVideoConfig();

    /**
     * Returns null unless overridden.
     */
    default MabConfig getMabInterstitialConfig() {
        return null;
    }

    default MabConfig getMabVideoConfig() {
        return null;
    }

    void onAdaptiveBannerHeight(int height);

    void onBannerClicked(AdsType adType);

    void onBannerLoaded();

    void onFacebookInterstitialDismissed();

    void onFacebookInterstitialDisplayed();

    void onFacebookLoggingImpression(AdsType adType, float ecpm, String currencyCode, String precisionType,
                                     String creativeId, String campaign);

    void onFacebookVideoClosed();

    void onFacebookVideoCompleted();

    void onFacebookVideoLoggingImpression(AdsType adType, float ecpm, String currencyCode, String precisionType,
                                          String creativeId, String campaign);

    void onInterstitialAdClicked(AdsType adType);

    void onInterstitialAdClosed();

    void onInterstitialAdEcpm(AdsType adType, float ecpm, String adUnit, String adProvider, String providerName,
                              String ilrd);

    void onInterstitialAdLoadError(AdsType adType, int errorCode);

    void onInterstitialAdLoaded();

    void onInterstitialAdShowed(AdsType adType);

    void onLoadMaxAmazonBanner(DoodleAdsMaxAmazonListener listener);

    void onMaxInterstitialAdLoadedEcpm(double ecpm);

    void onShowAmazonInterstitial(float width, float height);

    void onShowAmazonVideo(float width, float height);

    void onVideoAdLoadError(AdsType adType, int errorCode);

    void onVideoAdsClicked(AdsType adType);

    void onVideoAdsClosed(AdsType adType);

    void onVideoAdsEcpm(AdsType adType, float ecpm, String adUnit, String adProvider, String providerName,
                        String ilrd);

    void onVideoAdsReady(AdsType adType);

    void onVideoAdsRewarded(AdsType adType, int amount, String type);

    void onVideoAdsShowed(AdsType adType);

    void onVideoAdsShowedFailed(AdsType adType);

    void onVideoAdsSkipped(AdsType adType);

    void onVideoShowStart(AdsType adType);
}
