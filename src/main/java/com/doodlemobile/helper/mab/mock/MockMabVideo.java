/*
 * Simulates a rewarded video ad for the bidder without any network. load posts a delayed outcome
 * to the main thread, and the ad unit id picks that outcome. show either reports a display failure
 * or opens a dialog, chosen at random. The dialog's two buttons report hiding with a different
 * flag. The isLoaded flag is shared by the delayed load task, show and destroy, and it allows one
 * show per successful load.
 */
package com.doodlemobile.helper.mab.mock;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.mab.MabAdBase;
import com.doodlemobile.helper.mab.MabBidder;

import java.util.Random;

public class MockMabVideo implements MabAdBase {
    private static final String TAG = "MAB";
    private static final long LOAD_DELAY_MS = 300;

    private final String adUnitId;
    private final MabBidder bidder;
    private final Activity activity;
    /**
     * Bound to the main looper, so bidder callbacks and the dialog always run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    
    private boolean isLoaded = false;
    private Runnable loadRunnable;

    public MockMabVideo(String adUnitId, MabBidder bidder, Activity activity) {
        this.adUnitId = adUnitId;
        this.bidder = bidder;
        this.activity = activity;
    }

    @Override
    public void destroy() {
        // Cancelling the pending task stops a load result from arriving after destroy.
        if (loadRunnable != null) {
            handler.removeCallbacks(loadRunnable);
            loadRunnable = null;
        }
        isLoaded = false;
    }

    @Override
    public AdsType getAdsType() {
        return AdsType.MAX;
    }

    @Override
    public boolean isLoaded() {
        return isLoaded;
    }

    @Override
    public void load() {
        isLoaded = false;
        
        // The ad unit id selects the simulated outcome: "fail" or "timeout", otherwise a successful load.
        String lowerFilter = adUnitId != null ? adUnitId.toLowerCase() : "";

        loadRunnable = () -> {
            // Because "fail" is tested before "timeout", an id containing both reports a load
            // failure.
            if (lowerFilter.contains("fail")) {
                bidder.onAdLoadFailed(204);
                return;
            }
            if (lowerFilter.contains("timeout")) {
                // Timeout sends no callback at all and leaves isLoaded false, so the bidder has to
                // time out on its own.
                return;
            }
            isLoaded = true;
            // The price reported is the floor eCPM taken from the bidder's ad unit spec.
            bidder.onAdLoaded(AdsType.MAX, bidder.getAdUnitSpec().getFloorEcpm());
        };
        handler.postDelayed(loadRunnable, LOAD_DELAY_MS);
    }

    @Override
    public boolean show() {
        if (!isLoaded || activity == null) {
            return false;
        }
        // Reset before posting, so repeated show calls after one load return false.
        isLoaded = false;

        boolean shouldFail = random.nextBoolean();

        if (shouldFail) {
            handler.post(() -> bidder.onAdFailedToDisplay(AdsType.MAX, 204));
        } else {
            handler.post(() -> {
                bidder.onAdDisplayed(AdsType.MAX);
                bidder.onAdShowed(AdsType.MAX);

                String message = "Platform: MOCK\nAdUnit: " + adUnitId;
                // Cancelling is disabled, so one of the two buttons must close the dialog and
                // trigger onAdHidden.
                android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(activity)
                        .setTitle("Mock Rewarded Video")
                        .setMessage(message)
                        .setCancelable(false);
                
                // The positive button passes false to onAdHidden, and the negative button passes
                // true.
                dialog.setPositiveButton("关闭广告 (Rewarded)", (d, w) -> bidder.onAdHidden(AdsType.MAX, false));
                dialog.setNegativeButton("跳过 (Skip)", (d, w) -> bidder.onAdHidden(AdsType.MAX, true));

                dialog.show();
            });
        }
        // Returning true does not mean the ad displayed; a failure is still delivered afterwards
        // by onAdFailedToDisplay.
        return true;
    }
}
