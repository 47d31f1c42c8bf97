/*
 * Works out which ActivityMode applies to an activity, looked up by its fully qualified class
 * name. It tries an in-memory override map first, then a map built lazily from the remote
 * settings, then the configured default mode. getInstance hands out one shared registry, and every
 * instance method synchronizes on it. Because of that lock, loadConfigs builds its cache at most
 * once per instance, and later lookups reuse the cached map. getConfigFor sets the lookup order,
 * and isBlocked and isAllowed each compare its result with a single mode.
 */
package app.bridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ActivityConfigRegistry {

    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    public static ActivityConfigRegistry instance;
    /**
     * Holds null until the first loadConfigs call. After that it is never null, even when no
     * remote config exists.
     */
    public HashMap cache;
    /**
     * Per-class overrides that are checked before the remote map. Lookups only read copies of it
     * from getConfigsSnapshot.
     */
    public final HashMap configsByActivity = new HashMap();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    /**
     * The static synchronized method and the inner block both lock the class monitor, so only one
     * instance is ever created.
     */
    public static synchronized ActivityConfigRegistry getInstance() {
        ActivityConfigRegistry registry;
        synchronized ( ActivityConfigRegistry.class) {
            if (instance == null) {
                instance = new ActivityConfigRegistry();
            }
            registry = instance;
        }
        return registry;
    }
    public final synchronized HashMap getConfigsSnapshot() {
        // Returns a copy, so callers can iterate it without holding this registry's lock.
        return new HashMap(this.configsByActivity);
    }
    public final synchronized Map loadConfigs() {
        JSONObject jSONObject;
        // The map is built only once. If no settings or config exist on that first call, the empty
        // map stays cached and is not rebuilt later.
        if (this.cache == null) {
            this.cache = new HashMap();
            RequestParams params = ((RemoteSettings) BaseConfig.getInstance()).requestParams;
            if (params != null) {
                // optJSONObject returns null when the key is missing or does not hold an object.
                // In either case the settings' default activity config is used instead.
                JSONObject optJSONObject = params.data.optJSONObject(RequestParams.ACTIVITY_CONFIG_KEY);
                if (optJSONObject == null) {
                    optJSONObject = params.defaultActivityConfig;
                }
                jSONObject = optJSONObject;
            } else {
                jSONObject = null;
            }
            if (jSONObject != null) {
                // A LinkedHashMap keeps the JSON key order. Each value is parsed through
                // ActivityMode.fromString, so a key "a.B" with string value s maps to
                // fromString(s).
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    linkedHashMap.put(next, ActivityMode.fromString(jSONObject.optString(next)));
                }
                this.cache = linkedHashMap;
            }
        }
        return this.cache;
    }
    public final synchronized ActivityMode getConfigFor(Activity activity) {
        if (activity != null) {
            String name = activity.getClass().getName();
            // The check uses containsKey rather than the value, so an override that maps a name to
            // null still wins and returns null.
            if (getConfigsSnapshot().containsKey(name)) {
                return (ActivityMode) getConfigsSnapshot().get(name);
            }
            if (loadConfigs().containsKey(name)) {
                return (ActivityMode) loadConfigs().get(name);
            }
        }
        // This path is reached for a null activity or for a class named in neither map.
        return ActivityMode.fromString(BaseConfig.getInstance().getDefaultActivityMode());
    }

    public final synchronized boolean isBlocked(Activity activity) {
        return ActivityMode.BLOCKED == getConfigFor(activity);
    }
    public final synchronized boolean isAllowed(Activity activity) {
        return ActivityMode.ALLOWED == getConfigFor(activity);
    }
}
