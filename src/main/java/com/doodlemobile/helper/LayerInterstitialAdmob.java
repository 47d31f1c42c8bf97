/*
 * Wraps one Ad Manager interstitial ad unit as a layer ad source and reports its load, display,
 * dismissal, click and revenue events to its LayerSlot. load() builds a request that carries the
 * layer ad unit id and any extras the listener supplies, then loads on the main thread. A
 * successful load stores the ad in interstitialAd and attaches the paid-event and full-screen
 * callbacks. That field is the shared state: isLoaded() and show() test it, and dismissal, load
 * failure and destroy() clear it, so each shown ad needs a new load() before the next show().
 */
package com.doodlemobile.helper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.doodlemobile.helper.layer.LayerAdBase;
import com.doodlemobile.helper.layer.LayerSlot;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

import java.util.List;

/**
 * The class is also its own OnPaidEventListener, so revenue from whichever ad is currently held
 * goes through onPaidEvent.
 */
public class LayerInterstitialAdmob implements LayerAdBase, OnPaidEventListener {
    final String adUnitId;
    final LayerSlot slot;
    private final Activity activity;
    final DoodleAdsListener listener;

    /**
     * Null until a load succeeds, and set back to null on dismissal, load failure or destroy().
     */
    AdManagerInterstitialAd interstitialAd;
    private static final String TAG = "DDLAYER";
    /**
     * Bound to the main looper, so load() can be called from any thread and still starts the SDK
     * load on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LayerInterstitialAdmob(String adUnitId, LayerSlot _slot, Activity activity, DoodleAdsListener listener) {
        this.adUnitId = adUnitId;
        this.slot = _slot;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Builds up to two extras bundles: one keyed to DDLayerCustomEvent that holds the layer ad
     * unit id, and the listener's bundle under the listener's adapter class when both are
     * supplied.
     */
    private AdManagerAdRequest buildRequest() {
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        Bundle bundle = new Bundle();
        bundle.putString("layerAdUnitId", adUnitId);
        builder.addNetworkExtrasBundle(DDLayerCustomEvent.class, bundle);
        Bundle listenerBundle = listener != null
                ? listener.getCustomEventExtrasBundle(AdFormatType.Interstitial) : null;
        Class listenerAdapter = listener != null
                ? listener.getCustomEventAdapterClass(AdFormatType.Interstitial) : null;
        // Listener extras are skipped when their adapter is DDLayerCustomEvent itself, because
        // extras are stored per adapter class and would replace the layerAdUnitId bundle.
        if (listenerBundle != null && listenerAdapter != null &&
                !DDLayerCustomEvent.class.equals(listenerAdapter)) {
            builder.addNetworkExtrasBundle(listenerAdapter, listenerBundle);
        }
        return builder.build();
    }

    /**
     * Does nothing unless DoodleAds.DEBUG_WATERFALL is set, and returns at once on a null response
     * or an empty adapter list.
     */
    static void logWaterfall(ResponseInfo responseInfo) {
        if (!DoodleAds.DEBUG_WATERFALL || responseInfo == null) return;
        List<AdapterResponseInfo> adapters = responseInfo.getAdapterResponses();
        if (adapters == null || adapters.isEmpty()) return;
        // The summary is collected but not emitted anywhere.
        StringBuilder sb = new StringBuilder("waterfall sequence (" + adapters.size() + " entries):");
        // Each adapter entry appends its source name, instance name and latency, plus the error
        // message when that source failed.
        for (int i = 0; i < adapters.size(); i++) {
            AdapterResponseInfo r = adapters.get(i);
            sb.append(r.getAdSourceName())
                    .append(r.getAdSourceInstanceName())
                    .append(r.getLatencyMillis());
            if (r.getAdError() != null) {
                sb.append(r.getAdError().getMessage());
            }
        }
    }

    @Override
    public void destroy() {
        interstitialAd = null;
    }

    @Override
    public AdsType getAdsType() {
        return AdsType.Admob;
    }

    @Override
    public boolean isLoaded() {
        return interstitialAd != null;
    }

    @Override
    public void load() {
        // The call returns at once, and every outcome arrives later through the slot callbacks.
        mainHandler.post(() -> {
            try {
                AdManagerAdRequest request = buildRequest();
                AdManagerInterstitialAd.load(activity, adUnitId, request,
                        new AdManagerInterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(AdManagerInterstitialAd ad) {
                                interstitialAd = ad;
                                interstitialAd.setOnPaidEventListener(LayerInterstitialAdmob.this);
                                // Each successful load produces a new ad object, so the callbacks
                                // are attached here per ad and not once per instance.
                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // The field is cleared before the slot is told, so
                                        // isLoaded() is already false when onAdHidden runs. The
                                        // skipped flag is always false for interstitials.
                                        interstitialAd = null;
                                        slot.onAdHidden(AdsType.Admob, false);
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // The ad is kept here, so isLoaded() stays true after a
                                        // failed display.
                                        slot.onAdFailedToDisplay(AdsType.Admob, adError.getCode());
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        slot.onAdDisplayed(AdsType.Admob);
                                    }

                                    @Override
                                    public void onAdClicked() {
                                        if (listener != null)
                                            listener.onInterstitialAdClicked(AdsType.Admob);
                                    }
                                });
                                logWaterfall(ad.getResponseInfo());
                                slot.onAdLoaded(AdsType.Admob);
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                interstitialAd = null;
                                logWaterfall(loadAdError.getResponseInfo());
                                slot.onAdLoadFailed(loadAdError.getCode());
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception thrown while building or starting the request is reported as a
                // load failure with code -1 instead of escaping the posted task.
                slot.onAdLoadFailed(-1);
            }
        });
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        // The placement id is the mediation adapter class name, or an empty string when there is
        // no current ad, no response info or no class name.
        String placementId = "";
        if (interstitialAd != null && interstitialAd.getResponseInfo() != null
                && interstitialAd.getResponseInfo().getMediationAdapterClassName() != null)
            placementId = interstitialAd.getResponseInfo().getMediationAdapterClassName();
        // Converts micros to currency units; for example, 2,500,000 micros gives 2.5.
        double val = (double) adValue.getValueMicros();
        slot.onAdRevenuePaid(AdsType.Admob, val / 1000000.0, null, adUnitId, placementId);
    }

    @Override
    public boolean show() {
        if (interstitialAd == null) return false;
        interstitialAd.show(activity);
        // onAdShowed fires as soon as display is requested, before the SDK's
        // onAdShowedFullScreenContent leads to onAdDisplayed. When no ad is loaded, the method
        // returns false without notifying the slot.
        slot.onAdShowed(AdsType.Admob);
        return true;
    }
}
