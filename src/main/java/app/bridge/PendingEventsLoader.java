/*
 * Reads stored strings of one cache type under a key made from the task state's label plus a fixed
 * suffix, and decodes each one. Each decoded value is parsed as JSON into a ConfigEntry made of a
 * name and a nested config object. The resulting list goes to the main thread in a
 * ConfigDeliveryTask. Failures reported through reportError also post an ErrorDeliveryTask for
 * this loader.
 */
package app.bridge;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONObject;

public final class PendingEventsLoader extends AsyncTask {
    public final TaskState owner;
    public final int cacheType;
    public final EventCallback callback;

    public PendingEventsLoader(TaskState taskState, int i, EventCallback eventCallback) {
        this.owner = taskState;
        this.cacheType = i;
        this.callback = eventCallback;
    }

    @Override
    public final void execute() {
        ArrayList arrayList = new ArrayList<>();
        TaskState taskState = this.owner;
        PreferenceStore preferenceStore = taskState.owner;
        String suffix = StringFog.decrypt("", "");
        // For example, the label "p1" gives the key "p1" followed by the suffix, so each task
        // state reads its own group of entries.
        String key = taskState.label + suffix;
        int i = this.cacheType;
        AdServiceConfig adServiceConfig = preferenceStore.cache;
        HashMap hashMap;
        try {
            HashMap stored = adServiceConfig.cacheWriter.readAll(key, i);
            hashMap = new HashMap<>();
            for (String str2 : (Set<String>) stored.keySet()) {
                String str3 = (String) stored.get(str2);
                // Null or empty stored values are skipped.
                if (str3 != null && !TextUtils.isEmpty(str3)) {
                    try {
                        hashMap.put(str2, adServiceConfig.requestFactory.decode(str3));
                    } catch (DecryptException unused) {
                    }
                }
            }
        } catch (Throwable th) {
            hashMap = null;
        }
        for (String str4 : (Collection<String>) hashMap.values()) {
            try {
                // Each decoded value must be a JSON object with a nested object under a fixed key.
                // The name is read with optString, so a missing name does not reject the entry,
                // but a missing config object does.
                JSONObject jSONObject = new JSONObject(str4);
                JSONObject config = jSONObject.getJSONObject(StringFog.decrypt("", ""));
                String str = jSONObject.optString(StringFog.decrypt("", ""));
                arrayList.add(new ConfigEntry(str, config));
            } catch (Exception e) {
                Logger.error(TaskState.buildMessage(this.owner), StringFog.decrypt("", ""),
                        MessageBuilder.build("", "",
                        new StringBuilder(), str4), null, null, true);
            }
        }
        // Delivery runs even when no entries were collected, so the receiver gets an empty list.
        MainThreadPoster.runTask(new ConfigDeliveryTask(this, arrayList));
    }

    @Override
    public final void reportError(Throwable th) {
        // The base class reports the error first, and then the main thread is told through
        // ErrorDeliveryTask.
        super.reportError(th);
        MainThreadPoster.runTask(new ErrorDeliveryTask(this));
    }
}
