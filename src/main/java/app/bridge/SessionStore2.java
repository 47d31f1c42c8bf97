/*
 * Keeps three maps, keyed by key, by name and by id, all empty at creation, and builds composite
 * lookup keys from JSON. buildKey joins four string fields of the object and puts a separator
 * after the first. It reads them with optString, so a missing field adds no text and throws
 * nothing.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

import org.json.JSONObject;

public final class SessionStore2 {
    public final HashMap byKey = new HashMap();
    public final HashMap byName = new HashMap();
    public final HashMap byId = new HashMap();

    static {
        StringFog.decrypt("", "");
    }

    public SessionStore2() {
    }

    public static String buildKey(SessionStore2 JsonSource, JSONObject jSONObject) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(jSONObject.optString(StringFog.decrypt("", "")));
        stringBuilder.append(StringFog.decrypt("", ""));
        stringBuilder.append(jSONObject.optString(StringFog.decrypt("", "")));
        stringBuilder.append(jSONObject.optString(StringFog.decrypt("", "")));
        stringBuilder.append(jSONObject.optString(StringFog.decrypt("", "")));
        return stringBuilder.toString();
    }
}
