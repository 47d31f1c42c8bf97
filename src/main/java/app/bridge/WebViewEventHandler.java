/*
 * Adapts the generic ActionHandler callbacks to WebView-typed hooks. Each of the eight interface
 * methods casts its view to WebView and its trailing Object to View, then forwards to the matching
 * abstract method. The JSON and any dispatcher or message handler pass through unchanged, so
 * subclasses implement only the typed hooks.
 */
package app.bridge;

import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

public abstract class WebViewEventHandler
implements ActionHandler {
    /**
     * In every hook, the trailing View is the Object argument of the ActionHandler call, cast to
     * View.
     */
    public abstract void onStop(JSONObject jSONObject, WebView webView, View view);

    public abstract void onClick(JSONObject jSONObject, WebView webView, View view);

    public abstract void onStart(JSONObject jSONObject, WebView webView, View view);

    public abstract void onVisible(JSONObject jSONObject, WebView webView, View view);

    public abstract void onAttachDispatcher(JSONObject jSONObject, WebView webView, CallDispatcher dispatcher, View view);

    public abstract void onRender(JSONObject jSONObject, WebView webView, View view);

    public abstract void onBindMessageHandler(JSONObject jSONObject, WebView webView, WebViewMessageHandler messageHandler, View view);

    public abstract void onDetachDispatcher(JSONObject jSONObject, WebView webView, CallDispatcher dispatcher, View view);

    @Override
    public void start(JSONObject jSONObject, View view, Object object) {
        // A view that is not a WebView, or an object that is not a View, throws ClassCastException
        // here before onStart runs; null passes both casts.
        this.onStart(jSONObject, (WebView)view, (View)object);

    }

    @Override
    public void click(JSONObject jSONObject, View view, Object object) {
        this.onClick(jSONObject, (WebView)view, (View)object);

    }

    @Override
    public void becomeVisible(JSONObject jSONObject, View view, Object object) {
        // becomeVisible maps to onVisible, the only pair whose names differ beyond the on prefix.
        this.onVisible(jSONObject, (WebView)view, (View)object);

    }

    @Override
    public void render(JSONObject jSONObject, View view, Object object) {
        this.onRender(jSONObject, (WebView)view, (View)object);

    }

    @Override
    public void stop(JSONObject jSONObject, View view, Object object) {
        this.onStop(jSONObject, (WebView)view, (View)object);

    }

    @Override
    public void detachDispatcher(JSONObject jSONObject, View view, CallDispatcher dispatcher, Object object) {
        // The dispatcher keeps its place between the view and the object, so the typed hook
        // receives the arguments in the same order as the interface call.
        this.onDetachDispatcher(jSONObject, (WebView)view, dispatcher, (View)object);

    }

    @Override
    public void bindMessageHandler(JSONObject jSONObject, View view, WebViewMessageHandler messageHandler, Object object) {
        // The message handler is forwarded uncast; only the view and the trailing object change
        // type.
        this.onBindMessageHandler(jSONObject, (WebView)view, messageHandler, (View)object);

    }

    @Override
    public void attachDispatcher(JSONObject jSONObject, View view, CallDispatcher dispatcher, Object object) {
        this.onAttachDispatcher(jSONObject, (WebView)view, dispatcher, (View)object);

    }
}
