/*
 * Holds a WebView weakly, so the holder never keeps it reachable; attached and targetReference
 * start as false and null.
 */
package app.bridge;

import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.ref.WeakReference;

public final class WebViewHolder {
    public static final String TAG = StringFog.decrypt("", "");
    public final WeakReference<WebView> view;
    public boolean attached;
    public WeakReference targetReference;

    public WebViewHolder(WebView webView) {
        this.view = new WeakReference<>(webView);
    }
}
