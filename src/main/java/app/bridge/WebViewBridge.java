package app.bridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.WeakHashMap;

/**
 * A wrapper class for {@link WebView} that abstracts web communication back and
 * forth.
 */
public final class WebViewBridge implements TrackerListener {

    public static final WeakHashMap instances;

    static {
        StringFog.decrypt("", "");
        instances = new WeakHashMap<>();
    }

    /**
     * The registered {@link TrackerListener} instances.
     */
    public final HashSet<TrackerListener> listeners = new HashSet<>();
    /**
     * The current tag.
     */
    public final String tag;
    public final WebViewHolder state;

    /**
     * Constructs the web view bridge.
     *
     * @param view the current web view.
     * @param tag  the associated tag.
     */
    public WebViewBridge(WebView view, String tag) {
        this.tag = tag;
        state = new WebViewHolder(view);

        // install web view client
        installClient();

        new BridgeInstaller(this);

        WebView current = (WebView) state.webViewRef.get();
        if (current != null) {
            try {
                WebViewAccess.attach(current);
            } catch (Exception e) {
                ErrorReporter2.report(WebViewHolder.TAG, StringFog.decrypt("", ""), e, false);
            }
        }
    }

    /**
     * Notifies the registered {@link TrackerListener} with a page load.
     */
    @Override
    public final void onTrack(WebView view, String url, boolean isForMainFrame) {

        // notify all registered listeners (copying to avoid concurrent
        // modification exception)
        for (TrackerListener listener : new HashSet<>(listeners)) {

            // skip null entries
            if (listener != null) {
                listener.onTrack(view, url, isForMainFrame);
            }
        }
    }

    /**
     * Notifies the registered {@link TrackerListener} with a safe detach request.
     */
    @Override
    public final void onDetach(WebView view) {

        // notify all registered listeners (copying to avoid concurrent
        // modification exception)
        for (TrackerListener listener : new HashSet<>(listeners)) {

            // skip null entries
            if (listener != null) {
                listener.onDetach(view);
            }
        }
    }

    /**
     * Notifies the registered {@link TrackerListener} with a web message.
     */
    @Override
    public final void onMessage(WebView view, String url, String message) {

        // notify all registered listeners (copying to avoid concurrent
        // modification exception)
        for (TrackerListener listener : new HashSet<>(listeners)) {

            // skip null entries
            if (listener != null) {
                listener.onMessage(view, url, message);
            }
        }
    }

    /**
     * Notifies the registered {@link TrackerListener} with a web command.
     */
    @Override
    public final void onCommand(WebView view, String command) {

        // notify all registered listeners (copying to avoid concurrent
        // modification exception)
        for (TrackerListener listener : new HashSet<>(listeners)) {

            // skip null entries
            if (listener != null) {
                listener.onCommand(view, command);
            }
        }
    }

    /**
     * Wraps the web view's current {@link WebViewClient} so that its events
     * reach this bridge.
     */
    public final void installClient() {
        WebViewHolder state = this.state;
        PageListener pageListener = new PageListener(this);
        WebView view = (WebView) state.webViewRef.get();
        if (view != null) {
            try {
                WebViewClient client = WebViewAccess.getWebViewClient(view);
                ForwardingWebViewClient wrapper = new ForwardingWebViewClient(client, pageListener);
                state.viewRef = new WeakReference<>(wrapper);
                view.setWebViewClient(wrapper);
                state.clientInstalled = true;
                return;
            } catch (Exception e) {
                ErrorReporter2.report(WebViewHolder.TAG, StringFog.decrypt("", ""), e, false);
            }
        }
        state.clientInstalled = false;
    }
}
