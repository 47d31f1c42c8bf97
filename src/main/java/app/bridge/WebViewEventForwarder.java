/*
 * Turns each WebView ad event callback into a single dispatch on the owning AdContext. Every
 * handler picks its own decoded event tag and calls forwardEvent, which passes the JSON, the
 * WebView, an extra object and a view in a fixed four-slot list. The render, visible, start, stop
 * and click events put null in the extra slot. The bind variants put their dispatcher or message
 * handler there. The flag set at construction is passed through unchanged on every dispatch,
 * together with a constant false.
 */
package app.bridge;

import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public final class WebViewEventForwarder extends WebViewEventHandler {
    public final AdContext host;
    public final boolean flag;

    public WebViewEventForwarder(AdContext host, boolean flag) {
        super();
        this.host = host;
        this.flag = flag;
    }

    @Override
    public final void onRender(JSONObject json, WebView webView, View view) {
        String tag = StringFog.decrypt("", "");

        forwardEvent(tag, json, webView, null, view);
    }

    /**
     * Builds the message by appending the tag to a decoded part. The parameter order [json,
     * webView, extra, view] is fixed, and the list returned by Arrays.asList is fixed-size and may
     * hold nulls.
     */
    public final void forwardEvent(String tag, JSONObject json, WebView webView, Object extra, View view) {
        String message = StringConcat.appendDecrypted("", "", new StringBuilder(), tag);
        List params = Arrays.asList(json, webView, extra, view);
        AdContext.dispatch(this.host, message, this.flag, false, params);
    }

    @Override
    public final void onVisible(JSONObject json, WebView webView, View view) {
        String tag = StringFog.decrypt("", "");

        forwardEvent(tag, json, webView, null, view);
    }

    @Override
    public final void onStart(JSONObject json, WebView webView, View view) {
        String tag = StringFog.decrypt("", "");

        forwardEvent(tag, json, webView, null, view);
    }

    @Override
    public final void onStop(JSONObject json, WebView webView, View view) {
        String tag = StringFog.decrypt("", "");

        forwardEvent(tag, json, webView, null, view);
    }

    @Override
    public final void onClick(JSONObject json, WebView webView, View view) {
        String tag = StringFog.decrypt("", "");

        forwardEvent(tag, json, webView, null, view);
    }

    @Override
    public final void onBindA(JSONObject json, WebView webView, CallDispatcher dispatcher, View view) {
        String tag = StringFog.decrypt("", "");

        forwardEvent(tag, json, webView, dispatcher, view);
    }

    @Override
    public final void onBindB(JSONObject json, WebView webView, WebViewMessageHandler handler, View view) {
        String tag = StringFog.decrypt("", "");

        forwardEvent(tag, json, webView, handler, view);
    }

    @Override
    public final void onBindC(JSONObject json, WebView webView, CallDispatcher dispatcher, View view) {
        String tag = StringFog.decrypt("", "");

        forwardEvent(tag, json, webView, dispatcher, view);
    }

    @Override
    public final void onBindD(JSONObject json, View view, CallDispatcher dispatcher, Object extra) {
        // These variants receive the WebView typed as View and the target view typed as Object.
        // The casts restore the types so the slots match the other handlers, and they throw
        // ClassCastException if other types arrive.
        WebView webView = (WebView) view;
        View targetView = (View) extra;

        String tag = StringFog.decrypt("", "");

        forwardEvent(tag, json, webView, dispatcher, targetView);
    }

    @Override
    public final void onBindE(JSONObject json, View view, WebViewMessageHandler handler, Object extra) {
        WebView webView = (WebView) view;
        View targetView = (View) extra;

        String tag = StringFog.decrypt("", "");

        forwardEvent(tag, json, webView, handler, targetView);
    }

    @Override
    public final void onBindF(JSONObject json, View view, CallDispatcher dispatcher, Object extra) {
        WebView webView = (WebView) view;
        View targetView = (View) extra;

        String tag = StringFog.decrypt("", "");

        forwardEvent(tag, json, webView, dispatcher, targetView);
    }
}
