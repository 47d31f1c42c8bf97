/*
 * Builds a JSON event from the source's id, a fixed event type, the event name and a flagged
 * marker when the source is flagged. It then reports that event as an impression on the ad state
 * of the source's tracker, passing along the source's web view and payload.
 */
package app.bridge;

import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.ref.Reference;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventSendTask extends AsyncTask {
    public final EventSource source;
    public final String eventName;
    public final Object payload;

    public EventSendTask(EventSource eventSource, String str, Object obj) {
        this.source = eventSource;
        this.eventName = str;
        this.payload = obj;
    }

    @Override
    public final void execute() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(EventKeys.SOURCE_ID, this.source.sourceId);
            jSONObject.put(EventKeys.EVENT_TYPE, StringFog.decrypt("", ""));
            jSONObject.put(EventKeys.EVENT_NAME, this.eventName);
            if (this.source.flagged) {
                // The flagged key is added only when set, so unflagged events leave it out.
                jSONObject.put(EventKeys.FLAGGED, true);
            }
        } catch (JSONException e) {
            Logger.warn(StringFog.decrypt("", ""),
                    StringFog.decrypt("", "")
                    + e.getLocalizedMessage());
        }
        EventSource eventSource = this.source;
        AdState adState = eventSource.tracker.state;
        WebView webView = eventSource.webView;
        WebViewBridge bridge = adState.activeBridge;
        Reference dispatcherRef;
        CallDispatcher callDispatcher;
        // The dispatcher is taken from the active bridge's reference. If there is no active
        // bridge, no reference, or a cleared reference, null is passed instead.
        if (bridge != null && (dispatcherRef = bridge.refs.dispatcherRef) != null) {
            callDispatcher = (CallDispatcher) dispatcherRef.get();
        } else {
            callDispatcher = null;
        }
        adState.onImpression(jSONObject, webView, callDispatcher, this.payload);
    }
}
