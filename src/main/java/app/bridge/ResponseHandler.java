/*
 * Handles the settings response. A non-2xx status goes to onError. Otherwise the JSON body is
 * logged, normalized and saved to the settings store, then stamped with wall-clock time, elapsed
 * time and environment and applied to RemoteSettings. After a 2xx response the next request is
 * scheduled from the config delay, while onError schedules retries up to the cap except on HTTP
 * 403. Scheduling happens only while session.handler is set.
 */
package app.bridge;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseHandler implements AdQualityListener {
    public final RemoteSettings session;
    public final Context context;
    public final SdkState callback;

    public ResponseHandler(RemoteSettings session, Context context, SdkState callback) {
        this.session = session;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onResponse(CallbackEvent data) {
        try {
            ResponseStatus response = data.status;
            int httpCode = response.code;
            String errorMessage = response.message;
            // Any code outside 200..299 returns right after onError, so the scheduling after the
            // try block is skipped and only onError's retry path applies.
            if (httpCode < 200 || httpCode > 299) {
                this.onError(data, errorMessage);
                return;
            }
            JSONObject result;
            // TextUtils.isEmpty is true for both null and empty bodies, and either one becomes an
            // empty object so the steps below still run.
            if (!TextUtils.isEmpty(data.body)) {
                result = new JSONObject(data.body);
            } else {
                result = new JSONObject();
            }
            if (result.optBoolean(StringFog.decrypt("", ""))) {
                Session.getInstance().reset();
            }

            String tag = StringFog.decrypt("", "");
            Logger.logJson(tag, tag, StringFog.decrypt("", ""), result, true);
            JSONObject settingsBuilder = JsonUtils.normalizeObject(result, false);
            // The cache timestamp is read from the normalized object and defaults to 0 when the
            // key is absent.
            long lastCacheUpdate = settingsBuilder.optLong(StringFog.decrypt("", ""), 0L);
            // The timestamp is written at most once per RemoteSettings instance, because the flag
            // is set right after posting the write.
            if (!session.cacheTimestampSent) {
                SettingsStore store = session.settingsStore;
                String timestampKey = RemoteSettings.TIMESTAMP_KEY;
                String timestampValue = "" + lastCacheUpdate;
                // The write is posted to the store's handler rather than done inline.
                SettingsStore.getHandler().post(new PutValueTask(store, timestampKey, timestampValue));
                session.cacheTimestampSent = true;
            }
            // One key is removed from the normalized object so it isn't saved together with the
            // settings.
            settingsBuilder.remove(StringFog.decrypt("", ""));
            SettingsStore store = this.session.settingsStore;
            String settingsKey = StringFog.decrypt("", "");
            String settingsJson = settingsBuilder.toString();
            SettingsStore.getHandler().post(new PutSettingsTask(store, settingsKey, settingsJson));
            String timeKey = StringFog.decrypt("", "");
            Calendar calendar = Calendar.getInstance();
            long currentTime = calendar.getTimeInMillis();
            result.put(timeKey, currentTime);
            long currentElapsedTime = SystemClock.elapsedRealtime();
            result.put(StringFog.decrypt("", ""), currentElapsedTime);
            String environment = ActivityTracker.getEnvironment(this.context);
            result.put(StringFog.decrypt("", ""), environment);
            long duration = data.durationMs;
            // adds half of the request duration to the stored value
            if (result.has(StringFog.decrypt("", ""))) {
                try {
                    result.put(StringFog.decrypt("", ""),
                            result.optLong(StringFog.decrypt("", "")) + duration / 2L);
                } catch (JSONException ignored) {
                }
            }
            session.applyJson(result);
            session.loadFromCache();
        } catch (Exception e) {
            String reportTag = StringFog.decrypt("", "");
            String reportMessage = StringFog.decrypt("", "");
            try {
                ErrorReporter2.reportException(reportTag, reportMessage, e, false, true, false);
            } catch (Throwable ignored) {
            }
        }

        this.session.applyConfigurationOnWhitelistAndBlacklistEvents();
        RemoteSettings settings = this.session;
        JSONObject strategy;
        // config is read under the session lock, the same lock scheduleNextRequest takes.
        synchronized (settings) {
            strategy = settings.config;
        }
        int delay = strategy.optInt(StringFog.decrypt("", ""), settings.defaultDelay);
        this.scheduleNextRequest(delay);
        // The extra report is sent only when analytics are due and retryCount exactly equals the
        // cap, meaning the last allowed retry has been used.
        if (session.isNeedToSendAnalytics()) {
            if (session.retryCount == session.getMaxRetries())
                ErrorReporter2.report(StringFog.decrypt("", ""), StringFog.decrypt("", ""), null, true);
        }
    }

    @Override
    public final void onError(CallbackEvent data, String message) {
        // -1 stands for a missing event, so a null data still gets logged and can still retry.
        int httpCode = -1;
        if (data != null)
            httpCode = data.status.code;
        String error = StringFog.decrypt("", "") + httpCode;
        Logger.log(StringFog.decrypt("", ""), error);
        // On 403 the && stops before retryCount++, so the count stays unchanged and no retry
        // happens. Otherwise the old count is compared: with a cap of 3, retries happen at counts
        // 0, 1 and 2, and the count keeps rising on later failures.
        if (httpCode != 403 && session.retryCount++ < session.getMaxRetries()) {
            RemoteSettings settings = this.session;
            JSONObject strategy;
            synchronized (settings) {
                strategy = settings.config;
            }
            // Retries fall back to retryDelay, not defaultDelay.
            int delay = strategy.optInt(StringFog.decrypt("", ""), settings.retryDelay);
            this.scheduleNextRequest(delay);
        }
    }

    /**
     * Posts a ClickTask for this handler with the given delay, but only while session.handler is
     * non-null; the check runs under the session lock.
     */
    public final void scheduleNextRequest(int delay) {
        synchronized (session) {
            if (session.handler != null)
                MainThreadPoster.postDelayed(new ClickTask(this), delay);
        }
    }
}
