/*
 * Singleton that decides whether to show an interstitial ad and runs the caller's continuation
 * when none is shown. init creates or updates the instance and recomputes the noAds gate from the
 * blocked flag, the stored finished-picture count and the install age. showIfAllowed applies
 * cooldowns, and showInterstitialAd either shows an ad or runs the continuation at once. After an
 * ad is shown, the continuation is held until runPending runs it.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.doodlemobile.helper.DoodleAds;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.util3.ColoringFacade;

public class PopAdManager{
    /**
     * Stays null until init, so getInstance returns null before then.
     */
    private static PopAdManager instance;
    private long lastShowTime;
    private long nextAllowedTime;
    private boolean noAds;
    private Runnable pendingRunnable;
    private SharedPreferences prefs;
    /**
     * While locked, refreshFinPicState and checkInstallTime leave noAds alone, so a blocked
     * manager stays ad-free.
     */
    private boolean locked = false;
    private boolean pendingFlag = false;

    public boolean highlightMode = false;

    private static boolean pendingCallback;
    public static boolean interShown;
    public static boolean adFlag;
    /**
     * Cooldown after a shown ad. Because the field is static, it stays 20 s once any init call has
     * passed highlightMode true.
     */
    private static int popDelayMillis = 30000;

    public String lastShowId = "";

    private void refreshFinPicState() {
        if(locked)
            return;

        int count = prefs.getInt("fin_pic_count", 0);

        // Fewer than two finished pictures turns ads off; two or more leaves noAds as it was.
        if(count < 2) {
            noAds = true;
        }
    }

    private void checkInstallTime() {
        if(locked) {
            return;
        }

        // if install time is older than 1 day, set noads to false
        long installTime = prefs.getLong("INSTALL_TIME", System.currentTimeMillis());
        long currentTime = System.currentTimeMillis();

        // 24*3600*1000 = 86,400,000 fits in an int. init calls this after refreshFinPicState, so
        // after a day this overrides that method's noAds=true. A missing INSTALL_TIME defaults to
        // now, giving a difference of 0 and no change.
        if(currentTime - installTime >= 24 * 3600 * 1000) {
            noAds = false;
        }
    }

    public static PopAdManager getInstance() {
        return instance;
    }

    /**
     * Only the first call's Context is used; later calls reuse the instance.
     */
    public static synchronized PopAdManager init(boolean noAdAvailable, Context context, boolean highlightMode) {
        if (instance == null) {
            instance = new PopAdManager(noAdAvailable, context);
        }
        // These steps run on every call, so a later init replaces highlightMode and the blocked
        // state.
        instance.highlightMode = highlightMode;

        instance.setBlocked(noAdAvailable);
        instance.refreshFinPicState();
        instance.checkInstallTime();

        if (instance.highlightMode)
            PopAdManager.popDelayMillis = 20000;

        return instance;
    }

    /**
     * Read-and-clear: returns true once for each setPendingFlag.
     */
    public boolean consumePendingFlag() {
        if(pendingFlag) {
            pendingFlag = false;
            return true;
        }

        return false;
    }

    public void recordShowTime() {
        lastShowTime = System.currentTimeMillis();
    }

    public static boolean pendingShow;

    /**
     * Acts only after an ad was shown: it runs the given runnable, then the continuation stored
     * when the ad was shown, and clears it.
     */
    public void runPending(Runnable sequal) {
        if (pendingCallback) {
            pendingCallback = false;
            sequal.run();
            if (pendingRunnable != null) {
                pendingRunnable.run();
                pendingRunnable = null;
            }
        }
    }

    public boolean showInterstitial(Runnable sequal) {
        runPending(sequal);

        // Once interShown is true, this returns false and has run sequal only if runPending just
        // did.
        if (!interShown) {
            return showIfAllowed(sequal, "SHOW_INTER_1");
        }

        pendingShow = false;
        return false;
    }

    public void saveInstallTime() {
        long currentTime = System.currentTimeMillis();
        prefs.edit()
                .putLong("INSTALL_TIME", currentTime)
                .apply();
    }

    public void showVideo(String cause) {
        AdsController.getInstance().setVideoPoint(cause);
        FirebaseCrashlytics.getInstance().log("show video: " + cause);
    }

    public void setBlocked(boolean blocked) {
        this.noAds = blocked;
        this.locked = blocked;
    }

    public void setPendingFlag() {
        pendingFlag = true;
    }

    public boolean showIfAllowed(Runnable sequal, String cause){
        if(ColoringFacade.debugEnabled){
            sequal.run();
            return false;
        }
        long now = System.currentTimeMillis();
        // The ad is tried only when now is past nextAllowedTime and, in highlight mode, once 30
        // s have passed since recordShowTime.
        if(now < nextAllowedTime || (highlightMode && now - this.lastShowTime < 30000L)){
            sequal.run();
            return false;
        }
        return showInterstitialAd(sequal, cause);
    }

    public boolean showInterstitialAd(Runnable sequal, String cause) {
        // noAds takes precedence over ad readiness.
        if (this.noAds) {
            sequal.run();
            return false;
        } else if (DoodleAds.hasInterstitialAdsReady()) {
            long curTime = System.currentTimeMillis();
            // The timestamp id is handed to AdsController so later events can be tied to this
            // showing.
            lastShowId = String.valueOf(curTime);

            AdsController.getInstance().adPoint = lastShowId;
            DoodleAds.showInterstitial();

            // The cooldown counts from the moment the ad is shown.
            this.nextAllowedTime = System.currentTimeMillis() + popDelayMillis;
            pendingCallback = true;
            interShown = true;
            // sequal is deferred here and runs only through a later runPending call.
            this.pendingRunnable = sequal;

            FlurryVersions.hasFeature("GROUP_AD", cause);
            FlurryVersions.hasFeature("GROUP_AD_ALL", "CHA_PING");

            FirebaseCrashlytics.getInstance().log("show inter: " + cause);
            AdsController.getInstance().setInterstitialPoint(cause);
            AdsAnalytics.logInterstitialCount();

            return true;
        } else {
            sequal.run();
            return false;
        }
    }

    private PopAdManager(boolean noAdAvailable, Context context) {
        this.noAds = noAdAvailable;
        this.nextAllowedTime = 0L;
        this.prefs = context.getSharedPreferences("pop_pref_key", Context.MODE_PRIVATE);
    }
}
