package com.doodlemobile.helper;

import android.util.Log;

import com.doodlemobile.doodle_bi.DoodleBI;
import com.doodlemobile.helper.layer.LayerAdFactory;
import com.doodlemobile.helper.layer.LayerEngine;
import com.doodlemobile.helper.mab.AdFormat;

/**
 * The app's ad facade: one Layer engine for rewarded videos and one for interstitials, built from the
 * listener's layer configs. Platform "MOCK" in a config is served by the engine's own offline ad; any
 * other platform by the AdMob adapters.
 */
public class DoodleAds {
    public static final String LogMainTitle = "DoodleAds";
    public static boolean DEBUG_WATERFALL = false;
    public static boolean DebugBiddingTestMode = false;
    public static boolean ForceBiddingEveryTime = false;

    private static final BannerManager bannerManager = new BannerManager();
    private static LayerEngine videoEngine;
    private static LayerEngine interstitialEngine;

    /** Builds both engines and starts loading; the listener's activity must be set. */
    public static void onCreate(DoodleAdsListener listener) {
        onDestroy();
        DoodleBiListener biListener = (DoodleBiListener) DoodleBI.configBiListener();
        LayerAdFactory videoFactory = (platform, unitId, slot) ->
                new LayerVideoAdmob(unitId, slot, listener.getActivity(), listener);
        LayerAdFactory interstitialFactory = (platform, unitId, slot) ->
                new LayerInterstitialAdmob(unitId, slot, listener.getActivity(), listener);
        videoEngine = new LayerEngine(AdFormat.Rewarded, listener.getLayerVideoConfig(), videoFactory,
                listener, biListener);
        interstitialEngine = new LayerEngine(AdFormat.Interstitial, listener.getLayerInterstitialConfig(),
                interstitialFactory, listener, biListener);
        videoEngine.load();
        interstitialEngine.load();
    }

    public static boolean isVideoAdsReady() {
        return videoEngine != null && videoEngine.isAdReady();
    }

    public static boolean showVideoAds() {
        return videoEngine != null && videoEngine.show();
    }

    public static boolean hasInterstitialAdsReady() {
        return interstitialEngine != null && interstitialEngine.isAdReady();
    }

    public static boolean showInterstitial() {
        return interstitialEngine != null && interstitialEngine.show();
    }

    public static BannerManager getBannerManager() {
        return bannerManager;
    }

    /** Full-screen ads keep nothing running while the activity is paused. */
    public static void onPause() {
    }

    /** Restarts a ladder that has run empty. */
    public static void onResume() {
        if (videoEngine != null) videoEngine.load();
        if (interstitialEngine != null) interstitialEngine.load();
    }

    public static void onDestroy() {
        if (videoEngine != null) videoEngine.destroy();
        if (interstitialEngine != null) interstitialEngine.destroy();
        videoEngine = null;
        interstitialEngine = null;
    }

    public static void logInfo(String title, String tag, String msg) {
        Log.i(title, tag + ": " + msg);
    }
}
