/*
 * Ignores its list and context and returns the current web view app from the Unity SDK's static
 * accessor.
 */
package app.bridge;

import com.unity3d.services.core.webview.WebViewApp;

import java.util.ArrayList;

public final class WebViewAppExtractor implements ListFunction {

    public final UnityListenerSource source;

    public WebViewAppExtractor(UnityListenerSource source) {
        this.source = source;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext context) {
        return WebViewApp.getCurrentApp();
    }
}
