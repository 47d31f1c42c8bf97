/*
 * Wraps each of the eight ad callbacks it overrides in the same steps. addDefaults fills in a
 * missing id and timestamp on the event JSON, logEvent logs the event, and the same, now mutated,
 * JSONObject goes to the next handler, or to this tracker's DefaultActionHandler when next is
 * null. Subclasses supply only buildKey, which makes the id from the callback's extra object. next
 * starts null, so a new tracker forwards to its own defaults until a caller assigns next.
 */
package app.bridge;

import android.view.View;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdEventTracker implements ActionHandler {
    public static final String TAG = StringFog.decrypt("", "");
    /**
     * Receives each event after it has been logged. When it is null, defaults is used instead, so
     * forwarding always has a target.
     */
    public ActionHandler next;
    /**
     * Fallback target, created once per tracker in the constructor.
     */
    public final DefaultActionHandler defaults;

    /**
     * Builds the value stored under ResponseKeys.KEY_ID from the callback's object. It is called
     * only when the event JSON has no id yet.
     */
    public abstract String buildKey(Object obj);

    public AdEventTracker() {
        this.next = null;
        this.defaults = new DefaultActionHandler();
    }

    /**
     * onAdLoaded and onAdDismissed are not final, so a subclass may override them and replace the
     * logging and forwarding steps below.
     */
    @Override
    public void onAdLoaded(JSONObject jSONObject, View view, Object obj) {
        // addDefaults changes and returns the caller's own JSONObject, so the caller's object also
        // gains the id and timestamp.
        JSONObject processed = addDefaults(jSONObject, obj);
        logEvent(StringFog.decrypt("", ""), processed);
        ActionHandler handler = this.next;
        if (handler == null) {
            handler = this.defaults;
        }
        handler.onAdLoaded(processed, view, obj);
    }

    @Override
    public void onAdDismissed(JSONObject jSONObject, View view, Object obj) {
        JSONObject processed = addDefaults(jSONObject, obj);
        logEvent(StringFog.decrypt("", ""), processed);
        ActionHandler handler = this.next;
        if (handler == null) {
            handler = this.defaults;
        }
        handler.onAdDismissed(processed, view, obj);
    }

    /**
     * The shown and show-failed callbacks also carry a CallDispatcher, which is passed through
     * unchanged to the chosen handler.
     */
    @Override
    public final void onAdShown(JSONObject jSONObject, View view, CallDispatcher callDispatcher, Object obj) {
        JSONObject processed = addDefaults(jSONObject, obj);
        logEvent(StringFog.decrypt("", ""), processed);
        ActionHandler handler = this.next;
        if (handler == null) {
            handler = this.defaults;
        }
        handler.onAdShown(processed, view, callDispatcher, obj);
    }

    @Override
    public final void onAdClicked(JSONObject jSONObject, View view, Object obj) {
        JSONObject processed = addDefaults(jSONObject, obj);
        logEvent(StringFog.decrypt("", ""), processed);
        ActionHandler handler = this.next;
        if (handler == null) {
            handler = this.defaults;
        }
        handler.onAdClicked(processed, view, obj);
    }

    /**
     * The WebViewMessageHandler is handed on untouched; only the JSON is enriched.
     */
    @Override
    public final void onAdMessage(JSONObject jSONObject, View view, WebViewMessageHandler webViewMessageHandler, Object obj) {
        JSONObject processed = addDefaults(jSONObject, obj);
        logEvent(StringFog.decrypt("", ""), processed);
        ActionHandler handler = this.next;
        if (handler == null) {
            handler = this.defaults;
        }
        handler.onAdMessage(processed, view, webViewMessageHandler, obj);
    }

    @Override
    public final void onAdClosed(JSONObject jSONObject, View view, Object obj) {
        JSONObject processed = addDefaults(jSONObject, obj);
        logEvent(StringFog.decrypt("", ""), processed);
        ActionHandler handler = this.next;
        if (handler == null) {
            handler = this.defaults;
        }
        handler.onAdClosed(processed, view, obj);
    }

    @Override
    public final void onAdShowFailed(JSONObject jSONObject, View view, CallDispatcher callDispatcher, Object obj) {
        JSONObject processed = addDefaults(jSONObject, obj);
        logEvent(StringFog.decrypt("", ""), processed);
        ActionHandler handler = this.next;
        if (handler == null) {
            handler = this.defaults;
        }
        handler.onAdShowFailed(processed, view, callDispatcher, obj);
    }

    @Override
    public final void onAdImpression(JSONObject jSONObject, View view, Object obj) {
        JSONObject processed = addDefaults(jSONObject, obj);
        logEvent(StringFog.decrypt("", ""), processed);
        ActionHandler handler = this.next;
        if (handler == null) {
            handler = this.defaults;
        }
        handler.onAdImpression(processed, view, obj);
    }

    /**
     * Adds an id and a millisecond timestamp only when they are absent, so values already set
     * upstream are kept. A JSONException is logged, and the partly filled object is still
     * returned. A null jSONObject throws NullPointerException, which is not caught here.
     */
    public final JSONObject addDefaults(JSONObject jSONObject, Object obj) {
        try {
            if (!jSONObject.has(ResponseKeys.KEY_ID)) {
                jSONObject.put(ResponseKeys.KEY_ID, buildKey(obj));
            }
            if (!jSONObject.has(ResponseKeys.KEY_TIMESTAMP)) {
                // reading the field initialises TimeSource
                String tag = TimeSource.TAG;
                // The timestamp is wall-clock epoch milliseconds taken from a default Calendar.
                jSONObject.put(ResponseKeys.KEY_TIMESTAMP, Calendar.getInstance().getTimeInMillis());
            }
        } catch (JSONException e) {
            String str = TAG;
            Logger.error(str, str, StringFog.decrypt("", ""), e, null, false);
        }
        return jSONObject;
    }

    /**
     * The message passed to Logger.info is put together by TextUtil.concat from the runtime
     * subclass name and the event label str. The event JSON goes along as the payload.
     */
    public final void logEvent(String str, JSONObject jsonObject) {
        String str2 = TAG;
        Logger.info(str2, str2, TextUtil.concat("", "", new StringBuilder().append(getClass().getName()), str), jsonObject, false);
    }
}
