/*
 * Holds the SDK's remote JSON configuration and answers feature, timeout and key queries from it,
 * reading the inherited config object under this instance's lock. init must run first: it creates
 * the event store, main-thread handler and four sub-parsers, then applies the cached config (or an
 * empty object) through applyJson, which feeds each sub-parser. load clears readiness, optionally
 * schedules a RetryTask, builds a request from the stored timestamp and fetcher state, and runs a
 * FetchRunnable whose response goes to a ResponseHandler. reset drops queued handler work and
 * posts a ClearStateTask to the main thread.
 */
package app.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkCore2 extends SdkRegistry {

    /**
     * Class-wide names for logging, the cached-config and timestamp entries and the event store,
     * each produced by StringFog.decrypt when the class loads.
     */
    public static final String LOG_TAG = StringFog.decrypt("", "");
    public static final String CACHE_KEY = StringFog.decrypt("", "");
    public static final String TIMESTAMP_KEY = StringFog.decrypt("", "");
    public static final String STORE_NAME = StringFog.decrypt("", "");
    public static final String STORE_PREFIX = StringFog.decrypt("", "");

    static {
        StringFog.decrypt("", "");
    }

    /**
     * Durations as int milliseconds: 5 s gives 5000, 12 h gives 43,200,000, which still fits in an
     * int, 3 s gives 3000 and 10 s gives 10000.
     */
    public final int SHORT_TIMEOUT = (int)TimeUnit.SECONDS.toMillis(5L);
    public final int LONG_TIMEOUT = (int)TimeUnit.HOURS.toMillis(12L);
    /**
     * Fallback delay for the RetryTask that load schedules when the config has no value under
     * retryKey.
     */
    public final int DEFAULT_RETRY = (int)TimeUnit.SECONDS.toMillis(3L);
    /**
     * Fallback that getTimeout returns when timeoutKey is absent.
     */
    public final int MAX_TIMEOUT = (int)TimeUnit.SECONDS.toMillis(10L);
    /**
     * Field names looked up in the config JSON by the getters below, plus the fallback region,
     * each produced by StringFog.decrypt per instance.
     */
    public final String KEY_PREFIX = StringFog.decrypt("", "");
    public final String retryKey = StringFog.decrypt("", "");
    public final String timeoutKey = StringFog.decrypt("", "");
    public final String cacheKey = StringFog.decrypt("", "");
    public final String pollKey = StringFog.decrypt("", "");
    public final String featureKey = StringFog.decrypt("", "");
    public final String percentKey = StringFog.decrypt("", "");
    public final String videoKey = StringFog.decrypt("", "");
    public final String requestTimeoutKey = StringFog.decrypt("", "");
    public final String interstitialKey = StringFog.decrypt("", "");
    public final String bannerKey = StringFog.decrypt("", "");
    public final String minIntervalKey = StringFog.decrypt("", "");
    public final String userAgentKey = StringFog.decrypt("", "");
    public final String loggingKey = StringFog.decrypt("", "");
    public final String trackingKey = StringFog.decrypt("", "");
    public final String regionKey = StringFog.decrypt("", "");
    public final String versionKey = StringFog.decrypt("", "");
    public final String nameKey = StringFog.decrypt("", "");
    public final String testModeKey = StringFog.decrypt("", "");
    public final String appKeyKey = StringFog.decrypt("", "");
    public final String previewKey = StringFog.decrypt("", "");
    public final String defaultRegion = StringFog.decrypt("", "");
    /**
     * Main-thread handler created in init; postUpdate posts nothing while it is null, and reset
     * sets it back to null.
     */
    public Handler handler;
    public EventLogger store;
    public ConfigFetcher fetcher;
    /**
     * Cleared by init and resetReady and read by isReady, all under this instance's lock.
     */
    public boolean ready;
    public boolean debugMode;
    public StringConstants constants;
    public SettingsParserA parserA;
    public AdConfig parserB;
    public SessionStore parserC;
    public SessionJsonReader parserD;
    /**
     * Compared with getMaxRetries in load to decide whether a preview-mode request is flagged.
     */
    public int retryCount = 0;
    public ArrayList cache = null;
    public ConfigListener listener;
    public boolean loading = false;
    /**
     * Elapsed-realtime stamp of the latest load call; volatile so other threads see the newest
     * value without taking the lock.
     */
    public volatile long lastFetchTime = 0L;
    public ArrayList pendingA;
    public ArrayList pendingB;
    public ConfigCallback callback;
    public SdkState state;

    public SdkCore2() {
        StringFog.decrypt("", "");
        TimeUnit.HOURS.toMillis(24L);
        this.retryCount = 0;
        this.cache = null;
        this.loading = false;
        this.lastFetchTime = 0L;
    }

    /**
     * Posts an UpdateTask to the main thread, but only between init and reset, when handler is
     * set.
     */
    public final synchronized void postUpdate() {
        if (this.handler != null) {
            this.handler.post(new UpdateTask(this));
        }
    }

    /**
     * Config getters that do not test config for null dereference it directly, so they need
     * applyJson to have run first.
     */
    public final boolean isPreviewMode() {
        synchronized (this) {
            return this.config.optBoolean(this.previewKey, false);
        }
    }

    public final synchronized ConfigFetcher getFetcher() {
        return this.fetcher;
    }

    /**
     * Defaults to 3 when the key is absent; load compares retryCount with this value.
     */
    public final int getMaxRetries() {
        synchronized (this) {
            return this.config.optInt(StringFog.decrypt("", ""), 3);
        }
    }

    /**
     * Only in test mode, fills ConfigHolder2.summary once by double-checked locking: the outer
     * null test skips the lock after it is set, and the inner test under the holder lock keeps two
     * threads from both assigning. A null provider or null summary leaves the field unset, so a
     * later call tries again; exceptions are logged, not thrown.
     */
    public final void loadFromCache() {
        if (isTestMode()) {
            ConfigHolder2 holder = ConfigHolder2.INSTANCE;
            holder.getClass();
            try {
                if (holder.summary == null) {
                    synchronized (holder) {
                        if (holder.summary == null) {
                            SummaryProvider provider = SdkInitializer.INSTANCE.sdk;
                            BidIdSummary cached = provider == null ? null : provider.getSummary();
                            if (cached != null) {
                                holder.summary = cached;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                String tag = ConfigHolder2.TAG;
                Logger.error(tag, tag, StringFog.decrypt("", ""), e, null, false);
            }
        }
    }

    /**
     * When the JSON has a certain key, JsonMerger.merge runs on the JSON and the object under that
     * key before the superclass and the four sub-parsers see it. Synchronized, so the synchronized
     * getters here cannot run midway through an update.
     */
    @Override
    public final synchronized void applyJson(JSONObject json) {
        if (json.has(StringFog.decrypt("", ""))) {
            JsonMerger.merge(json, json.optJSONObject(StringFog.decrypt("", "")), false);
        }
        super.applyJson(json);
        this.parserA.update(json);
        this.parserB.update(json);
        this.parserC.update(json);
        this.parserD.update(json);
    }

    @Override
    public final boolean isFeatureOn() {
        synchronized (this) {
            return this.config.optBoolean(this.featureKey);
        }
    }

    /**
     * A null token makes removeCallbacksAndMessages remove every queued callback and message, so
     * pending UpdateTasks are dropped before the handler is released.
     */
    @Override
    public final synchronized void reset() {
        this.handler.removeCallbacksAndMessages(null);
        this.handler = null;
        MainThreadPoster.post(new ClearStateTask(this));
    }

    @Override
    public final boolean isLoggingEnabled() {
        synchronized (this) {
            return this.config.optBoolean(this.loggingKey);
        }
    }

    @Override
    public final boolean isTrackingEnabled() {
        synchronized (this) {
            return this.config.optBoolean(this.trackingKey);
        }
    }

    /**
     * Defaults to true, so a config without this key leaves the SDK enabled.
     */
    @Override
    public final boolean isSdkEnabled() {
        synchronized (this) {
            return this.config.optBoolean(StringFog.decrypt("", ""), true);
        }
    }

    /**
     * Unlike isSdkEnabled and isRewardEnabled, this tolerates a null config and then returns true.
     */
    @Override
    public final boolean isAdsEnabled() {
        synchronized (this) {
            return this.config == null || this.config.optBoolean(StringFog.decrypt("", ""), true);
        }
    }

    @Override
    public final boolean isRewardEnabled() {
        synchronized (this) {
            return this.config.optBoolean(StringFog.decrypt("", ""), true);
        }
    }

    @Override
    public final boolean isTestMode() {
        synchronized (this) {
            return this.config.optBoolean(this.testModeKey, false);
        }
    }

    /**
     * Interstitial, banner and video flags return false when config is null or the key is missing,
     * so these formats stay off until a config turns them on.
     */
    @Override
    public final boolean isInterstitialEnabled() {
        synchronized (this) {
            return this.config != null && this.config.optBoolean(this.interstitialKey, false);
        }
    }

    @Override
    public final boolean isBannerEnabled() {
        synchronized (this) {
            return this.config != null && this.config.optBoolean(this.bannerKey, false);
        }
    }

    @Override
    public final boolean isVideoEnabled() {
        synchronized (this) {
            return this.config != null && this.config.optBoolean(this.videoKey, false);
        }
    }

    @Override
    public final boolean isNativeEnabled() {
        synchronized (this) {
            return this.config.optBoolean(StringFog.decrypt("", ""), false);
        }
    }

    @Override
    public final synchronized boolean isReady() {
        return this.ready;
    }

    /**
     * Config is read under the lock only to test for null, then read again through getConfig. An
     * empty or missing app key falls back to the requestParams extras, using keyFirst as the name
     * and keyThird as the default; null comes back only when no config is set.
     */
    @Override
    public final String getAppKey() {
        JSONObject cfg;
        synchronized (this) {
            cfg = this.config;
        }
        if (cfg != null) {
            String appKey = this.getConfig().optString(StringFog.decrypt("", ""));
            return TextUtils.isEmpty(appKey) ? requestParams.extras.optString(RequestParams.keyFirst, RequestParams.keyThird) : appKey;
        }
        return null;
    }

    @Override
    public final int getRequestTimeout() {
        synchronized (this) {
            JSONObject cfg = this.getConfig();
            if (cfg != null) {
                // 20000 ms when either the config or the key is missing.
                return cfg.optInt(this.requestTimeoutKey, 20000);
            }
        }
        return 20000;
    }

    /**
     * The ad units are stored as a JSON string inside the config and parsed on every call. Each
     * key maps to a ConfigItem built from its object, in the order keys() yields them. An empty
     * string, or a JSONException (which is reported rather than thrown), gives an empty map
     * instead.
     */
    @Override
    public final HashMap getAdUnitMap() {
        HashMap<String, ConfigItem> map = new HashMap<>();
        try {
            JSONObject cfg;
            synchronized (this) {
                cfg = this.config;
            }
            String adUnits = cfg.optString(StringFog.decrypt("", ""));
            if (!TextUtils.isEmpty(adUnits)) {
                JSONObject adUnitsJson = new JSONObject(adUnits);
                LinkedHashMap<String, ConfigItem> units = new LinkedHashMap<>();
                Iterator<String> keys = adUnitsJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    units.put(key, new ConfigItem(adUnitsJson.optJSONObject(key)));
                }
                return units;
            }
        } catch (JSONException e) {
            ErrorReporter2.report(LOG_TAG, StringFog.decrypt("", ""), e, false);
        }
        return map;
    }

    @Override
    public final int getPercent() {
        synchronized (this) {
            // Defaults to 100 when the key is absent.
            return getConfig().optInt(percentKey, 100);
        }
    }

    @Override
    public final int getTimeout() {
        synchronized (this) {
            return this.config.optInt(timeoutKey, MAX_TIMEOUT);
        }
    }

    @Override
    public final int getMinInterval() {
        synchronized (this) {
            // 2000 ms when config is null or the key is missing; Math.max turns a negative
            // configured value into 0, so -500 gives 0.
            return this.config == null ? 2000 : Math.max(0, this.config.optInt(minIntervalKey, 2000));
        }
    }

    @Override
    public final String getDefaultRegion() {
        synchronized (this) {
            // Falls back to defaultRegion when the config lacks the key.
            return this.config.optString(StringFog.decrypt("", ""), this.defaultRegion);
        }
    }

    @Override
    public final void load(Context context, SdkState state, boolean time) {
        String cryptoTag = CryptoUtils.TAG;
        // Stamped first, so the time reflects when this load started.
        this.lastFetchTime = SystemClock.elapsedRealtime();
        this.state = state;
        // When time is set, a RetryTask is posted after the registry instance's retry delay, 3000
        // ms if unset. getInstance must return an SdkCore2, or the cast throws ClassCastException.
        if (time) {
            RetryTask retryTask = new RetryTask(this);
            SdkCore2 core = (SdkCore2) SdkRegistry.getInstance();
            JSONObject coreConfig;
            synchronized (core) {
                coreConfig = core.config;
            }
            MainThreadPoster.postDelayed(retryTask, coreConfig.optInt(core.retryKey, core.DEFAULT_RETRY));
        }
        // Clears ready before the request is built; isReady reports false from here until ready is
        // set again.
        this.resetReady();

        // Starts as an empty object, so a JSONException while building still leaves a body to
        // send. The stored timestamp is parsed as a long, with 0 when none is stored; a
        // non-numeric stored value throws NumberFormatException out of load.
        JSONObject request = new JSONObject();
        try {
            String last = this.store.getString(TIMESTAMP_KEY);
            request = new ResponseParser(context, state, !TextUtils.isEmpty(last) ? Long.parseLong(last) : 0L).build(this.getFetcher().client.getState());
        } catch (JSONException e) {
            String tag = LOG_TAG;
            Logger.error(tag, tag, StringFog.decrypt("", ""), e, null, false);
        }

        ConfigFetcher fetcher = this.getFetcher();
        StringConstants stringConstants = this.constants;
        String suffix = StringFog.decrypt("", "");
        String prefix = stringConstants.valueOne;
        // Null prefix or suffix becomes an empty string, so the concatenation never contains the
        // text null.
        if (prefix == null) {
            prefix = "";
        }
        if (suffix == null) {
            suffix = "";
        }
        String cfg = prefix + StringFog.decrypt("", "") + suffix;
        // A preview-mode request is flagged while retryCount differs from getMaxRetries: with the
        // default 3, retryCount 1 gives true and retryCount 3 gives false.
        boolean previewRetry = this.isPreviewMode() && this.retryCount != this.getMaxRetries();
        ResponseHandler responseHandler = new ResponseHandler(this, context, state);
        if (!TextUtils.isEmpty(cfg)) {
            FetchRequest fetchRequest = new FetchRequest(request, cfg, state, context, previewRetry);
            // A stopped fetcher only logs and sends nothing.
            if (fetcher.stopped) {
                Logger.info(ConfigFetcher.TAG, StringFog.decrypt("", ""));
            } else {
                FetchRunnable task = new FetchRunnable(fetcher, responseHandler, fetchRequest);
                String executorTag = CryptoUtils.TAG;
                try {
                    // Each load runs its FetchRunnable on a newly created single-thread executor;
                    // a Throwable from submitting it is reported rather than propagated.
                    Executors.newSingleThreadExecutor().execute(task);
                } catch (Throwable e) {
                    ErrorReporter2.report(CryptoUtils.TAG, StringFog.decrypt("", ""), e, false);
                }
            }
        } else {
            // An empty endpoint string skips the request and only logs a warning.
            String tag = ConfigFetcher.TAG;
            Logger.warn(tag, tag, StringFog.decrypt("", ""), true);
        }
    }

    /**
     * Must run before load, postUpdate, applyJson and the config getters, since it creates the
     * store, handler, sub-parsers and pending lists they use.
     */
    @Override
    public final void init(Context ctx, ConfigFetcher fetcher, StringConstants constants, ConfigCallback callback, boolean debug) {
        this.store = new EventLogger(ctx, STORE_NAME, STORE_PREFIX);
        this.fetcher = fetcher;
        this.ready = false;
        this.debugMode = debug;
        this.constants = constants;
        this.handler = new Handler(Looper.getMainLooper());

        // One RequestParams is shared by the first three sub-parsers and then published as
        // requestParams, which getAppKey reads.
        RequestParams adContext = new RequestParams();
        this.parserA = new SettingsParserA(adContext);
        this.parserB = new AdConfig(adContext);
        this.parserC = new SessionStore(adContext);
        this.parserD = new SessionJsonReader();

        String cachedConfig = this.store.getString(CACHE_KEY);
        JSONObject parsed;
        // A missing or malformed cached config becomes an empty object, so applyJson always runs
        // here.
        if (cachedConfig != null) {
            try {
                parsed = new JSONObject(cachedConfig);
            } catch (JSONException e) {
                parsed = new JSONObject();
            }
        } else {
            parsed = new JSONObject();
        }

        // Runs before requestParams, callback and the pending lists are assigned, so anything
        // applyJson triggers still sees their previous values.
        this.applyJson(parsed);
        requestParams = adContext;
        this.callback = callback;
        this.pendingA = new ArrayList<>();
        this.pendingB = new ArrayList<>();
    }

    public final synchronized void resetReady() {
        this.ready = false;
    }

}
