/*
 * Serves as a process-wide analytics entry point. The first onCreate call builds the single
 * instance, sets up the helper singletons and binds a Handler to the calling thread. Later calls
 * either forward to those helpers or send named events to AppsFlyer and Firebase. Custom events
 * are queued on a single-thread executor, and a delayed handler callback sends the batch to
 * EventLogger about five seconds after the last event. Playtime, A/B version and once-only events
 * are kept across launches in the "bi_sp" preferences and the BiDatabase.
 */
package com.doodlemobile.doodle_bi;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerLib;
import com.doodlemobile.doodle_bi.db.BiDatabase;
import com.doodlemobile.helper.DoodleAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.events.EventBatch.Event2;
import analytics.session.SessionInfo;
import records.EventKeyRecord;
import analytics.AnalyticsInitializer;
import app.network.Hosts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DoodleBI {
    public static int BI_LEVEL_MAXIMUM = 8;
    public static int BI_LEVEL_MINIMUM = 3;
    public static int BI_LTV_MAXIMUM = 250;
    public static int BI_LTV_MAXIMUM_WITH_LEVEL = 250;
    public static int BI_LTV_THRESH = 10;
    public static int BI_LTV_THRESH_WITH_LEVEL = 10;
    /**
     * Empty by default, so logPlayDuration does nothing until thresholds in minutes are assigned
     * here.
     */
    public static int[] BI_PLAY_DURATION_THRESH = new int[0];
    protected static final int BI_AD_VERSION = 8;
    private static final String BI_DEFAULT_AD_RECORD_URL = "https://ads-record.example/bi";
    private static final String BI_DEFAULT_EVENT_RECORD_URL = "https://event-record.example";
    protected static String BI_VERSION = "DDW-1.0";
    public static boolean LOG_LTV = true;
    private static final String TAG = "DoodleBI";
    private static DoodleBI instance;
    /**
     * Holds a version set before onCreate. setAppVersionReal applies it and then clears it.
     */
    private static String pendingABVersion;
    private String afID;
    private String appVersion;
    private String currSessionID;
    private Handler mHandler;
    /**
     * All additions to pendingEvents, and its hand-off and replacement, run on this one thread, so
     * they never race each other.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();
    private FirebaseAnalytics firebaseAnalytics = null;
    private Context context = null;
    private List<Event2> pendingEvents = new ArrayList();

    /**
     * Keeps the A/B version stable across launches. Example: first "A" stores and returns "A"; a
     * later "A" returns "A"; a later "B" stores and returns "NOAB". After that, any value other
     * than "NOAB" returns "NOAB" again. An empty value also stores "NOAB".
     */
    private static String checkVersion(Context context, String str) {
        SharedPreferences sp = context.getSharedPreferences("bi_sp", 0);
        if (str.equals("")) {
            sp.edit().putString("ab_test_v", "NOAB").apply();
            return "NOAB";
        }
        String str2 = sp.getString("ab_test_v", "");
        if (str2.equals("")) {
            sp.edit().putString("ab_test_v", str).apply();
            return str;
        } else if (!str2.equals(str)) {
            sp.edit().putString("ab_test_v", "NOAB").apply();
            return "NOAB";
        } else {
            return str2;
        }
    }

    /**
     * The flush is posted to the executor rather than run on the handler thread, so reading and
     * swapping the list happens on the same thread that adds to it. The queued list goes to
     * recordEvents, and a new empty list takes its place for later events.
     */
    private void commitPendingEvents() {
        if (!UserExistenceChecker.getInstance().isRecordingAllowed()) {
            return;
        }
        this.executor.execute(() -> {
            EventLogger.getInstance().recordEvents(this.pendingEvents);
            this.pendingEvents = new ArrayList();
        });
    }

    public static Object configBiListener() {
        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "configBiListener");
        return AdShowRecorder.getInstance();
    }

    /**
     * Returns whether this day-window and threshold pair was already logged, and marks it as
     * logged either way. Example: playTime 7 and loggedTime 30 use the key
     * "dd_7d_total_playtime_30". The first call returns false and later calls return true.
     */
    private boolean getAndSetPlaytimeLogged(int playTime, int loggedTime) {
        Context context = this.context;
        SharedPreferences sp = context.getSharedPreferences("bi_sp", 0);
        String key = String.format(Locale.US, "dd_%dd_total_playtime_%d", Integer.valueOf(playTime), Integer.valueOf(loggedTime));
        boolean playTimeLogged = sp.getBoolean(key, false);
        if (!playTimeLogged) {
            sp.edit().putBoolean(key, true).apply();
        }
        return playTimeLogged;
    }

    public static DoodleBI getInstance() {
        return instance;
    }

    /**
     * Does nothing once more than i days have passed since first open. The loop stops at the first
     * threshold above the stored playtime, so thresholds must be in ascending order. Example: 45
     * minutes with {10, 30, 60} logs 10 and 30, each only once, and stops at 60.
     */
    private void logPlayDuration(int i) {
        int[] iArr = BI_PLAY_DURATION_THRESH;
        if (iArr == null || iArr.length == 0 || System.currentTimeMillis() - UserExistenceChecker.getInstance().getFirstOpenTime() > i * 86400000) {
            return;
        }
        int playtimeMinutes = (int) (this.context.getSharedPreferences("bi_sp", 0).getLong("total_playtime", 0L) / 60 / 1000);
        for (int i2 = 0; i2 < BI_PLAY_DURATION_THRESH.length; i2++) {
            if (playtimeMinutes >= BI_PLAY_DURATION_THRESH[i2]) {
                if (!getAndSetPlaytimeLogged(i, BI_PLAY_DURATION_THRESH[i2])) {
                    getInstance()._LogTotalPlaytime(BI_PLAY_DURATION_THRESH[i2], i);
                }
            } else {
                return;
            }
        }
    }

    public static void onConversionDataSuccess(Map<String, Object> map) {
        ConversionData.onAttributionData(map);
    }

    public static void onCreate(@NonNull Application application, @NonNull String str) {
        onCreate(application, str, BI_DEFAULT_AD_RECORD_URL, BI_DEFAULT_EVENT_RECORD_URL, "", null);
    }

    /**
     * Does nothing when there is no AdShowRecorder instance.
     */
    public static void recordInAppPurchase(float f, int googlePlay, String productId, String price) {
        if (AdShowRecorder.getInstance() != null) {
            AdShowRecorder.getInstance().onRevenueLogged(f, googlePlay, productId, price);
        }
    }

    public static void recordInAppPurchaseNoCheck(float f, int i) {
        if (AdShowRecorder.getInstance() != null) {
            AdShowRecorder.getInstance().onRevenueLogged(f, i, "", "");
        }
    }

    private void refreshSessionWhenLoggingEvent() {
        if (UserExistenceChecker.getInstance().isRecordingAllowed() && SessionLogger.getInstance() != null) {
            SessionLogger.getInstance().resumeSession(false);
        }
    }

    /**
     * Passes the three strings to AdShowRecorder as the game, bundle and channel IDs.
     */
    public static void setABVersion(String str, String str2, String str3) {
        AdShowRecorder.getInstance().setGameId(str);
        AdShowRecorder.getInstance().setBundleId(str2);
        AdShowRecorder.getInstance().setChannelId(str3);
    }

    /**
     * Before onCreate, the value is only stored. The end of onCreate then applies it through
     * setAppVersionReal.
     */
    public static void setAppVersion(String str) {
        pendingABVersion = str;
        if (instance != null) {
            setAppVersionReal();
        }
    }

    /**
     * Pushes the version to AdShowRecorder, SessionLogger and EventLogger, and resends the current
     * session. Clearing it afterwards makes later calls no-ops until a new version is set.
     */
    private static void setAppVersionReal() {
        if (instance != null && pendingABVersion != null) {
            AdShowRecorder.getInstance().setChannel(pendingABVersion);
            SessionLogger.getInstance().setUserId(pendingABVersion);
            EventLogger.getInstance().setAbVersion(pendingABVersion);
            SessionLogger.getInstance().resendCurrentSession();
            pendingABVersion = null;
        }
    }

    /**
     * Example: adType 0, days 24 and numAd 5 give "watch_interstitial_in_in24_hours_count_5". Any
     * adType other than 0 or 2 uses the video prefix. The same name goes to AppsFlyer and Firebase
     * with no parameters.
     */
    public void LogAdditionalAfAd(int numAd, int adType, int days) {
        String event;
        if (adType == 2) {
            event = "waych_ad_in";
        } else if (adType == 0) {
            event = "watch_interstitial_in";
        } else {
            event = "watch_video_in";
        }
        String eventString = String.format(Locale.US, "%s_in%d_hours_count_%d", event, days, numAd);
        AppsFlyerLib.getInstance().logEvent(this.context, eventString, new HashMap<>());
        this.firebaseAnalytics.logEvent(eventString, new Bundle());
        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "log af event " + eventString);
    }

    @Deprecated
    public void LogAf7DaysAd(int i) {
        AppsFlyerLib.getInstance().logEvent(this.context, String.format(Locale.US, "watch_video_in7_count_%d", Integer.valueOf(i)), new HashMap<>());
        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "log af event " + String.format(Locale.US, "watch_video_in7_count_%d", Integer.valueOf(i)));
    }

    /**
     * Sends revenue in USD. Any exception is only logged, so a failed send never reaches the
     * caller.
     */
    public void LogAfAdViewRevenueEvent(float f) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("af_revenue", Float.valueOf(f));
            map.put("af_currency", "USD");
            AppsFlyerLib.getInstance().logEvent(instance.context, "af_ad_view", map);
        } catch (Exception e) {
            DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "log fbvo error " + e.getMessage());
        }
    }

    public void LogAroFirebaseAdRevenueEvent(float f) {
        Bundle bundle = new Bundle();
        bundle.putString("currency", "USD");
        bundle.putDouble("value", f);
        this.firebaseAnalytics.logEvent("ad_impression", bundle);
    }

    public void LogFbvoAppsflyerAdRevenueEvent(float f) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("af_revenue", Float.valueOf(f));
            map.put("af_content_type", "sku");
            map.put("af_content_id", "fbvo");
            map.put("af_currency", "USD");
            AppsFlyerLib.getInstance().logEvent(instance.context, "af_purchase", map);
        } catch (Exception e) {
            DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "log fbvo error " + e.getMessage());
        }
    }

    public void LogTaichiTroasFirebaseAdRevenueEvent(float f) {
        Bundle bundle = new Bundle();
        bundle.putDouble("value", f);
        bundle.putString("currency", "USD");
        this.firebaseAnalytics.logEvent("Total_Ads_Revenue_001_v3", bundle);
    }

    /**
     * The second value is scaled by 100 and zero-padded into the name. Example: f2 0.05 gives
     * "Total_Ads_Revenue_005_v3".
     */
    public void LogTaichiTroasFirebaseAdRevenueEvent2(float f, float f2) {
        Bundle bundle = new Bundle();
        bundle.putDouble("value", f);
        bundle.putString("currency", "USD");
        this.firebaseAnalytics.logEvent(String.format(Locale.US, "Total_Ads_Revenue_%03d_v3", Integer.valueOf(Math.round(f2 * 100.0f))), bundle);
    }

    /**
     * Example: adType 1, dayOfUse 3 and numAd 10 give "dd_video_3d_10".
     */
    public void _LogAdditionalAfAd2(int numAd, int adType, int dayOfUse) {
        String event;
        if (adType == 2) {
            event = "dd_ad";
        } else if (adType == 0) {
            event = "dd_inter";
        } else {
            event = "dd_video";
        }
        String eventString = String.format(Locale.US, "%s_%dd_%d", event, Integer.valueOf(dayOfUse), Integer.valueOf(numAd));
        AppsFlyerLib.getInstance().logEvent(this.context, eventString, new HashMap<>());
        this.firebaseAnalytics.logEvent(eventString, new Bundle());
        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "log af event " + eventString);
    }

    public void _LogAdditionalCustomEvent(int i, String str, int i2) {
        String eventString = String.format(Locale.US, "%s_in%d_hours_count_%d", str, i2, i);
        AppsFlyerLib.getInstance().logEvent(this.context, eventString, new HashMap<>());
        this.firebaseAnalytics.logEvent(eventString, new Bundle());
        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "log af event " + eventString);
    }

    /**
     * Skipped entirely when LOG_LTV is false. Example: dayOffset 7 and ltvThresh 10 give
     * "dd_7d_ltv_10".
     */
    public void _LogLtv(int ltvThresh, int dayOffset) {
        if (LOG_LTV) {
            String eventString = String.format(Locale.US, "dd_%dd_ltv_%d", Integer.valueOf(dayOffset), Integer.valueOf(ltvThresh));
            AppsFlyerLib.getInstance().logEvent(this.context, eventString, new HashMap<>());
            this.firebaseAnalytics.logEvent(eventString, new Bundle());
            DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "log af event " + eventString);
        }
    }

    /**
     * Example: dayAfter 3, levelThresh 5 and ltvThresh 20 give "dd_3d_level_5_ltv_20".
     */
    public void _LogLtvAndLevel(int ltvThresh, int levelThresh, int dayAfter) {
        if (LOG_LTV) {
            String eventString = String.format(Locale.US, "dd_%dd_level_%d_ltv_%d", Integer.valueOf(dayAfter), Integer.valueOf(levelThresh), Integer.valueOf(ltvThresh));
            AppsFlyerLib.getInstance().logEvent(this.context, eventString, new HashMap<>());
            this.firebaseAnalytics.logEvent(eventString, new Bundle());
            DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "log af event " + eventString);
        }
    }

    /**
     * The first value is the playtime threshold in minutes and the second is the day window.
     * Example: (30, 7) gives "dd_7d_playtime_30".
     */
    public void _LogTotalPlaytime(int i, int i2) {
        if (LOG_LTV) {
            String eventString = String.format(Locale.US, "dd_%dd_playtime_%d", Integer.valueOf(i2), i);
            AppsFlyerLib.getInstance().logEvent(this.context, eventString, new HashMap<>());
            this.firebaseAnalytics.logEvent(eventString, new Bundle());
            DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "log af event " + eventString);
        }
    }

    public void addAdditionalAdEventLoggingBehavior(LogAdditionalAdEventBehavior behavior) {
        AdShowRecorder.getInstance().addAdditionalBehavior(behavior);
    }

    public void addAdditionalCustomEventLoggingBehavior(CustomEventLoggingBehavior behavior) {
        AdShowRecorder.getInstance().addAdditionalBehavior(behavior);
    }

    public String getCurrSessionID() {
        return this.currSessionID;
    }

    public float getUserLtv() {
        return AdShowRecorder.getInstance().getLtv();
    }

    /**
     * Uses long arithmetic, so large day counts do not overflow. Example: isInDay(1) is true only
     * within 24 hours of the first open time.
     */
    public boolean isInDay(int days) {
        return System.currentTimeMillis() - UserExistenceChecker.getInstance().getFirstOpenTime() < days * 86400000L;
    }

    public void logAdditionalCustomEvent(String eventKey) {
        AdShowRecorder.getInstance().logCustomEvent(eventKey);
    }

    /**
     * Does nothing unless recording is allowed. The session refresh and activity time are updated
     * on the caller's thread, while the queuing happens later on the executor.
     */
    public void logEvent(String eventKey, Map<String, Object> extraValues) {
        if (!UserExistenceChecker.getInstance().isRecordingAllowed()) {
            return;
        }
        this.executor.execute(() -> {
            // Clears handler messages with what 0 before queuing, then schedules
            // commitPendingEvents 5000 ms later on the handler's thread.
            this.mHandler.removeMessages(0);
            this.pendingEvents.add(new Event2(eventKey, extraValues));
            this.mHandler.postDelayed(this::commitPendingEvents, 5000L);
        });
        refreshSessionWhenLoggingEvent();
        notifySessionActive();
    }

    public void logLevelClear() {
        if (AdShowRecorder.getInstance() != null) {
            AdShowRecorder.getInstance().incrementLevel();
        }
    }

    /**
     * Logs the event at most once per eventKey and taskKey pair across launches, using records in
     * BiDatabase. The lookup and insert run on the single executor thread, so two calls with the
     * same pair cannot both queue the event.
     */
    public void logOnlyOnceEvent(String eventKey, String taskKey, final Map<String, Object> extraValues) {
        if (!UserExistenceChecker.getInstance().isRecordingAllowed()) {
            return;
        }
        this.executor.execute(() -> {
            // Example: eventKey "tutorial" and taskKey "step1" are checked as "tutorial_step1".
            final String uniqueEventKey = eventKey + "_" + taskKey;
            if (BiDatabase.getInstance().eventKeyDao().countByKey(uniqueEventKey) == 0) {
                this.mHandler.removeMessages(0);
                final EventKeyRecord record = new EventKeyRecord(uniqueEventKey);
                BiDatabase.getInstance().eventKeyDao().insert(record);
                this.pendingEvents.add(new Event2(eventKey, extraValues));
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "Event Not Exist " + uniqueEventKey);
                this.mHandler.postDelayed(this::commitPendingEvents, 5000L);
                return;
            }
            DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "Event Exist " + uniqueEventKey);
        });
        refreshSessionWhenLoggingEvent();
        notifySessionActive();
    }

    public void notifySessionActive() {
        if (UserExistenceChecker.getInstance().isRecordingAllowed() && SessionLogger.getInstance() != null) {
            SessionLogger.getInstance().setLastActivityTime(System.currentTimeMillis());
        }
    }

    /**
     * Each call adds one minute (60000 ms) to the stored total playtime, then checks the 7-day
     * playtime thresholds.
     */
    void record1MinuteDuration() {
        Context context = this.context;
        SharedPreferences sp = context.getSharedPreferences("bi_sp", 0);
        long playtime = sp.getLong("total_playtime", 0L);
        sp.edit().putLong("total_playtime", playtime + 60000).apply();
        logPlayDuration(7);
    }

    public void setAdPlacement(int placement) {
        AdShowRecorder.getInstance().setPlacementIndex(placement);
    }

    @Deprecated
    public void setAf7DaysAdLoggingBehavior(int[] days, boolean logValues, boolean logFirstTime) {
        AdShowRecorder.getInstance().setAf7DaysConfig(days, logValues, logFirstTime);
    }

    public void setCurrSessionID(String str) {
        this.currSessionID = str;
    }

    public static void onCreate(@NonNull Application application, @NonNull String str, @NonNull String str2, @NonNull BiCallback biCallback) {
        onCreate(application, str, BI_DEFAULT_AD_RECORD_URL, BI_DEFAULT_EVENT_RECORD_URL, str2, biCallback);
    }

    /**
     * Uses adType 3 and adds a name prefix. The name is stored in prefix.
     */
    public static class CustomEventLoggingBehavior extends LogAdditionalAdEventBehavior {
        public String prefix;

        public CustomEventLoggingBehavior(int hour, String name, int[] hours) {
            super(hour, 3, hours);
            this.prefix = name;
        }

        @Override
        public String toString() {
            return "CustomEventLoggingBehavior{hourInterval=" + super.hourInterval + ", adType=" + super.adType + ", threshold=" + Arrays.toString(super.threshold) + ", prefix='" + this.prefix + "'}";
        }
    }

    public static class LogAdditionalAdEventBehavior {
        public int hourInterval;
        public int adType;
        public int[] threshold;

        public LogAdditionalAdEventBehavior(int hours, int type, int[] hoursInfo) {
            this.hourInterval = hours;
            this.adType = type;
            this.threshold = hoursInfo;
        }

        @Override
        public String toString() {
            return "LogAdditionalAdEventBehavior{hourInterval=" + this.hourInterval + ", adType=" + this.adType + ", threshold=" + Arrays.toString(this.threshold) + '}';
        }
    }

    /**
     * Passed on to SessionLogger.init by onCreate.
     */
    public static interface BiCallback {
        void onEvent(SessionInfo sessionInfo);
    }

    public static void onCreate(@NonNull Application application, @NonNull String str, @NonNull String str2) {
        onCreate(application, str, BI_DEFAULT_AD_RECORD_URL, BI_DEFAULT_EVENT_RECORD_URL, str2, null);
    }

    /**
     * Only the first call does anything, and later calls are ignored. The Handler is bound to the
     * calling thread's looper, so that thread must have one. Both URLs pass through Hosts.of
     * before the helpers are set up. The context and Firebase instance are assigned after the
     * helper inits, and the last step applies any version stored before this call. getInstance
     * returns null until this has run.
     */
    public static void onCreate(@NonNull Application application, @NonNull String str, @NonNull String str2, @NonNull String str3, @NonNull String str4, BiCallback biCallback) {
        if (instance == null) {
            instance = new DoodleBI();
            instance.mHandler = new Handler(Looper.myLooper());
            str2 = Hosts.of(str2);
            str3 = Hosts.of(str3);
            String checkedABVerion = checkVersion(application, str4);
            AnalyticsInitializer.init(str, application);
            BiDatabase.init(application);
            ConversionData.init(application);
            UserExistenceChecker.init(application, str, str2);
            AdShowRecorder.initialize(application, str, str2, checkedABVerion);
            SessionLogger.init(application, str, str2, checkedABVerion, biCallback);
            EventLogger.init(application, str, str3, checkedABVerion);
            instance.firebaseAnalytics = FirebaseAnalytics.getInstance(application.getApplicationContext());
            instance.context = application.getApplicationContext();
            setAppVersionReal();
        }
    }
}
