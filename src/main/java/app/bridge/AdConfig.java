/*
 * Reads typed settings from the JSON object held by JsonSessionBase, each getter with its own
 * fallback. Most getters copy the json reference inside a synchronized block and then read outside
 * the lock, so one call works on a single snapshot even if the object is replaced meanwhile.
 * getItemList also merges values from the request's extras, which ConfigJsonListener fills, with
 * the configured list.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdConfig extends JsonSessionBase {
    public static final String versionKey = StringFog.decrypt("", "");
    public static final String timeoutKey = StringFog.decrypt("", "");
    public static final String expiryKey = StringFog.decrypt("", "");
    public static final String indexKey = StringFog.decrypt("", "");
    public final int timeoutMillis;
    public final String configKey;
    public final String defaultValue;

    public AdConfig(RequestParams params) {
        // Fixed at 120 seconds, stored as 120 * 1000 = 120000 ms.
        this.timeoutMillis = (int) TimeUnit.SECONDS.toMillis(120L);
        this.configKey = StringFog.decrypt("", "");
        this.defaultValue = StringFog.decrypt("", "");
        this.params = params;
    }

    public final String getConfigString() {
        JSONObject current;
        synchronized (this) {
            current = this.json;
        }
        // If the nested object is absent, the caller gets defaultValue rather than null.
        JSONObject config = current.optJSONObject(StringFog.decrypt("", ""));
        if (config != null) {
            return config.optString(StringFog.decrypt("", ""), defaultValue);
        }
        return defaultValue;
    }

    public final long getExpiry() {
        JSONObject current;
        synchronized (this) {
            current = this.json;
        }
        // Returns 0 when the key is missing or not numeric.
        return current.optLong(expiryKey, 0L);
    }

    @Override
    public final long getTimeout() {
        JSONObject current;
        synchronized (this) {
            current = this.json;
        }
        return current.optLong(timeoutKey, 0L);
    }

    public final int getAdTimeout() {
        // In debug mode a boolean flag in the config can switch the result to getMaxBytes. With
        // that key absent the default is 1000000, so the result is 1000000 instead of the normal
        // 9850 default.
        if (((RemoteSettings) BaseConfig.get()).debugMode) {
            JSONObject current;
            synchronized (this) {
                current = this.json;
            }
            if (current.optBoolean(StringFog.decrypt("", ""), false)) {
                return getMaxBytes();
            }
        }
        // The normal path reads through getJson(), falling back to 9850 when the key is missing.
        return getJson().optInt(StringFog.decrypt("", ""), 9850);
    }

    public final int getMaxItems() {
        JSONObject current;
        synchronized (this) {
            current = this.json;
        }
        // The fallback is 40 when the key is missing.
        return current.optInt(StringFog.decrypt("", ""), 40);
    }

    public final HashMap getIndexMap() {
        HashMap map = new HashMap();
        JSONObject current;
        synchronized (this) {
            current = this.json;
        }
        JSONObject indexes = current.optJSONObject(StringFog.decrypt("", ""));
        if (indexes != null) {
            Iterator<String> keysIterator = indexes.keys();
            while (keysIterator.hasNext()) {
                String key = keysIterator.next();
                // optInt yields -1 for a missing or non-numeric value, so such entries and real
                // negatives are dropped. For example, {"a":3,"b":-2,"c":"x"} gives {a=3}.
                int value = indexes.optInt(key, -1);
                if (value >= 0) {
                    map.put(key, Integer.valueOf(value));
                }
            }
        }
        return map;
    }

    public final List getItemList() {
        RequestParams params = this.params;
        JSONObject extras = params.extras;
        String campaign = params.campaign;
        List list = new ArrayList<>();
        // The extras array is found under the campaign name. When that array is missing, the list
        // stays empty and only configured entries follow.
        JSONArray array = extras.optJSONArray(campaign);
        if (array != null) {
            list = JsonListUtils.toList(array);
        }
        JSONObject current;
        synchronized (this) {
            current = this.json;
        }
        List fallback = new ArrayList<>();
        JSONArray configured = current.optJSONArray(StringFog.decrypt("", ""));
        // Extras entries come first, then configured ones. Extras [a,b] with config [c] gives
        // [a,b,c], and a missing config array adds nothing.
        list.addAll(configured != null ? JsonListUtils.toList(configured) : fallback);
        return list;
    }

    public final int getMaxBytes() {
        JSONObject current;
        synchronized (this) {
            current = this.json;
        }
        // The fallback is 1000000 when the key is missing.
        return current.optInt(StringFog.decrypt("", ""), 1000000);
    }
}
