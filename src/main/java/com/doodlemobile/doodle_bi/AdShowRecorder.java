/*
 * Records each ad impression and revenue callback: it uploads an ad-log entry to a configured
 * server and, in a shared preferences file, keeps the running counters that decide when one-off
 * analytics events fire through DoodleBI. initialize must run first, since getInstance returns
 * null until then and the counters rely on the prefs it opens. Ad callbacks funnel into
 * onAdImpression, which updates revenue accumulators, the 7-day ad count, additional behaviour
 * counters and lifetime value on the caller's thread, and hands the upload to a single-thread
 * executor. recordAdShow runs there, merging the new entry with earlier failed ones kept under one
 * preference key, so uploads and that pending record are handled one at a time.
 */
package com.doodlemobile.doodle_bi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.DoodleBiListener;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import adlog.AdLogBody;

import common.AppInfo;
import common.DebugConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AdShowRecorder implements DoodleBiListener {
    /**
     * Target of every upload POST; set once by initialize.
     */
    private String serverUrl;
    /**
     * These three values are copied onto every uploaded entry and stay null until the matching
     * setter runs.
     */
    private String gameId;
    private String bundleId;
    private String channelId;
    private OkHttpClient httpClient2;
    /**
     * One thread keeps the ID lookup queued by initialize ahead of every upload, and runs uploads
     * one after another, so the pending record is never read and rewritten by two tasks at once.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private String channel = "";
    /**
     * Written by the background lookup in initialize, hence volatile; stays null if that lookup
     * fails.
     */
    public volatile String advertisingId = null;
    private volatile String androidId = null;
    private String trackingKey = null;
    private String packageName = null;
    private String appInfo = null;
    /**
     * Sent as the mixLevel of impressions arriving through the ecpm and Facebook logging
     * callbacks.
     */
    private int placementIndex = 0;
    private SharedPreferences prefs = null;
    private boolean enabled = true;
    /**
     * Counts of shown ads at which the 7-day event fires; while null, reportAf7Days does nothing.
     */
    private int[] af7DaysThresholds = null;

    /**
     * Select which ad kind increments the shared 7-day counter.
     */
    private boolean countVideoAds = false;
    private boolean countInterstitialAds = false;

    /**
     * Each behaviour keeps its own counter in prefs under its toString() value, so that string
     * must differ between behaviours.
     */
    private List<DoodleBI.LogAdditionalAdEventBehavior> additionalAdEventBehaviors = new ArrayList<>();

    /**
     * Set once by initialize; later initialize calls leave it untouched.
     */
    private static AdShowRecorder instance = null;


    /**
     * Returns whether this day/LTV step was already marked and marks it if not, so the first call
     * for a pair returns false and later calls true; for day 7 and step 50 the key is
     * dd_7d_ltv_50.
     */
    private boolean checkAndMarkLtv(int day, int ltv) {
        String ldKey = String.format(Locale.US, "dd_%dd_ltv_%d", day, ltv);
        boolean temp = prefs.getBoolean(ldKey, false);
        if(!temp) {
            prefs.edit().putBoolean(ldKey, true).apply();
        }
        return temp;
    }

    /**
     * Mixed flags use their own key space, for example dd_mix_7d_ltv_30_level_4, so they never
     * collide with the plain LTV flags.
     */
    private boolean isMixLevelMarked(int day, int ltv, int level) {
        String ldKey = String.format(Locale.US, "dd_mix_%dd_ltv_%d_level_%d", day, ltv, level);
        return prefs.getBoolean(ldKey, false);
    }

    /**
     * apply() updates the in-memory prefs at once, so the next isMixLevelMarked call already sees
     * the flag while the disk write happens later.
     */
    private void markMixLevelReached(int day, int ltv, int level) {
        String ldKey = String.format(Locale.US, "dd_mix_%dd_ltv_%d_level_%d", day, ltv, level);
        prefs.edit().putBoolean(ldKey, true).apply();
    }

    /**
     * Adds revenue as given to the stored float total that getLtv returns; a zero revenue leaves
     * the total unchanged.
     */
    private void accumulateLtv(float ltv) {
        float default_v = 0.0f;
        float current_ltv = prefs.getFloat("dd_ltv", default_v);
        current_ltv += ltv;
        prefs.edit().putFloat("dd_ltv", current_ltv).apply();
    }

    /**
     * Bumps the persisted level by one and re-checks the LTV-and-level milestones at once, so
     * reaching a new level can fire pairs whose LTV was already reached.
     */
    public void incrementLevel() {
        int default_v = 0;
        int current_i =  prefs.getInt("dd_level", default_v);
        current_i = current_i + 1;
        prefs.edit().putInt("dd_level", current_i).apply();

        reportLtvLevelWeek();
    }

    /**
     * Fires one event per LTV step and level pair reached within the first currDay days after
     * first open, each pair only once.
     */
    private void reportLtvAndLevelForDays(int currDay) {
        long firstOpen = UserExistenceChecker.getInstance().getFirstOpenTime();
        long diffInMillies = System.currentTimeMillis() - firstOpen;
        // With currDay 7 the limit is 604,800,000 ms, which still fits in int arithmetic; past the
        // window nothing more is reported.
        long const_currDay_4_millis = 86400000 * currDay;
        if(diffInMillies > const_currDay_4_millis) {
            return;
        }

        // LTV is compared in hundredths and truncated: a total of 0.379 becomes 37.
        int ltv = (int)(getLtv() * 100.f);
        int level = getLevel();

        // Both minimums must be met before any pair is considered; the LTV check here uses
        // BI_LTV_THRESH, not the step used by the loop below.
        if(ltv < DoodleBI.BI_LTV_THRESH || level < DoodleBI.BI_LEVEL_MINIMUM) {
            return;
        }

        // Walks LTV steps up to the smaller of the cap and the current value; with a step of 10
        // and ltv 37, i takes 10, 20 and 30.
        for(int i = DoodleBI.BI_LTV_THRESH_WITH_LEVEL; i<=DoodleBI.BI_LTV_MAXIMUM_WITH_LEVEL && i<=ltv; i+=DoodleBI.BI_LTV_THRESH_WITH_LEVEL) {
            // Every level from the minimum up to the current one and the cap pairs with each step,
            // so lower levels still fire if they were not yet marked.
            for(int j = DoodleBI.BI_LEVEL_MINIMUM; j <= DoodleBI.BI_LEVEL_MAXIMUM && j <= level; j+=1) {
                // The mark is written after logging, so each pair is reported at most once per
                // prefs file.
                if(!isMixLevelMarked(currDay, i, j)) {
                    DoodleBI.getInstance()._LogLtvAndLevel(i, j, currDay);
                    markMixLevelReached(currDay, i, j);
                }
            }
        }
    }

    /**
     * Same time window as the mixed report, but walks LTV steps alone and uses checkAndMarkLtv,
     * which marks a step before it is logged.
     */
    private void reportLtvForDays(int currDay) {
        long firstOpen = UserExistenceChecker.getInstance().getFirstOpenTime();
        long diffInMillies = System.currentTimeMillis() - firstOpen;
        long const_currDay_4_millis = 86400000 * currDay;
        if(diffInMillies > const_currDay_4_millis) {
            return;
        }

        int ltv = (int)(getLtv() * 100.f);

        // Steps start at BI_LTV_THRESH and advance by it, so each multiple up to the current
        // hundredths value and the cap fires once.
        for(int i = DoodleBI.BI_LTV_THRESH; i<=DoodleBI.BI_LTV_MAXIMUM && i<=ltv; i+=DoodleBI.BI_LTV_THRESH) {
            if(!checkAndMarkLtv(currDay, i)) {
                DoodleBI.getInstance()._LogLtv(i, currDay);
            }
        }
    }

    /**
     * Fixed seven-day window, called from onAdImpression.
     */
    private void reportLtvWeek() {
        reportLtvForDays(7);
    }

    /**
     * Fixed seven-day window, called from onAdImpression and incrementLevel.
     */
    private void reportLtvLevelWeek() {
        reportLtvAndLevelForDays(7);
    }

    // Accumulated user LTV
    public float getLtv() {
        // Raw float sum of impression revenues; the reports scale it by 100 before comparing.
        return prefs.getFloat("dd_ltv", 0.0f);
    }

    // int 非负
    public int getLevel() {
        // Only incrementLevel changes it, so it is 0 until the first call.
        return  prefs.getInt("dd_level", 0);
    }

    /**
     * Null until initialize has run.
     */
    public static AdShowRecorder getInstance() {
        return instance;
    }

    /**
     * Only the first call configures the singleton; later calls, even with another url or key,
     * change nothing.
     */
    protected static void initialize(Context context, final String trackingKey, String url, String channel) {
        if(instance == null) {
            instance = new AdShowRecorder();
            instance.serverUrl = url;
            instance.httpClient2 = new OkHttpClient();
            instance.packageName = context.getPackageName();
            instance.trackingKey = trackingKey;
            instance.appInfo = AppInfo.get(context);
            instance.prefs = context.getSharedPreferences("bi_sp", Context.MODE_PRIVATE);
            instance.channel = channel;

            // Load advertising ID and Android ID in the background
            final Runnable runnable = new Runnable() {
                public void run() {
                    AdvertisingIdClient.Info adInfo = null;
                    try {
                        adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    } catch (GooglePlayServicesNotAvailableException e) {
                        e.printStackTrace();
                    } catch (GooglePlayServicesRepairableException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // If the lookup threw, adInfo is still null; the NullPointerException is
                    // caught so advertisingId stays null and androidId is still read.
                    try {
                        instance.advertisingId = adInfo.getId();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    instance.androidId =
                            Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                }
            };
            instance.executor.execute(runnable);
        }
    }

    /**
     * An empty string is what loadPendingRecord treats as no pending record.
     */
    private void clearPendingRecord() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("AD_REQ_PENDING_RECORD_KEY2", "");
        editor.apply();
    }

    /**
     * Keeps only the newest five entries: with eight, subList(3, 8) drops the three oldest, which
     * bounds the stored JSON.
     */
    private void savePendingRecord(AdLogBody postbody) {
        if(postbody.getEntries().size() > 5) {
            postbody.setEntries(postbody.getEntries().subList(postbody.getEntries().size() - 5, postbody.getEntries().size()));
        }
        Gson gson = new Gson();
        // Serializes the whole body, including the device IDs, not just the entries.
        String pendingRecordStr = gson.toJson(postbody, new TypeToken<AdLogBody>(){}.getType());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("AD_REQ_PENDING_RECORD_KEY2", pendingRecordStr);
        editor.apply();
    }

    /**
     * Returns the body saved after the last failed upload, or a new empty one when the key is
     * missing or was cleared after a success.
     */
    private AdLogBody loadPendingRecord() {
        AdLogBody postbody;

        String existingEvents = prefs.getString("AD_REQ_PENDING_RECORD_KEY2", "");
        Gson gson = new Gson();
        if(existingEvents.length() > 0) {
            postbody  = gson.fromJson(existingEvents, new TypeToken<AdLogBody>(){}.getType());
        } else {
            postbody = new AdLogBody();
        }
        return postbody;
    }

    public void setGameId(String s) {
        this.gameId = s;
    }

    public void setBundleId(String s) { this.bundleId = s; }

    public void setChannelId(String s) {this.channelId = s; }

    /**
     * Replaces the thresholds and counting flags; the persisted 7-day count is not reset.
     */
    public void setAf7DaysConfig(int[] arr, boolean video, boolean interstitial) {
        this.af7DaysThresholds = arr;
        this.countVideoAds = video;
        this.countInterstitialAds = interstitial;
    }

    public void setChannel(String c) {
        this.channel = c;
    }

    public void setPlacementIndex(int placementIndex) {
        this.placementIndex = placementIndex;
    }

    /**
     * Event code passed first to every AdLogBody.Entry built by recordAdShow.
     */
    private static final int FB_LOG_AD_EVENT = 8;

    // Interstitial 0, Video 1, Custom Event 3
    public void logAdditionalBehaviors(boolean isVideo) {
        if(additionalAdEventBehaviors.isEmpty()) {
            DoodleAds.logInfo(DoodleAds.LogMainTitle, "AdShowRecorder", "additionalAdEventBehaviors is empty");
            return;
        }

        for(DoodleBI.LogAdditionalAdEventBehavior b : additionalAdEventBehaviors) {
            if(b.adType != 0 && b.adType != 1 && b.adType != 3) {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, "AdShowRecorder", "Not valid ad log type " + b.toString());
                continue;
            }

            // Custom-event behaviours are counted only by logCustomEvent.
            if(b.adType == 3) {
                continue;
            }

            if(isVideo && b.adType == 0) {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, "AdShowRecorder", "Video should not log " + b.toString());
                continue;
            }

            if(!isVideo && b.adType == 1) {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, "AdShowRecorder", "Interstitial should not log " + b.toString());
                continue;
            }

            long firstOpen = UserExistenceChecker.getInstance().getFirstOpenTime();
            long diffInMillis = System.currentTimeMillis() - firstOpen;
            // The long literal keeps the product in long arithmetic; with hourInterval 24 the
            // limit is 86,400,000 ms since first open.
            if(diffInMillis > b.hourInterval * 3600000L) {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, "AdShowRecorder", "ad log exceed time limit " + b.toString());
                continue;
            }

            // The counter is keyed by b.toString(), so it persists across restarts and grows by
            // one per matching impression.
            int count = prefs.getInt(b.toString(), 0);
            count += 1;
            prefs.edit().putInt(b.toString(), count).apply();
            for(int th : b.threshold) {
                // Equality rather than >= makes each threshold fire once as the count reaches it;
                // thresholds 1 and 5 fire on the first and fifth matching impressions.
                if(count == th) {
                    DoodleBI.getInstance().LogAdditionalAfAd(th, b.adType, b.hourInterval);
                    DoodleBI.getInstance()._LogAdditionalAfAd2(th, b.adType, b.hourInterval);
                }
            }
        }

    }

    /**
     * Counts occurrences of eventName for each type-3 behaviour whose prefix equals it, within its
     * hour window since first open, and fires when the count equals a threshold.
     */
    public void logCustomEvent(String eventName) {
        if(additionalAdEventBehaviors.isEmpty()) {
            DoodleAds.logInfo(DoodleAds.LogMainTitle, "AdShowRecorder", "additionalAdEventBehaviors is empty");
            return;
        }
        for(DoodleBI.LogAdditionalAdEventBehavior b : additionalAdEventBehaviors) {
            if(b.adType != 3) {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, "AdShowRecorder", "not valid custom event log behavior, try next " + b.toString());
                continue;
            }
            long firstOpen = UserExistenceChecker.getInstance().getFirstOpenTime();
            long diffInMillis = System.currentTimeMillis() - firstOpen;
            if(diffInMillis > b.hourInterval * 3600000L) {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, "AdShowRecorder", "custom event log exceed time limit " + b.toString());
                continue;
            }
            // A type-3 behaviour that is not a CustomEventLoggingBehavior has no prefix to match,
            // so it is skipped.
            if(!(b instanceof DoodleBI.CustomEventLoggingBehavior)) {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, "AdShowRecorder", "not valid custom event log behavior, try next " + b.toString());
                continue;
            }

            DoodleBI.CustomEventLoggingBehavior eb = (DoodleBI.CustomEventLoggingBehavior) b;
            // Exact, case-sensitive comparison: the prefix must equal the whole event name.
            if(!eb.prefix.equals(eventName)) {
                continue;
            }


            int count = prefs.getInt(b.toString(), 0);
            count += 1;
            prefs.edit().putInt(b.toString(), count).apply();
            for(int th : b.threshold) {
                if (count == th) {
                    DoodleBI.getInstance()._LogAdditionalCustomEvent(th, eb.prefix, b.hourInterval);
                }
            }
        }
    }

    /**
     * Counts shown ads of the enabled kinds in one persisted counter during the first seven days
     * and fires LogAf7DaysAd when the new count equals a threshold.
     */
    public void reportAf7Days(boolean isVideo) {
        if(af7DaysThresholds == null) {
            DoodleAds.logInfo(DoodleAds.LogMainTitle, "AdShowRecorder", "af7DaysAdThreshold is null");
            return;
        }
        long firstOpen = UserExistenceChecker.getInstance().getFirstOpenTime();
        long diffInMillies = System.currentTimeMillis() - firstOpen;
        if(diffInMillies > 7 * 86400000) {
            return;
        }

        // Video and interstitial share this counter; with only countVideoAds set and a stored 2, a
        // video makes it 3, while an interstitial returns below unchanged.
        int count = prefs.getInt("AF_7_DAYS_AD_CACHE", 0);
        int count2 = count;
        if(isVideo && countVideoAds) {
            count2 += 1;
        }
        if(!isVideo && countInterstitialAds) {
            count2 += 1;
        }

        // No increment means this ad kind is not counted, so nothing is logged or written.
        if(count2 == count) {
            DoodleAds.logInfo(DoodleAds.LogMainTitle, "AdShowRecorder", "no increment " + isVideo + " " + countVideoAds + " " + countInterstitialAds);
            return;
        }

        for(int th : af7DaysThresholds) {
            if(th == count2) {
                DoodleBI.getInstance().LogAf7DaysAd(th);
            }
        }

        // Stored only after the threshold check, and left unchanged on the early returns.
        prefs.edit().putInt("AF_7_DAYS_AD_CACHE", count2).apply();

        DoodleAds.logInfo(DoodleAds.LogMainTitle, "AdShowRecorder", "finish " + count2 + " " + isVideo + " " + countVideoAds + " " + countInterstitialAds);
    }

    /**
     * Appends without checking for duplicates; a behaviour added twice is processed twice per
     * event.
     */
    public void addAdditionalBehavior(DoodleBI.LogAdditionalAdEventBehavior b) {
        this.additionalAdEventBehaviors.add(b);
    }

    /**
     * Does nothing when recording isn't allowed at call time; otherwise copies the arguments into
     * final locals for the anonymous Runnable and runs recordAdShow on the executor, keeping
     * network I/O off the caller's thread.
     */
    private void recordAdShowAsync(boolean dropRequest, boolean isVideo, int mixLevel, AdsType bit, float revenue, String revenueCurrencyCode, String revenuePrecision, boolean upload_revenue, final String creative_id, final String campaign, String ad_source, String ad_unit) {
        if (UserExistenceChecker.getInstance().isRecordingAllowed()) {
            final boolean finalDropRequest = dropRequest;
            final boolean finalIsVideo = isVideo;
            final int finalMixLevel = mixLevel;
            final AdsType finalBit = bit;
            final float finalRevenue = revenue;
            final String finalRevenueCurrencyCode = revenueCurrencyCode;
            final String finalRevenuePrecision = revenuePrecision;
            final boolean finalUpload_revenue = upload_revenue;
            final String finaAd_source = ad_source;
            final String finalAd_unit = ad_unit;
            executor.execute(new Runnable() {
                public void run() {
                    recordAdShow(finalDropRequest, finalIsVideo, finalMixLevel, finalBit, finalRevenue, finalRevenueCurrencyCode, finalRevenuePrecision, finalUpload_revenue, creative_id, campaign, finaAd_source, finalAd_unit);
                }
            });
        }
    }

    public void onAdImpression(final boolean isVideo
                        , final int mixLevel
                        , final AdsType bit
                        , final float revenue
                        , final String revenueCurrencyCode
                        , final String revenuePrecision
                        , final boolean upload_revenue
                        , final String creative_id
                        , final String campaign
    ) {
        if(enabled) {
            recordAdShowAsync(false, isVideo, mixLevel, bit, revenue, revenueCurrencyCode, revenuePrecision, upload_revenue, creative_id, campaign, "", "");
        }

        // Each accumulator adds positive revenue to a stored sum and, once the sum reaches its
        // threshold, logs the whole sum and resets to zero; with threshold 0.05, a stored 0.03
        // plus 0.025 logs 0.055 and stores 0.
        final String taiJiTroasCacheKey = "TAIJI_TROAS_CACHE";
        if(revenue > 0) {
            float rev = prefs.getFloat(taiJiTroasCacheKey, 0.f) + revenue;
            if(rev >= 0.01) {
                DoodleBI.getInstance().LogTaichiTroasFirebaseAdRevenueEvent(rev);
                prefs.edit().putFloat(taiJiTroasCacheKey, 0.f).apply();
            } else {
                prefs.edit().putFloat(taiJiTroasCacheKey, rev).apply();
            }
        }

        // Same accumulate-and-flush scheme with a 0.05 threshold, which is passed along with the
        // logged sum.
        final String taiJiTroasCacheKey2 = "TAIJI_TROAS_CACHE_005";
        final float taiTroasThresh2 = 0.05f;
        if(revenue > 0) {
            float rev = prefs.getFloat(taiJiTroasCacheKey2, 0.f) + revenue;
            if(rev >= taiTroasThresh2) {
                DoodleBI.getInstance().LogTaichiTroasFirebaseAdRevenueEvent2(rev, taiTroasThresh2);
                prefs.edit().putFloat(taiJiTroasCacheKey2, 0.f).apply();
            } else {
                prefs.edit().putFloat(taiJiTroasCacheKey2, rev).apply();
            }
        }

        // Same scheme again with a 0.1 threshold.
        final String taiJiTroasCacheKey3 = "TAIJI_TROAS_CACHE_01";
        final float taiTroasThresh3 = 0.1f;
        if(revenue > 0) {
            float rev = prefs.getFloat(taiJiTroasCacheKey3, 0.f) + revenue;
            if(rev >= taiTroasThresh3) {
                DoodleBI.getInstance().LogTaichiTroasFirebaseAdRevenueEvent2(rev, taiTroasThresh3);
                prefs.edit().putFloat(taiJiTroasCacheKey3, 0.f).apply();
            } else {
                prefs.edit().putFloat(taiJiTroasCacheKey3, rev).apply();
            }
        }

        // Logged for each positive-revenue impression, with no accumulation.
        if(revenue > 0) {
            DoodleBI.getInstance().LogAroFirebaseAdRevenueEvent(revenue);
        }

        // Same accumulate-and-flush scheme with a 0.2 threshold, reported through a separate
        // event.
        final String FBVO_TROAS_CACHE_KEY = "FBVO_TROAS_CACHE";
        if(revenue > 0) {
            float cached_revenue = prefs.getFloat(FBVO_TROAS_CACHE_KEY, 0.f);
            float rev = cached_revenue + revenue;
            if(rev >= 0.2f) {
                DoodleBI.getInstance().LogFbvoAppsflyerAdRevenueEvent(rev);
                prefs.edit().putFloat(FBVO_TROAS_CACHE_KEY, 0.f).apply();
            } else {
                prefs.edit().putFloat(FBVO_TROAS_CACHE_KEY, rev).apply();
            }
        }
        // Unlike the blocks above, this runs for every impression, including zero revenue.
        DoodleBI.getInstance().LogAfAdViewRevenueEvent(revenue);

        reportAf7Days(isVideo);
        logAdditionalBehaviors(isVideo);

        // Must come before the weekly reports so they see a total that includes this impression.
        accumulateLtv(revenue);

        reportLtvWeek();

        reportLtvLevelWeek();
    }

    /**
     * Runs on the executor: builds an entry, merges it with the pending body from earlier failed
     * uploads, POSTs everything, then clears the pending record on HTTP 200 or saves it, trimmed
     * to five entries, on any other status or an exception.
     */
    private void recordAdShow(boolean dropRequest, boolean isVideo, int mixLevel, AdsType bit, float revenue, String revenueCurrencyCode, String revenuePrecision, boolean upload_revenue, String creative_id, String campaign, String ad_source, String ad_unit) {
        DoodleAds.logInfo(DoodleAds.LogMainTitle, "AdShowRecorder", "记录广告 1");

        // Network code and video flag; both are -1 for a dropped request
        int intNetwork = -100;
        int intVideo = isVideo ? 1 : 0;
        if(dropRequest) {
            intNetwork = -1;
            intVideo = -1;
        } else {
            // A null or unlisted type leaves the code at -100; Facebook and FacebookBidder share
            // 2.
            if(bit != null) {
                switch (bit) {
                    case Admob:
                        intNetwork = 0;
                        break;
                    case UnityAds:
                        intNetwork = 1;
                        break;
                    case Facebook:
                    case FacebookBidder:
                        intNetwork = 2;
                        break;
                    case IronSource:
                        intNetwork = 3;
                        break;
                    case Vungle:
                        intNetwork = 4;
                        break;
                    case MAX:
                        intNetwork = 5;
                        break;
                }
            }
        }

        boolean is_debug = DebugConfig.isDebug;
        // mixLevel is whatever the caller passed: the placement index for impressions, the
        // precision for onRevenueLogged.
        AdLogBody.Entry adlogEntry = new AdLogBody.Entry(FB_LOG_AD_EVENT, intNetwork, intVideo, mixLevel, appInfo, revenue, revenueCurrencyCode, revenuePrecision, upload_revenue, DoodleBI.getInstance().getCurrSessionID(), channel, creative_id, campaign, ad_source, ad_unit, is_debug, Build.VERSION.SDK_INT);
        adlogEntry.setGameId(gameId);
        adlogEntry.setBundleId(bundleId);
        adlogEntry.setChannelId(channelId);

        // IDs and key are set on the loaded body each time, so a body pending from before the IDs
        // were known goes out with current values.
        AdLogBody postbody = loadPendingRecord();
        postbody.setAndroidId(androidId);
        postbody.setAdvertisingId(advertisingId);
        postbody.setTrackingKey(trackingKey);
        postbody.setPackageName(packageName);

        // Each entry already pending was part of a failed upload, so its retry count rises before
        // it is sent again.
        for(AdLogBody.Entry e : postbody.getEntries()) {
            e.setRetryCount(e.getRetryCount() + 1);
        }

        postbody.getEntries().add(adlogEntry);

        Gson gson = new Gson();
        String entry = gson.toJson(postbody, new TypeToken<AdLogBody>() {}.getType());
        DoodleAds.logInfo(DoodleAds.LogMainTitle, "AdShowRecorder", "记录广告 " + entry);
        try {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, entry);
            Request request = new Request.Builder()
                    .url(serverUrl)
                    .post(body)
                    .build();
            Response response2 = httpClient2.newCall(request).execute();
            if(response2.code() != 200) { // If fail, persist the request as pendingRecord
                DoodleAds.logInfo(DoodleAds.LogMainTitle, "AdShowRecorder", "记录广告 失败" + response2.toString());
                // The saved body includes the new entry, so it is retried together with the next
                // record.
                savePendingRecord(postbody);
            } else {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, "AdShowRecorder", "记录广告 成功" + response2.toString());
                // A 200 covers every entry in the body, so the stored record is emptied.
                clearPendingRecord();
            }
            response2.close();
        } catch (Exception e) {
            e.printStackTrace();
            DoodleAds.logInfo(DoodleAds.LogMainTitle, "AdShowRecorder", "记录广告 失败ex");
            savePendingRecord(postbody);
        }
    }

    @Override
    public void onInterstitialAdEcpm(AdsType bit, float ecpm,
                                              String currencyCode,
                                                    String precisionType,
                                              String creative_id, String campaign) {
        // Facebook types produce no record from this callback; the Facebook logging callbacks
        // record them with upload_revenue set to true.
        if(bit == AdsType.Facebook || bit == AdsType.FacebookBidder) {
            return;
        }
        String campaign2 = "";
        // Campaign is forwarded only for MAX; other networks send an empty string.
        if(bit == AdsType.MAX) {
            campaign2 = campaign;
        }
        // The ecpm value is passed on as the impression revenue.
        onAdImpression(false, placementIndex,bit,ecpm, currencyCode, precisionType,false,creative_id, campaign2);
    }

    @Override
    public void onVideoAdsEcpm(AdsType bit, float rewardAmount,
                               String currencyCode,
                                     String precisionType,
                                     String creative_id, String campaign) {
        if(bit == AdsType.Facebook || bit == AdsType.FacebookBidder) {
            return;
        }

        String campaign2 = "";
        if(bit == AdsType.MAX) {
            campaign2 = campaign;
        }

        onAdImpression(true, placementIndex,bit,rewardAmount, currencyCode, precisionType,false,creative_id, campaign2);
    }

    @Override
    public void onFacebookLoggingImpression(AdsType bit, float rewardAmount,
                                            String currencyCode,
                                            String precisionType,
                                            String creative_id, String campaign) {
        // Sets upload_revenue true and sends an empty campaign whatever was given.
        onAdImpression(false, placementIndex,bit,rewardAmount, currencyCode, precisionType,true,creative_id, "");
    }


    @Override
    public void onFacebookVideoLoggingImpression(AdsType bit, float rewardAmount,
                                                 String currencyCode,
                                            String precisionType,
                                            String creative_id, String campaign) {
        onAdImpression(true, placementIndex,bit,rewardAmount, currencyCode, precisionType,true,creative_id, "");
    }

    /**
     * No-op; the show callbacks record nothing.
     */
    @Override
    public void onInterstitialAdShowed(AdsType bit) {
    }

    @Override
    public void onVideoAdsShowed(AdsType bit) {
    }

    /**
     * Uploads a revenue-only entry through the dropRequest path, so network and video codes are
     * -1, precision goes in the mixLevel slot and networkName and adUnitName fill ad_source and
     * ad_unit; no accumulators or milestones change.
     */
    public void onRevenueLogged(float revenue, int precision, String networkName, String adUnitName) {
        if(enabled) {
            recordAdShowAsync(true, false, precision, null, revenue, "", "",true, "" , "", networkName, adUnitName);
        }
    }
}
