/*
 * Reads string values from one section of its JSON data, found under a fixed key.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.UUID;

import org.json.JSONObject;

public final class SessionStore extends JsonSessionBase {
    public final String key = StringFog.decrypt("", "");

    /**
     * A fixed prefix followed by a random UUID with every literal match of a separator removed,
     * made once per instance.
     */
    public final String uniqueId = StringFog.decrypt("", "")
            + UUID.randomUUID().toString().replace(StringFog.decrypt("", ""), "");

    public SessionStore(RequestParams requestParams) {
        this.params = requestParams;
    }

    public final boolean hasEntries() {
        JSONObject data;
        // Only the read of the data reference is locked; the lookups run on that snapshot without
        // holding the lock.
        synchronized (this) {
            data = this.data;
        }
        return data.has(this.key);
    }

    public final String getValue(String str) {
        JSONObject data;
        synchronized (this) {
            data = this.data;
        }
        JSONObject optJSONObject = data.optJSONObject(this.key);
        // A missing section counts as empty, so a missing entry gives null and an entry without
        // the field gives optString's empty string.
        if (optJSONObject == null) {
            optJSONObject = new JSONObject();
        }
        JSONObject optJSONObject2 = optJSONObject.optJSONObject(str);
        if (optJSONObject2 != null) {
            return optJSONObject2.optString(StringFog.decrypt("", ""));
        }
        return null;
    }
}
