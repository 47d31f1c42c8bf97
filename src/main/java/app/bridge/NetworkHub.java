/*
 * Coordinates ad-quality start-up and ad loading across adapters, and tracks bid prices and loaded
 * ads. The constructor wires a Mediator whose MediationCallback points back to this hub. start()
 * runs one time: it chains the three built-in adapters through AdapterChainTask, or uses a
 * FallbackAdapter when the config is not valid, and then marks the hub initialized. loadAd()
 * builds a plain or bid request, records the price per placement and schedules a LoadTask.
 * loadAdsRecursive() walks a placement chain. destroy() sets the started flag, after which start()
 * and notifyAdapters() do nothing.
 */
package app.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkHub {
    /**
     * Passed as both tag arguments when JSON failures are logged.
     */
    public static final String TAG = StringFog.decrypt("", "");
    public static final String TAG_SECONDARY = StringFog.decrypt("", "");

    /**
     * Set to true only by destroy(). Once it is set, start() returns at once, notifyAdapters()
     * sends nothing and a second destroy() does nothing.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Set at the end of start(), so a later start() only runs the action it is given.
     */
    public boolean initialized = false;
    /**
     * Holds CacheOwner entries; notifyAdapters() copies the list before iterating over it.
     */
    public volatile ArrayList adapters = new ArrayList();
    public final ArrayList listeners = new ArrayList();
    /**
     * Maps a placement to a JSON object with its price. loadAd() fills it and getBidsJson()
     * renders it.
     */
    public final HashMap bidResults = new HashMap();
    public final HashMap loadedAds = new HashMap();
    public final RequestQueue requestQueue = new RequestQueue();
    public ConfigHolder config = ConfigHolder.getInstance();
    public final AdLoader adLoader;
    /**
     * Maps an adapter name to a ConfigItem, which isAdapterReady() checks against appKey.
     */
    public HashMap adapterMap = new HashMap();
    public final Mediator mediator;
    public final String appKey;
    /**
     * Cleared by destroy(); every method that uses it first copies it to a local and checks that
     * local for null.
     */
    public volatile CacheStore initCallback;
    public final InitListenerImpl initListener;

    static {
        // The decrypted value is discarded
        StringFog.decrypt("", "");
    }

    public NetworkHub(AdLoader adLoader, SessionManager sessionManager, String appKey, CacheStore cacheStore, InitListenerImpl initListenerImpl) {
        this.adLoader = adLoader;
        MainThreadRunner mainRunner = MainThreadRunner.MAIN;
        Mediator mediator = new Mediator(mainRunner, sessionManager);
        this.mediator = mediator;
        // Only a weak reference is published in the static slot, so that slot does not keep the
        // mediator alive.
        ErrorReporter2.mediatorRef = new WeakReference<>(mediator);
        Mediator mediator2 = this.mediator;
        // Registers the callback that routes mediation events back to this hub.
        mediator2.eventListeners.add(new MediationCallback(this));
        this.appKey = appKey;
        this.initCallback = cacheStore;
        this.initListener = initListenerImpl;
    }

    /**
     * The lock guards only the field read; callers get the live list, not a copy.
     */
    public static ArrayList getListeners(NetworkHub networkHub) {
        ArrayList arrayList;
        synchronized (networkHub) {
            arrayList = networkHub.listeners;
        }
        return arrayList;
    }

    public static HashMap getBidResults(NetworkHub networkHub) {
        HashMap hashMap;
        synchronized (networkHub) {
            hashMap = networkHub.bidResults;
        }
        return hashMap;
    }

    /**
     * ThreadGuard.check() runs inside the lock. When a callback exists, success is reported if it
     * matches isReady(), and a CONNECTOR_LOAD_TIMEOUT failure otherwise. With no callback, nothing
     * is reported.
     */
    public static void notifyInitResult(NetworkHub networkHub) {
        synchronized (networkHub) {
            ThreadGuard.check();
            CacheStore cacheStore = networkHub.initCallback;
            if (cacheStore != null) {
                if (cacheStore.matches(networkHub.isReady())) {
                    ((InitListenerImpl) networkHub.getInitListener()).adQualitySdkInitSuccess();
                } else {
                    ((InitListenerImpl) networkHub.getInitListener()).adQualitySdkInitFailed(ISAdQualityInitError.CONNECTOR_LOAD_TIMEOUT, StringFog.decrypt("", ""));
                }
            }
        }
    }

    public static HashMap getLoadedAdsOf(NetworkHub networkHub) {
        HashMap hashMap;
        synchronized (networkHub) {
            hashMap = networkHub.loadedAds;
        }
        return hashMap;
    }

    /**
     * The keys are copied and lowercased under one fixed outer key. Keys that differ only in case,
     * such as "Banner" and "banner", collapse into one entry, and whichever is iterated last wins.
     */
    public static JSONObject toJsonMap(HashMap hashMap) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        HashSet<String> hashSet = new HashSet<String>(hashMap.keySet());
        for (String str : hashSet) {
            JSONObject jSONObject3 = (JSONObject) hashMap.get(str);
            jSONObject2.put(str.toLowerCase(), jSONObject3);
        }
        jSONObject.put(StringFog.decrypt("", ""), jSONObject2);
        return jSONObject;
    }

    /**
     * Each put has its own try, so a failure on the first key still lets the adapter id be added.
     */
    public static JSONObject buildRequestJson(NetworkHub networkHub, CacheOwner cacheOwner) {
        String key = cacheOwner.owner.getKey();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(ActivityKeys.PRICE, key);
        } catch (JSONException e) {
            String str = TAG;
            Logger.log(str, str, StringFog.decrypt("", ""), e, null, false);
        }
        try {
            jSONObject.put(ActivityKeys.ADAPTER_ID, cacheOwner.adapter.id);
        } catch (JSONException e2) {
            String str2 = TAG;
            Logger.log(str2, str2, StringFog.decrypt("", ""), e2, null, false);
        }
        return jSONObject;
    }

    /**
     * getAndSet lets the body run only once. The local copy lets ClearCallbacksTask act on the
     * callback even though the field is set to null right after.
     */
    public final synchronized void destroy() {
        if (this.started.getAndSet(true)) {
            return; // Already destroyed
        }

        CacheStore callback = this.initCallback;
        MainThreadRunner.post(new ReadyNotifier(this));
        if (callback != null) {
            MainThreadRunner.run(new ClearCallbacksTask(callback));
        }
        this.initCallback = null;
    }

    /**
     * Readiness depends only on the global config being valid; no hub state is consulted.
     */
    public final synchronized boolean isReady() {
        return BaseConfig.instance().isConfigValid();
    }

    public final synchronized boolean isStarted() {
        return this.initialized;
    }

    public final synchronized List getAdapters() {
        return adapters;
    }

    /**
     * Only the field read is locked. On a JSON failure the error is logged and an empty object is
     * returned.
     */
    public final JSONObject getBidsJson() {
        try {
            HashMap<String, JSONObject> bids;
            synchronized (this) {
                bids = this.bidResults;
            }
            return toJsonMap(bids);
        } catch (JSONException e) {
            String str = TAG;
            Logger.log(str, str, StringFog.decrypt("", ""), e, null, false);
            return new JSONObject();
        }
    }

    public final synchronized HashMap getLoadedAdMap() {
        return loadedAds;
    }

    public final synchronized ISAdQualityInitListener getInitListener() {
        return initListener;
    }

    public final void loadAd(final Context context, final String adId, final String placement, final AdAdapterBase adapter, SafeRunnable callback) {
        // A non-null callback is wrapped in a RunOnceTask with its own fresh flag; a null callback
        // leaves finalCallback null.
        RunOnceTask finalCallback = null;
        if (callback != null) {
            finalCallback = new RunOnceTask(new AtomicBoolean(false), callback);
        }

        AdRequest2 adRequest = null;
        String sessionKey = BaseConfig.instance().getSessionKey();
        // With bid support, a request is built only if the adapter has a non-empty bid token;
        // without bid support, a plain request is always built. Bid support with an empty token
        // leaves adRequest null and skips the load.
        if (((RemoteSettings) BaseConfig.instance()).parserC.hasBidSupport()) {
            String bidData = ((RemoteSettings) BaseConfig.instance()).parserC.getBidToken(adapter.getName());
            if (!TextUtils.isEmpty(bidData)) {
                String cacheKey = StringFog.decrypt("", "") + adapter.getName();
                adRequest = new BidAdRequest(cacheKey, sessionKey, bidData);
            }
        } else {
            adRequest = new AdRequest2(StringFog.decrypt("", "") + adapter.getName(), sessionKey);
        }

        if (adRequest != null) {
            final AdAdapter2 createdResult = adapter.createResult();
            String price = createdResult.getPrice();
            HashMap bestLoadedAdMap = getBidResults(this);
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put(ActivityKeys.PRICE, price);
            } catch (JSONException e) {
                String str = TAG;
                Logger.log(str, str, StringFog.decrypt("", ""), e, null, false);
            }
            // The price is stored under the placement before loading starts, replacing any earlier
            // entry for that placement.
            bestLoadedAdMap.put(placement, jSONObject);
            CacheStore initCallback = this.initCallback;
            if (initCallback != null) {
                MainThreadRunner.run(new EntryUpdateTask(initCallback, placement, CacheListener.LOAD));
            }
            // Whether the loader's cache already holds the normalized key is checked before load()
            // and passed into the callback.
            boolean exists = this.adLoader.cache.get(AdLoader.build(adRequest).getKey().replace(StringFog.decrypt("", ""), StringFog.decrypt("", ""))) != null;

            String requestId = this.adLoader.load(adRequest, new LoadCallbackImpl(this, exists, placement, context, createdResult, adId, adapter, finalCallback));

            LoadTask taskRunnable = new LoadTask(this, context, requestId, createdResult, adId, placement, adapter, finalCallback);
            // A configured delay always applies. Otherwise a cache hit runs the task with zero
            // delay and a cache miss waits getDelayMillis().
            if (BaseConfig.instance().hasDelay()) {
                MainThreadRunner.postDelayed(taskRunnable, BaseConfig.instance().getDelayMillis());
            } else {
                AdLoader adLoader = this.adLoader;
                String replace = AdLoader.build(adRequest).getKey().replace(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
                if (adLoader.cache.get(replace) != null) {
                    MainThreadRunner.postDelayed(taskRunnable, 0);
                } else {
                    MainThreadRunner.postDelayed(taskRunnable, BaseConfig.instance().getDelayMillis());
                }
            }
            return; // Successfully started load process, return here
        }
        // Reached only when no request was built, so the caller's wrapped callback is still
        // posted.
        MainThreadRunner.post(finalCallback);
    }

    /**
     * Takes one placement per call in insertion order, removing it from the chain. An entry whose
     * list is null, empty or starts with null is skipped. A usable entry starts a ReportData task
     * with the remaining chain, and the walk goes on only while BaseConfig is not done. Example:
     * with {a:[x], b:[]} and not done, a is reported, b is skipped, and then LoadCompleteTask is
     * posted.
     */
    public final void loadAdsRecursive(Context context, LinkedHashMap chain, LoadCompleteListener listener) {
        if (chain.size() > 0) {
            Object next = chain.keySet().iterator().next();
            String str = (String) next;
            List list = (List) chain.remove(next);
            String id = (list == null || list.isEmpty() || list.get(0) == null) ? null : ((AdAdapterBase) list.get(0)).getId();
            if (id != null) {
                MainThreadRunner.runTask(new ReportData(this, id, context, str, list, chain, listener));
                boolean isRunning;
                synchronized (this) {
                    isRunning = BaseConfig.instance().isDone();
                }
                if (!isRunning) {
                    loadAdsRecursive(context, chain, listener);
                    return;
                }
                return;
            }
            loadAdsRecursive(context, chain, listener);
            return;
        }
        MainThreadRunner.post(new LoadCompleteTask(listener));
    }

    public final synchronized void start(Context context, Action action, LinkedHashMap chain) {
        if (this.started.get()) {
            return;
        }
        if (isStarted()) {
            MainThreadRunner.run(new RunnableTask(action));
            return;
        }

        String str = StringFog.decrypt("", "");
        Logger.info(str, str, MessageFormatter.format("", "", new StringBuilder().append(StringFog.decrypt("", "")).append(IronSourceAdQuality.getSDKVersion())), true);

        // Config validity is sampled once here and used for both StartTask and the choice of
        // adapter.
        boolean isConfigOk = isReady();
        boolean debugEnabled = BaseConfig.instance().isDebug();
        MainThreadRunner.run(new StartTask(this, chain, isConfigOk, context, debugEnabled));

        RunnableWrapper callback = new RunnableWrapper(this, action, context, chain);
        if (isConfigOk) {
            // Adapters and names are paired by position. The first pair starts here, and any
            // remaining pairs go to AdapterChainTask, which receives the final callback.
            ArrayList adapterList = new ArrayList(Arrays.asList(new AdAdapterBase[]{new DefaultAdapter(), new SecondaryAdapter(), new TertiaryAdapter()}));
            ArrayList nameList = new ArrayList(AdapterRegistry.ADAPTER_NAMES);

            if (!adapterList.isEmpty()) {
                AdAdapterBase adapter = (AdAdapterBase) adapterList.remove(0);
                String name = (String) nameList.remove(0);

                SafeRunnable finalCallback;
                if (!adapterList.isEmpty()) {
                    finalCallback = new AdapterChainTask(this, context, adapterList, nameList, callback);
                } else {
                    finalCallback = callback;
                }
                MainThreadRunner.run(new TaskOwnerHolder(this, name, context, adapter, finalCallback));
            }
        } else {
            String name = AdapterRegistry.DEFAULT_NAME;
            MainThreadRunner.run(new TaskOwnerHolder(this, name, context, new FallbackAdapter(), callback));
        }
        // Set only after all scheduling is done, so any later start() just runs its action.
        this.initialized = true;
    }

    /**
     * Each sink of each owner gets the event with AdContext.PREFIX in front, dispatched through
     * three separate task types. Only the third dispatch is wrapped in a try.
     */
    public final void notifyAdapters(String event, List list) {
        if (!this.started.get()) {
            ArrayList owners = this.adapters != null ? new ArrayList(this.adapters) : new ArrayList();
            for (Object owner : owners) {
                CacheOwner cacheOwner = (CacheOwner) owner;
                for (Object sink : cacheOwner.getSinks()) {
                    AdContext adContext = (AdContext) sink;
                    StringBuilder sb = new StringBuilder();
                    sb.append(AdContext.PREFIX);
                    sb.append(event);
                    String fullEvent = sb.toString();

                    MainThreadRunner.execute(new SinkDispatchTask(adContext, fullEvent, list));
                    MainThreadRunner.run(new SinkNotifyTask(adContext, fullEvent, list));
                    SinkEventTask sinkEventTask = new SinkEventTask(adContext, fullEvent, list);
                    try {
                        MainThreadRunner.runTask(new ShowTask(sinkEventTask));
                    } catch (Throwable ignored) {
                        // Failures while scheduling are ignored
                    }
                }
            }
        }
    }

    /**
     * If a callback store exists, the placement's entry is marked EXPIRED there. Then a fixed key
     * is set to true on the given JSON. A null object is left alone, and a failed put is ignored.
     */
    public final void notifyBidResult(String str, JSONObject jSONObject) {
        CacheStore cacheStore = this.initCallback;
        if (cacheStore != null) {
            MainThreadRunner.run(new EntryUpdateTask(cacheStore, str, CacheListener.EXPIRED));
        }
        if (jSONObject != null) {
            try {
                jSONObject.put(StringFog.decrypt("", ""), true);
            } catch (JSONException unused) {
            }
        }
    }

    /**
     * An unknown name gives false; a known name defers to its ConfigItem's isActive with this
     * hub's appKey.
     */
    public final boolean isAdapterReady(String adapterName) {
        if (this.adapterMap.containsKey(adapterName)) {
            ConfigItem configItem = (ConfigItem) this.adapterMap.get(adapterName);
            return configItem.isActive(this.appKey);
        }
        return false;
    }
}
