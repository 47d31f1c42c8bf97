/*
 * Wraps one rewarded video ad unit as a layer ad source and reports its load, display, dismissal,
 * reward, click and revenue events to its LayerSlot. load() posts to the main thread, builds a
 * request with the layer ad unit id and optional listener extras, and stores the loaded RewardedAd
 * with a paid-event listener. The full-screen callback is created once in the constructor and
 * attached only at show() time. isSkipped records whether a reward was earned between show() and
 * dismissal. rewardedAd is cleared on dismissal, load failure and destroy(), so each shown ad
 * needs a new load().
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
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.List;

public class LayerVideoAdmob implements LayerAdBase, OnPaidEventListener {
    final String adUnitId;
    final LayerSlot slot;
    private final Activity activity;
    private final DoodleAdsListener listener;

    /**
     * One instance is reused for every loaded ad, and it reads rewardedAd and isSkipped when each
     * callback fires.
     */
    private FullScreenContentCallback fullScreenContentCallback;
    RewardedAd rewardedAd;
    /**
     * Starts true, is reset to true by each show(), and is set false only by the reward callback.
     */
    private boolean isSkipped = true;
    private static final String TAG = "DDLAYER";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LayerVideoAdmob(String adUnitId, LayerSlot _slot, Activity activity, DoodleAdsListener listener) {
        this.adUnitId = adUnitId;
        this.slot = _slot;
        this.activity = activity;
        this.listener = listener;

        fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                rewardedAd = null;
                // Passes the reward outcome to the slot; for example, closing the video before the
                // reward fires reports true.
                slot.onAdHidden(AdsType.Admob, isSkipped);
            }

            @Override
            public void onAdClicked() {
                if (listener != null)
                    listener.onVideoAdsClicked(AdsType.Admob);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // The ad is kept, so isLoaded() stays true after a failed display.
                slot.onAdFailedToDisplay(AdsType.Admob, adError.getCode());
            }

            @Override
            public void onAdShowedFullScreenContent() {
                slot.onAdDisplayed(AdsType.Admob);
            }
        };
    }

    private AdManagerAdRequest buildRequest() {
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        Bundle bundle = new Bundle();
        bundle.putString("layerAdUnitId", adUnitId);
        builder.addNetworkExtrasBundle(DDLayerCustomEvent.class, bundle);
        Bundle listenerBundle = listener != null
                ? listener.getCustomEventExtrasBundle(AdFormatType.Video) : null;
        Class listenerAdapter = listener != null
                ? listener.getCustomEventAdapterClass(AdFormatType.Video) : null;
        // The same rule as the interstitial applies: listener extras for DDLayerCustomEvent itself
        // are not added, so the layerAdUnitId bundle stays in place.
        if (listenerBundle != null && listenerAdapter != null &&
                !DDLayerCustomEvent.class.equals(listenerAdapter)) {
            builder.addNetworkExtrasBundle(listenerAdapter, listenerBundle);
        }
        return builder.build();
    }

    /**
     * Works only when DoodleAds.DEBUG_WATERFALL is set and the response has adapter entries.
     */
    static void logWaterfall(ResponseInfo responseInfo) {
        if (!DoodleAds.DEBUG_WATERFALL || responseInfo == null) return;
        List<AdapterResponseInfo> adapters = responseInfo.getAdapterResponses();
        if (adapters == null || adapters.isEmpty()) return;
        // The summary is collected but not emitted anywhere.
        StringBuilder sb = new StringBuilder("waterfall sequence (" + adapters.size() + " entries):");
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
        rewardedAd = null;
    }

    @Override
    public AdsType getAdsType() {
        return AdsType.Admob;
    }

    @Override
    public boolean isLoaded() {
        return rewardedAd != null;
    }

    @Override
    public void load() {
        // Posted to the main looper, so callers on any thread start the SDK load on the main
        // thread, and results arrive through the slot.
        mainHandler.post(() -> {
            try {
                AdManagerAdRequest request = buildRequest();
                RewardedAd.load(activity, adUnitId, request, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        // Only the paid-event listener is attached at load; the content callback
                        // waits until show().
                        rewardedAd.setOnPaidEventListener(LayerVideoAdmob.this);
                        logWaterfall(ad.getResponseInfo());
                        slot.onAdLoaded(AdsType.Admob);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        rewardedAd = null;
                        logWaterfall(loadAdError.getResponseInfo());
                        slot.onAdLoadFailed(loadAdError.getCode());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // Build or load exceptions become a load failure with code -1 instead of escaping
                // the posted task.
                slot.onAdLoadFailed(-1);
            }
        });
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        // Falls back to an empty string when there is no ad, no response info or no mediation
        // adapter class name.
        String placementId = "";
        if (rewardedAd != null && rewardedAd.getResponseInfo() != null
                && rewardedAd.getResponseInfo().getMediationAdapterClassName() != null)
            placementId = rewardedAd.getResponseInfo().getMediationAdapterClassName();
        // Micros become currency units; for example, 1,200,000 micros gives 1.2.
        double val = (double) adValue.getValueMicros();
        slot.onAdRevenuePaid(AdsType.Admob, val / 1000000.0, null, adUnitId, placementId);
    }

    @Override
    public boolean show() {
        if (rewardedAd == null) return false;
        // The reset must happen before showing, so that a reward from an earlier show does not
        // mark this one as watched.
        isSkipped = true;
        rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
        // The reward callback clears isSkipped before dismissal reads it, then forwards the reward
        // amount and type to the listener.
        rewardedAd.show(activity, item -> {
            isSkipped = false;
            if (listener != null)
                listener.onVideoAdsRewarded(AdsType.Admob, item.getAmount(), item.getType());
        });
        // Reported as soon as display is requested, ahead of the SDK's display callback. When no
        // ad is loaded, the method returns false without notifying the slot.
        slot.onAdShowed(AdsType.Admob);
        return true;
    }
}
