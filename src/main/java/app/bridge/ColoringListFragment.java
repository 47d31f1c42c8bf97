/*
 * Adapts the untyped ActionHandler callbacks to Activity-typed ones. Each on* method casts its
 * last argument to Activity and passes the other arguments unchanged to the matching abstract
 * handle* method. Subclasses therefore implement only the typed handlers. A non-Activity object
 * makes the cast throw ClassCastException, while null passes through as null.
 */
package app.bridge;

import android.app.Activity;
import android.view.View;

import org.json.JSONObject;

public abstract class ColoringListFragment implements ActionHandler {
    /**
     * Show, hide, load, close and refresh handlers receive only the JSON payload, the view and the
     * Activity.
     */
    public abstract void handleShow(JSONObject jSONObject, View view, Activity activity);

    public abstract void handleHide(JSONObject jSONObject, View view, Activity activity);

    public abstract void handleLoad(JSONObject jSONObject, View view, Activity activity);

    public abstract void handleClose(JSONObject jSONObject, View view, Activity activity);

    /**
     * Click handling also gets the CallDispatcher that came with the onAdClick call.
     */
    public abstract void handleAdClick(JSONObject jSONObject, View view, CallDispatcher callDispatcher, Activity activity);

    public abstract void handleRefresh(JSONObject jSONObject, View view, Activity activity);

    /**
     * Video handling gets a WebViewMessageHandler instead of a CallDispatcher.
     */
    public abstract void handleVideo(JSONObject jSONObject, View view, WebViewMessageHandler webViewMessageHandler, Activity activity);

    /**
     * Impression handling also gets the CallDispatcher that came with the onImpression call.
     */
    public abstract void handleImpression(JSONObject jSONObject, View view, CallDispatcher callDispatcher, Activity activity);

    @Override
    public void onAdClick(JSONObject jSONObject, View view, CallDispatcher callDispatcher, Object obj) {
        // The cast happens before the subclass runs, so a wrong host type fails before any handler
        // code executes.
        handleAdClick(jSONObject, view, callDispatcher, (Activity) obj);
    }

    @Override
    public void onClose(JSONObject jSONObject, View view, Object obj) {
        handleClose(jSONObject, view, (Activity) obj);
    }

    @Override
    public void onHide(JSONObject jSONObject, View view, Object obj) {
        handleHide(jSONObject, view, (Activity) obj);
    }

    @Override
    public void onImpression(JSONObject jSONObject, View view, CallDispatcher callDispatcher, Object obj) {
        handleImpression(jSONObject, view, callDispatcher, (Activity) obj);
    }

    @Override
    public void onLoad(JSONObject jSONObject, View view, Object obj) {
        handleLoad(jSONObject, view, (Activity) obj);
    }

    @Override
    public void onRefresh(JSONObject jSONObject, View view, Object obj) {
        handleRefresh(jSONObject, view, (Activity) obj);
    }

    @Override
    public void onShow(JSONObject jSONObject, View view, Object obj) {
        handleShow(jSONObject, view, (Activity) obj);
    }

    @Override
    public void onVideo(JSONObject jSONObject, View view, WebViewMessageHandler webViewMessageHandler, Object obj) {
        handleVideo(jSONObject, view, webViewMessageHandler, (Activity) obj);
    }
}
