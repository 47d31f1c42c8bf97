/*
 * Unity WebViewApp subclass that wraps another WebViewApp and returns it from getDelegate, keeping
 * its source and extractor context alongside it.
 */
package app.bridge;

import com.unity3d.services.core.webview.WebViewApp;

public final class WebViewHolder2 extends WebViewApp implements ListenerDelegate {
    public final UnityListenerSource owner;
    public final WebViewApp webViewApp;
    public final ExtractorContext handler;

    public WebViewHolder2(UnityListenerSource source, WebViewApp webViewApp1, ExtractorContext context) {
        super();
        owner = source;
        webViewApp = webViewApp1;
        handler = context;
    }

    @Override
    public final Object getDelegate() {
        return webViewApp;
    }
}
