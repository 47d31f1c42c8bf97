/*
 * Shifts event timestamps in JSON payloads by one of two clock offsets, chosen separately for each
 * event. The constructor requests session state by posting a SettingsTask to the shared settings
 * handler. tryAdjust is the entry point. adjustTimestamps picks the offset, writes the main
 * timestamp and passes the same choice to the optional and nested adjusters, so every field of one
 * event moves by the same amount.
 */
package app.bridge;

import android.os.Handler;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClockOffsetAdjuster {
    public static final String TAG = StringFog.decrypt("", "");

    /**
     * Null means session state is not known yet. tryAdjust skips events while it is null, and
     * adjustTimestamps unboxes it, so it must be set before that method runs.
     */
    public Boolean verified = null;

    public long startTime;

    public long endTime;

    public long primaryOffset;

    public long secondaryOffset;

    public final int sourceType;

    public ClockOffsetAdjuster(int sourceType) {
        this.sourceType = sourceType;
        SettingsProvider provider = SettingsProvider.getInstance();
        SessionStateUpdater updater = new SessionStateUpdater(this);
        RemoteSettings settings = (RemoteSettings) provider;
        Handler handler = settings.handler;
        if (handler != null) {
            handler.post(new SettingsTask(settings, updater));
        }
    }

    public final void adjustTimestamps(JSONObject jSONObject) {
        try {
            long time;
            // Example: sourceType 2, no source field in the event (so optInt gives 1), local
            // duration 500 and event duration 520. The gap of 20 exceeds 10, so the secondary
            // offset is used; matching sources take the primary offset.
            boolean usePrimary;
            // Use the secondary offset when the source differs and the measured durations disagree by more than 10
            if (jSONObject.optInt(StringFog.decrypt("", ""), 1) != sourceType && Math.abs(endTime - startTime
                    - (jSONObject.optLong(StringFog.decrypt("", ""))
                    - jSONObject.optLong(StringFog.decrypt("", "")))) > 10L) {
                time = jSONObject.optLong(StringFog.decrypt("", "")) + secondaryOffset;
                jSONObject.put(StringFog.decrypt("", ""), secondaryOffset);
                usePrimary = false;
            } else {
                time = jSONObject.optLong(StringFog.decrypt("", "")) + primaryOffset;
                jSONObject.put(StringFog.decrypt("", ""), primaryOffset);
                usePrimary = true;
            }
            // The written time is the raw value plus the chosen offset, so 1000 with an offset of
            // 40 becomes 1040.
            jSONObject.put(EventKeys.TIMESTAMP, time);
            if (!verified) {
                jSONObject.put(StringFog.decrypt("", ""), false);
            }
            adjustOptionalTime(jSONObject, usePrimary);
            adjustNestedTime(jSONObject, usePrimary);
        } catch (JSONException unused) {
        }
    }

    /**
     * Shifts an optional time field only when the event already has it; a failed put leaves the
     * field unchanged.
     */
    public final void adjustOptionalTime(JSONObject jSONObject, boolean usePrimary) {
        if (jSONObject.has(StringFog.decrypt("", ""))) {
            long value;
            long offset;
            if (usePrimary) {
                value = jSONObject.optLong(StringFog.decrypt("", ""));
                offset = this.primaryOffset;
            } else {
                value = jSONObject.optLong(StringFog.decrypt("", ""));
                offset = this.secondaryOffset;
            }
            long adjusted = value + offset;
            try {
                jSONObject.put(StringFog.decrypt("", ""), adjusted);
            } catch (JSONException unused) {
            }
        }
    }

    /**
     * Values of zero or below are left untouched, and that includes a missing field, which optLong
     * reads as 0.
     */
    public final void adjustNestedTime(JSONObject jSONObject, boolean usePrimary) {
        try {
            JSONObject optJSONObject = jSONObject.optJSONObject(StringFog.decrypt("", ""));
            if (optJSONObject != null) {
                Long l;
                if (usePrimary) {
                    long optLong = optJSONObject.optLong(StringFog.decrypt("", ""));
                    if (optLong > 0L) {
                        l = optLong + primaryOffset;
                    } else {
                        l = null;
                    }
                } else {
                    long optLong2 = optJSONObject.optLong(StringFog.decrypt("", ""));
                    if (optLong2 > 0L) {
                        l = optLong2 + secondaryOffset;
                    } else {
                        l = null;
                    }
                }
                if (l != null) {
                    optJSONObject.put(StringFog.decrypt("", ""), l);
                }
            }
        } catch (JSONException unused) {
        }
    }

    /**
     * Gives true only when neither marker field is present, verified is set and no exception
     * escapes. Other exceptions are reported as non-fatal and give false.
     */
    public final boolean tryAdjust(JSONObject jSONObject) {
        if (!jSONObject.has(StringFog.decrypt("", ""))
                && !jSONObject.has(StringFog.decrypt("", "")) && this.verified != null) {
            try {
                adjustTimestamps(jSONObject);
                return true;
            } catch (Exception e2) {
                ErrorReporter2.report(TAG, StringFog.decrypt("", ""), e2, false);
                return false;
            }
        }
        return false;
    }
}
