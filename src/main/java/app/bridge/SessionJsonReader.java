/*
 * Reads three fields from the session JSON held by SessionBase, taking the reference under the
 * object's lock and reading from it outside the lock.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SessionJsonReader extends SessionBase {
    public static final String ITEMS_KEY = StringFog.decrypt("", "");
    public static final String EXTRAS_KEY = StringFog.decrypt("", "");
    public static final String USER_ID_KEY = StringFog.decrypt("", "");

    public final String getUserId() {
        JSONObject jSONObject;
        synchronized (this) {
            jSONObject = this.json;
        }
        // A missing key yields an empty string here and null from the object and array getters,
        // not an exception; a null json field throws NullPointerException.
        return jSONObject.optString(USER_ID_KEY);
    }

    public final JSONObject getExtras() {
        JSONObject jSONObject;
        synchronized (this) {
            jSONObject = this.json;
        }
        return jSONObject.optJSONObject(EXTRAS_KEY);
    }

    public final JSONArray getItems() {
        JSONObject jSONObject;
        synchronized (this) {
            jSONObject = this.json;
        }
        return jSONObject.optJSONArray(ITEMS_KEY);
    }
}
