/*
 * Fans each ad-activity callback out to two handlers. The first handler is called directly on the
 * caller's thread, then a task carrying the second handler and the same arguments is posted
 * through MainThreadPoster. That task is created only after the first call returns, and if the
 * first handler throws, nothing is posted for the second. Every override follows this same
 * two-step pattern, and each uses its own task class.
 */
package app.bridge;

import android.app.Activity;
import android.view.View;

import org.json.JSONObject;

public final class ChainedListener extends ActivityActionHandler {
    /**
     * Called synchronously, so any exception it throws propagates straight to the caller of the
     * chained method.
     */
    public final ActivityActionHandler first;
    /**
     * Never called directly here; it is only handed to the posted tasks.
     */
    public final ActivityActionHandler second;

    public ChainedListener(AdContext context, ActivityActionHandler firstHandler, ActivityActionHandler secondHandler) {
        super();
        first = firstHandler;
        second = secondHandler;
    }

    @Override
    public final void handleShow(JSONObject json, View view, Activity activity) {
        first.handleShow(json, view, activity);
        ActivityActionHandler handler = this.second;
        // Posting rather than calling keeps the second handler off the current call stack and
        // defers its work to MainThreadPoster.
        MainThreadPoster.post(new ShowForwardTask(handler, json, view, activity));
    }

    @Override
    public final void handleHide(JSONObject json, View view, Activity activity) {
        first.handleHide(json, view, activity);
        ActivityActionHandler handler = this.second;
        MainThreadPoster.post(new KeyEventTask3(handler, json, view, activity));
    }

    @Override
    public final void handleLoad(JSONObject json, View view, Activity activity) {
        first.handleLoad(json, view, activity);
        ActivityActionHandler handler = this.second;
        MainThreadPoster.post(new LoadForwardTask(handler, json, view, activity));
    }

    @Override
    public final void handleClose(JSONObject json, View view, Activity activity) {
        first.handleClose(json, view, activity);
        ActivityActionHandler handler = this.second;
        MainThreadPoster.post(new KeyEventTask(handler, json, view, activity));
    }

    /**
     * The click and impression variants also pass the CallDispatcher to both handlers, and the
     * video variant passes the WebViewMessageHandler.
     */
    @Override
    public final void handleAdClick(JSONObject json, View view, CallDispatcher dispatcher, Activity activity) {
        first.handleAdClick(json, view, dispatcher, activity);
        ActivityActionHandler handler = this.second;
        MainThreadPoster.post(new AdClickForwardTask(handler, json, view, dispatcher, activity));
    }

    @Override
    public final void handleRefresh(JSONObject json, View view, Activity activity) {
        first.handleRefresh(json, view, activity);
        ActivityActionHandler handler = this.second;
        MainThreadPoster.post(new RefreshForwardTask(handler, json, view, activity));
    }

    @Override
    public final void handleVideo(JSONObject json, View view, WebViewMessageHandler messageHandler, Activity activity) {
        first.handleVideo(json, view, messageHandler, activity);
        ActivityActionHandler handler = this.second;
        MainThreadPoster.post(new VideoForwardTask(handler, json, view, messageHandler, activity));
    }

    @Override
    public final void handleImpression(JSONObject json, View view, CallDispatcher dispatcher, Activity activity) {
        first.handleImpression(json, view, dispatcher, activity);
        ActivityActionHandler handler = this.second;
        MainThreadPoster.post(new KeyEventTask2(handler, json, view, dispatcher, activity));
    }
}
