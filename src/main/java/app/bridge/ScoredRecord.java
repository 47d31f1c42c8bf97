/*
 * Wraps a ConfigEntry and reads typed fields from its JSON: a label, a count, a timestamp, and a
 * value that can be set. Records sort by timestamp and then by count, equality looks only at the
 * entry's key, and the hash comes from the JSON, so records that compare as 0 need not be equal.
 * Each getter locks this wrapper only while it reads holder.json and then works on the JSON
 * outside the lock.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScoredRecord
implements Comparable {
    public final ConfigEntry holder;

    public ScoredRecord(ConfigEntry entry) {
        this.holder = entry;
    }

    public final String getLabel() {
        JSONObject jSONObject;
        synchronized (this) {
            jSONObject = this.holder.json;
        }
        // Returns null when the key is absent.
        return jSONObject.optString(StringFog.decrypt("", ""), null);
    }

    public final long getCount() {
        JSONObject jSONObject;
        synchronized (this) {
            jSONObject = this.holder.json;
        }
        // optInt narrows the stored number to int before it is widened to long; a missing key
        // gives 0.
        return jSONObject.optInt(StringFog.decrypt("", ""));
    }

    public final synchronized JSONObject getJson() {
        return this.holder.json;
    }

    @Override
    public final int compareTo(Object object) {
        ScoredRecord other = (ScoredRecord) object;
        JSONObject jSONObject;
        synchronized (this) {
            jSONObject = this.holder.json;
        }
        long timestamp = jSONObject.optLong(StringFog.decrypt("", ""));
        long otherTimestamp = other.getTimestamp();
        // Example: with timestamps 5 and 5 and counts 2 and 3 the result is -1. A larger
        // timestamp, or a larger count when the timestamps are equal, gives 1, and equal
        // timestamps with equal counts give 0.
        if (timestamp < otherTimestamp) {
            return -1;
        }
        if (timestamp == otherTimestamp) {
            long count = this.getCount();
            long otherCount = other.getCount();
            if (count < otherCount) {
                return -1;
            }
            if (count == otherCount) {
                return 0;
            }
        }
        return 1;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && ScoredRecord.class == object.getClass()) {
            ScoredRecord other = (ScoredRecord)object;
            // Only holder.key is compared, so two records with different JSON but the same key are
            // equal.
            return this.holder.key.equals(other.holder.key);
        }
        return false;
    }

    public final long getTimestamp() {
        JSONObject jSONObject;
        synchronized (this) {
            jSONObject = this.holder.json;
        }
        return jSONObject.optLong(StringFog.decrypt("", ""));
    }

    /**
     * Unlike the getters, this method holds the lock for the whole call; a null json leaves the
     * map unchanged.
     */
    public final synchronized void fillParams(int index, HashMap map) {
        JSONObject jSONObject = this.holder.json;
        if (jSONObject != null) {
            JsonParams.fill(jSONObject, index, map);
        }
    }

    public final void setValue(String value) {
        try {
            JSONObject jSONObject;
            synchronized (this) {
                jSONObject = this.holder.json;
            }
            // A JSONException from put is swallowed, so a failed set leaves the JSON as it was.
            jSONObject.put(StringFog.decrypt("", ""), value);
        }
        catch (JSONException jSONException) {
        }
    }

    @Override
    public final String toString() {
        JSONObject jSONObject;
        synchronized (this) {
            jSONObject = this.holder.json;
        }
        return jSONObject.toString();
    }

    @Override
    public final int hashCode() {
        JSONObject jSONObject;
        synchronized (this) {
            jSONObject = this.holder.json;
        }
        // A null json hashes to 0; otherwise the hash is the JSON object's own hashCode.
        return null == jSONObject ? 0 : this.getJson().hashCode();
    }
}
