/*
 * Keeps two ad banner views and swaps them so that one is shown while the other loads.
 * createBanners builds both views and starts their loads, and each view's listener records its
 * progress in the shared states array. dispatch shows a loaded view, hides the other one and
 * reloads it if it was shown or failed, and then schedules itself again 25 seconds later while a
 * callback is subscribed. init must run before getInstance returns anything but null. subscribe
 * does nothing unless createBanners got past its Play services check.
 */
package ads.banner;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.admob_adapter.APSAdMobCustomEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import app.analytics.AdNetworkExtras;
import app.analytics.CacheUtilsKt;
import app.analytics.GameConfig;
import app.util3.ColoringFacade;

public class BannerManager2 {

    /**
     * Set only by init, so getInstance returns null until init has run.
     */
    private static BannerManager2 instance;

    /**
     * Index i here matches states[i] and the index held by that view's BannerAdListener2.
     */
    AdManagerAdView[] views = new AdManagerAdView[2];

    /**
     * The constructor replaces this with a request that may carry network extras.
     */
    AdRequest adRequest = new AdRequest.Builder().build();
    BannerCallback callback;
    // -1 not created, 0 loading, 1 loaded, 2 failed, 3 shown
    int[] states = new int[]{-1, -1};

    /**
     * How long a failed view's listener waits before it reloads on its own: 90 seconds.
     */
    long retryDelayMs = 90 * 1000;

    /**
     * Both handlers post to the main looper, so dispatch and retryLoad run on the main thread.
     */
    Handler showHandler = new Handler(Looper.getMainLooper());
    Handler retryHandler = new Handler(Looper.getMainLooper());

    /**
     * True between subscribe and unsubscribe; onAdLoaded schedules a dispatch only while it is
     * true.
     */
    boolean subscribed;
    /**
     * Wall-clock time of the next periodic dispatch. subscribe resets it to 0, so the first load
     * after that is dispatched after the 1 second minimum.
     */
    long nextDispatchTime = 0;
    /**
     * True only after the Play services check passed and the banner build began.
     */
    boolean created = false;

    /**
     * Adds the extras bundle under the APS adapter class only when getNetworkExtras returns one;
     * otherwise the request is a plain one.
     */
    private BannerManager2() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        Bundle bundle = AdNetworkExtras.getNetworkExtras();
        if (bundle != null) {
            adRequestBuilder.addNetworkExtrasBundle(APSAdMobCustomEvent.class,
                    bundle);
        }
        adRequest = adRequestBuilder.build();
    }

    public static BannerManager2 getInstance() {
        return instance;
    }

    /**
     * Builds the singleton once. Later calls do nothing, so a failed build can only be retried by
     * calling createBanners on the instance.
     */
    public static void init() {
        if (instance == null) {
            instance = new BannerManager2();
            instance.createBanners();
        }
    }

    /**
     * Picks a view in state 1, shows it and marks it 3, then hides the other one. Example: states
     * {1,3} shows view 0 and sets view 1 to 0 and reloads it; {3,1} shows view 1 and reloads view
     * 0. If no view is loaded, failed views are reloaded instead. An exception thrown before
     * postDelayed ends the 25 second cycle until subscribe or onAdLoaded calls dispatch again.
     */
    private void dispatch() {
        try {
            if (callback != null) {
                CacheUtilsKt.logDebug("Banner try dispatch " + states[0] + " " + states[1]);
                int runningIndex = -1;
                int bannerIndex = 1;
                // View 0 wins when both are loaded. With {1,1}, view 1 stays loaded but hidden and
                // is shown by the next dispatch.
                if (states[0] == 1) {
                    runningIndex = 0;
                    bannerIndex = 1;
                } else if (states[1] == 1) {
                    runningIndex = 1;
                    bannerIndex = 0;
                }

                if (runningIndex != -1) {
                    CacheUtilsKt.logDebug("Banner real dispatch show " + runningIndex + " hide " + bannerIndex);
                    states[runningIndex] = 3;
                    views[runningIndex].setVisibility(View.VISIBLE);
                    // A view that is still loading (0) or already loaded (1) is left as it is;
                    // only a shown or failed view is sent back to loading.
                    if (states[bannerIndex] == 3 || states[bannerIndex] == 2) {
                        retryHandler.removeMessages(0);
                        states[bannerIndex] = 0;
                        views[bannerIndex].loadAd(adRequest);
                    }
                    views[bannerIndex].setVisibility(View.INVISIBLE);
                } else {
                    CacheUtilsKt.logDebug("Banner dispatch all fail, retry");
                    for (int i = 0; i < 2; i++) {
                        if (states[i] == 2) {
                            retryHandler.removeMessages(0);
                            states[i] = 0;
                            views[i].loadAd(adRequest);
                        }
                    }
                }
                // onAdLoaded reads this time, so a fresh load waits for the pending slot instead
                // of cutting the 25 second display short.
                nextDispatchTime = System.currentTimeMillis() + 25000;
                showHandler.postDelayed(this::dispatch, 25000);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Detaches each view from its current parent so the callback can attach it elsewhere. It runs
     * only from subscribe, after the created check.
     */
    private void removeViews() {
        for (int i = 0; i < views.length; i++) {
            if (views[i].getParent() != null && (views[i].getParent() instanceof ViewGroup)) {
                ((ViewGroup) views[i].getParent()).removeView(views[i]);
            }
        }
    }

    /**
     * Returns early when Play services are missing. Builds views only while states[0] is -1, so a
     * second call after a successful build does nothing. On an exception states[0] goes back to -1
     * so that a later call builds again.
     */
    public void createBanners() {
        try {
            if (GoogleApiAvailabilityLight.getInstance()
                    .isGooglePlayServicesAvailable(ColoringFacade.getContext())
                    != ConnectionResult.SUCCESS) {
                created = false;
                return;
            }
            if (states[0] == -1) {
                created = true;
                for (int i = 0; i < 2; i++) {

                    AdManagerAdView bannerAdView = new AdManagerAdView(ColoringFacade.getContext());
                    bannerAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                    bannerAdView.setBackgroundColor(Color.WHITE);
                    bannerAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

                    // This width, reduced by 32, is the width passed to the anchored adaptive size
                    // of each view.
                    int width = CacheUtilsKt.pxToDp(GameConfig.getScreenWidth());
                    AdSize size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ColoringFacade.getContext(), width - 32);
                    bannerAdView.setAdSize(size);
                    BannerAdListener2 listener = new BannerAdListener2(i);
                    bannerAdView.setAdListener(listener);
                    // Marked loading before loadAd so that the listener's callbacks can overwrite
                    // the state.
                    states[i] = 0;
                    bannerAdView.loadAd(adRequest);
                    views[i] = bannerAdView;
                }
            }
        } catch (Throwable e) {
            CacheUtilsKt.logDebug("Banner exception " + e);
            e.printStackTrace();
            states[0] = -1;
        }
    }



    /**
     * Stores the callback, hands it both views to attach, restarts any failed loads and dispatches
     * at once. When created is false the callback is not stored and nothing happens.
     */
    public void subscribe(BannerCallback callback) {
        try {
            if (created){
                removeViews();
                this.callback = callback;
                subscribed = true;
                nextDispatchTime = 0;
                CacheUtilsKt.logDebug("Banner subscribe " + states[0] + " " + states[1]);
                if (views[0] != null && views[1] != null) {
                    callback.onViewReady(views[0]);
                    callback.onViewReady(views[1]);
                }

                for (int i = 0; i < states.length; i++) {
                    if (states[i] == 2) {
                        retryHandler.removeMessages(0);
                        states[i] = 0;
                        views[i].loadAd(adRequest);
                    }

                }
                // Pending dispatch work is cleared before the immediate dispatch, which schedules
                // the next one itself.
                showHandler.removeMessages(0);
                dispatch();
            }

        } catch (Throwable e) {

        }
    }

    /**
     * Only the stored callback can unsubscribe; any other is ignored. The views stay attached and
     * their states stay as they are.
     */
    public void unsubscribe(BannerCallback callback) {
        try {
            if (callback == this.callback) {
                this.callback = null;
                subscribed = false;
                showHandler.removeMessages(0);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Called once for each of the two views on every subscribe.
     */
    public interface BannerCallback {
        void onViewReady(AdManagerAdView view);
    }

    private class BannerAdListener2 extends AdListener {

        private int index;

        public BannerAdListener2(int i) {
            index = i;
        }

        @Override
        public void onAdClosed() {
        }

        /**
         * Runs from retryHandler after the 90 second delay set in onAdFailedToLoad.
         */
        private void retryLoad() {
            CacheUtilsKt.logDebug("Banner fail retry");
            views[index].loadAd(adRequest);
            states[index] = 0;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            CacheUtilsKt.logDebug("Banner fail " + loadAdError);
            CacheUtilsKt.logDebug("Banner fail delay" + retryDelayMs);

            // State 2 lets dispatch or subscribe restart this view sooner than the delayed retry.
            states[index] = 2;
            retryHandler.postDelayed(this::retryLoad, retryDelayMs);
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdLoaded() {
            CacheUtilsKt.logDebug("Banner loaded ");
            // While subscribed, dispatch is scheduled for nextDispatchTime, but at least 1 second
            // away. Example: a slot due in 10 s gives 10000 ms; a slot already past, or 0 after
            // subscribe, gives 1000 ms.
            states[index] = 1;
            if (subscribed) {
                showHandler.removeMessages(0);
                long timeoutms = nextDispatchTime - System.currentTimeMillis();
                timeoutms = Math.max(1000, timeoutms);
                showHandler.postDelayed(() -> runDispatch(BannerManager2.this), timeoutms);
                CacheUtilsKt.logDebug("Banner loaded post");

            }
        }
    }

    /**
     * Static entry used by the listener's posted lambda to call dispatch.
     */
    static void runDispatch(BannerManager2 bannerManager2) {
        bannerManager2.dispatch();
    }
}
