/*
 * When executed, builds and sends one load event for the owner's ad request. State is read through
 * the request handler's ad state and core. The event holds flags, the ad network name and the time
 * since the last settings fetch, merged with bid data and a map of loaded ad ids. A JSONException
 * in either build phase is logged, and the event is still sent with whatever fields were set. If
 * the ad state asks for it, a session flush is then posted to the main thread.
 */
package app.bridge;

import android.os.SystemClock;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class SendEventTask extends SafeRunnable {
    
    public final LoadCallback owner;
    
    public final boolean isInitialLoad;
    
    public SendEventTask(LoadCallback callback, boolean initialLoad) {
        super();
        this.owner = callback;
        this.isInitialLoad = initialLoad;
    }
    
    @Override
    public final void execute() {
        SessionManager sessionManager = this.owner.request.handler.adState.core.sessionManager;
        String decrypt = StringFog.decrypt("", "");
        AdState adState = this.owner.request.handler.adState;
        // When no network is recorded the value is null, and JSONObject.put with null leaves that
        // key out. A flagged network with no name gets an encoded placeholder instead.
        String str = adState.hasAdNetwork ? adState.adNetwork != null ? adState.adNetwork : StringFog.decrypt("", "") : null;
        MediationManager mediationManager = this.owner.request.handler.adState.core.mediationManager;
        new AdQualityContext(this.owner.request.handler.adState.core.context);
        AdQualityCore core = this.owner.request.handler.adState.core;
        SdkState sdkState = AdQualityCore.getSdkState(core);
        JSONObject jSONObject = new JSONObject();
        try {
            if (this.isInitialLoad) {
                jSONObject.put(StringFog.decrypt("", ""), true);
            }
            if (sdkState.active) {
                jSONObject.put(StringFog.decrypt("", ""), true);
            }
            jSONObject.put(StringFog.decrypt("", ""), str);
            // The fetch time is subtracted from elapsedRealtime, so it must be on that clock. For
            // example, a fetch at 10000 ms with the clock now at 12500 ms gives 2500. A value of
            // zero or less leaves the field out.
            long j = ((RemoteSettings) BaseConfig.getInstance()).lastFetchTime;
            if (j > 0) {
                jSONObject.put(StringFog.decrypt("", ""), SystemClock.elapsedRealtime() - j);
            }
        } catch (JSONException e) {
            Logger.logError(EventReporter.TAG, EventReporter.TAG, StringFog.decrypt("", ""), e, null, false);
        }
        JsonUtils.merge(jSONObject, mediationManager.getBidsJson(), false);
        JSONObject jSONObject2 = new JSONObject();
        JSONObject jSONObject3 = new JSONObject();
        try {
            HashMap loadedAds;
            // Only the map reference is taken under the mediation manager's lock. The keys are
            // then copied into a HashSet, so the loop does not walk the live key set.
            synchronized (mediationManager) {
                loadedAds = mediationManager.loadedAdIds;
            }
            Set<String> setKeySet = loadedAds.keySet();
            HashSet<String> hashSet = new HashSet<>(setKeySet);
            for (String key : hashSet) {
                // Values come from getLoadedAdMap, which is a separate lookup. A key missing there
                // yields null, and put then leaves that id out.
                jSONObject3.put(key, (String) mediationManager.getLoadedAdMap().get(key));
            }
            jSONObject2.put(StringFog.decrypt("", ""), jSONObject3);
        } catch (JSONException e2) {
            Logger.logError(MediationManager.TAG, MediationManager.TAG, StringFog.decrypt("", ""), e2, null, false);
        }
        JsonUtils.merge(jSONObject, jSONObject2, false);
        // The event is sent only after both merges, so it carries bids and loaded ads alongside
        // the base fields.
        sessionManager.sendEvent(decrypt, jSONObject);
        AdState adState2 = this.owner.request.handler.adState;
        // The flush is posted to the main thread rather than run inline on this task's thread.
        if (adState2.flushAfterLoad) {
            SessionManager flushTarget = adState2.core.sessionManager;
            flushTarget.getClass();
            MainThreadPoster.post(new FlushTask(flushTarget));
        }
    }
}
