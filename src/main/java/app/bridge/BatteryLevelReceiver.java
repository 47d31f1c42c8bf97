/*
 * Turns a battery broadcast into a small JSON object holding a status and a percentage level, then
 * publishes it as ActivityTracker.batteryInfo.
 */
package app.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

public final class BatteryLevelReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        JSONObject jSONObject = new JSONObject();
        // For a null intent, nothing is read, and an empty JSON object still replaces the previous
        // snapshot.
        if (intent != null) {
            try {
                jSONObject.put(ActivityTracker.STATUS_KEY, intent.hasExtra(StringFog.decrypt("", "")) ? intent.getIntExtra(StringFog.decrypt("", ""), -1) : -1);
                int level = intent.hasExtra(StringFog.decrypt("", "")) ? intent.getIntExtra(StringFog.decrypt("", ""), -1) : -1;
                int scale = intent.hasExtra(StringFog.decrypt("", "")) ? intent.getIntExtra(StringFog.decrypt("", ""), -1) : -1;
                // The level is scaled to a percentage and rounded, for example level 50 with scale
                // 200 gives Math.round(25.0f) = 25.
                jSONObject.put(ActivityTracker.LEVEL_KEY, Math.round(level * 100.0f / scale));
            } catch (Throwable th) {
                DebugLog.log(ActivityTracker.TAG, StringFog.decrypt("", "") + th.getLocalizedMessage());
            }
        }
        // The lock on ActivityTracker.class matches readers of batteryInfo, so they see either the
        // old object or the whole new one.
        synchronized (ActivityTracker.class) {
            ActivityTracker.batteryInfo = jSONObject;
        }
    }
}
