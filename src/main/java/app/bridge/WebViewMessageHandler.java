/*
 * Receives events from a WebViewBridge and routes them to an AdState host. Page loads are posted
 * to the main thread as PageLoadTask, and detaches go straight to host.detach. Messages of the
 * form "action?args" are split up and dispatched by action name. Commands are wrapped in a JSON
 * payload and sent back to the web content through host.sendMessage.
 */
package app.bridge;

import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.ref.Reference;

import org.json.JSONObject;

public final class WebViewMessageHandler implements TrackerListener {
    public final AdState host;

    public WebViewMessageHandler(AdState host) {
        this.host = host;
    }

    @Override
    public final void onTrack(WebView view, String url, boolean isForMainFrame) {
        // Posting moves page-load handling to the main thread, whichever thread reported the load.
        MainThreadPoster.postTask(new PageLoadTask(this, view, url, isForMainFrame));
    }

    @Override
    public final void onDetach(WebView target) {
        host.detach(target);
    }

    /**
     * Dispatches the incoming web messages to proper call sites.
     *
     * @param message incoming message.
     */
    @Override
    public final void onMessage(WebView view, String url, String message) {

        // extract action name and arguments
        // A message without a '?' is an action with no arguments.
        int separator = message.indexOf('?');
        // Only the first '?' splits the message. "x?a=1" gives action "x" and args "a=1", "x?a?b"
        // gives args "a?b", and "x" alone gives args "".
        String action = separator < 0 ? message : message.substring(0, separator);
        String args = separator < 0 ? "" : message.substring(separator + 1);

        // handle the action
        if (action.equals(StringFog.decrypt("", ""))) {
            // This action detaches the view, the same as an onDetach callback.
            host.detach(view);
        } else if (action.equals(StringFog.decrypt("", ""))) {
            // The argument text is turned into a JSONObject by AdState.parseArgs, and the result
            // goes back through sendResult to the target resolved for this view.
            JSONObject arg = AdState.parseArgs(host, args);
            host.sendResult(arg, view, host.resolveTarget(view));
        } else if (action.equals(StringFog.decrypt("", ""))) {
            JSONObject arg = AdState.parseArgs(host, args);
            WebViewBridge bridge = host.bridge;
            Reference clientRef;
            WebClientHandle client;
            // The client handle comes from the bridge's weak reference. It is null when there is
            // no bridge, no reference, or the wrapper has been collected, and invokeCall then
            // receives null.
            if (bridge != null && (clientRef = bridge.state.viewRef) != null) {
                client = (WebClientHandle) clientRef.get();
            } else {
                client = null;
            }
            host.invokeCall(arg, view, client, host.resolveTarget(view));
        } else if (action.equals(StringFog.decrypt("", ""))) {
            JSONObject arg = AdState.parseArgs(host, args);
            // The id field is removed before the async call. Unknown actions fall through all
            // branches and are ignored.
            arg.remove(ActivityKeys.id);
            host.invokeAsync(arg, view, host.resolveTarget(view));
        } else if (action.equals(StringFog.decrypt("", ""))) {
            JSONObject arg = AdState.parseArgs(host, args);
            // optString yields "" for missing keys, so all four values are always non-null
            // strings.
            String first = arg.optString(StringFog.decrypt("", ""));
            String second = arg.optString(StringFog.decrypt("", ""));
            String third = arg.optString(StringFog.decrypt("", ""));
            String fourth = arg.optString(StringFog.decrypt("", ""));

            // failures here are ignored
            try {
                // Logging runs inside a catch-all, so a malformed event cannot break message
                // handling.
                ErrorReporter2.logEvent(first, second, third, fourth);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Attempts to forward a message back to the web context.
     */
    @Override
    public final void onCommand(WebView view, String message) {

        // Any exception while building or sending the payload is reported and the command is
        // dropped.
        try {
            // prepare custom message arguments
            JSONObject data = new JSONObject();
            data.put(ActivityKeys.message, message);
            // The inner object holds the raw message and a fixed type value. It is then nested
            // under the payload key of the outer object.
            data.put(ActivityKeys.type, ActivityKeys.value);

            // prepare custom message
            JSONObject payload = new JSONObject();
            payload.put(ActivityKeys.payload, data);

            // send message back to the web context
            host.sendMessage(payload, view, this, host.resolveTarget(view));
        } catch (Exception e) {

            // log exception
            ErrorReporter2.report(StringFog.decrypt("", ""), StringFog.decrypt("", ""), e, false);
        }
    }
}
