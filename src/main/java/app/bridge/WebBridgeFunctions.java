/*
 * Holds functions that take positional arguments in an ArrayList and read each one through
 * ListUtils.getCheckedAt with its expected class. They act on views, WebViews, MediaPlayers and a
 * listener hub. The setters install a supplied callback on a view or player. An optional Boolean
 * at index 2 chooses between installing the callback as given and wrapping it in a forwarding
 * adapter first. The factories build callback objects from a RequestManager at index 0 and extras,
 * passing this instance in. createJavaProxy makes proxies that also implement ListenerDelegate,
 * the type that isBridgeProxy and getFirstResult look for. WebView bridges are cached per WebView
 * in a shared WeakHashMap.
 */
package app.bridge;

import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.WeakHashMap;

public final class WebBridgeFunctions extends ListUtils {
    // Decoded at class load; the results are not kept.
    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    public WebBridgeFunctions() {
        super();
    }

    /**
     * True only when element 0 is an instance of a dynamic proxy class that also implements
     * ListenerDelegate, which is the shape createJavaProxy produces. A null element or an ordinary
     * object gives false.
     */
    public static boolean isBridgeProxy(ArrayList list) {
        Object obj = ListUtils.getCheckedAt(list, 0, Object.class);
        String tag = LogTags.TAG;

        boolean z = obj != null && Proxy.isProxyClass(obj.getClass()) && (obj instanceof ListenerDelegate);

        return z;
    }

    /**
     * Looks up, through WebViewClientFactory, the chrome client of the WebView at index 0.
     * getWebViewClient below does the same for the WebViewClient.
     */
    public static WebChromeClient getWebChromeClient(ArrayList list) {
        WebView webView = (WebView) ListUtils.getCheckedAt(list, 0, WebView.class);

        WebChromeClient client = WebViewClientFactory.getWebChromeClient(webView);

        return client;
    }

    public static WebViewClient getWebViewClient(ArrayList list) {
        WebView webView = (WebView) ListUtils.getCheckedAt(list, 0, WebView.class);

        WebViewClient client = WebViewClientFactory.getWebViewClient(webView);

        return client;
    }

    /**
     * Android's View has no public getter for its touch or click listener, so both getters here
     * read them through ListenerAccess.
     */
    public static View.OnTouchListener getTouchListener(ArrayList list) {
        View view = (View) ListUtils.getCheckedAt(list, 0, View.class);

        View.OnTouchListener listener = ListenerAccess.getTouchListener(view);

        return listener;
    }

    public static View.OnClickListener getClickListener(ArrayList list) {
        View view = (View) ListUtils.getCheckedAt(list, 0, View.class);

        View.OnClickListener listener = ListenerAccess.getClickListener(view);

        return listener;
    }

    /**
     * A missing element counts as false: the size check short-circuits before the read. For
     * example, a list of size 2 gives false for index 2 without touching the list. If the lookup
     * of a present element yields null, unboxing it throws NullPointerException.
     */
    public static boolean hasFlagAt(ArrayList list, int index) {
        boolean z = list.size() > index && (Boolean) ListUtils.getCheckedAt(list, index, Boolean.class);

        return z;
    }

    /**
     * Replaces the view's click listener with a ViewInfo that holds the previous listener together
     * with the callback, so the previous listener is kept rather than lost.
     */
    public static void setViewClickListener(ArrayList list) {
        View view = (View) ListUtils.getCheckedAt(list, 0, View.class);
        ClickCallback callback = (ClickCallback) ListUtils.getCheckedAt(list, 1, ClickCallback.class);
        boolean syncFlag = hasFlagAt(list, 2);

        // When the flag is true, the callback goes into ViewInfo as given. When it is false or
        // absent, the callback is first wrapped in a ThreadedViewListener.
        if (syncFlag) {
            View.OnClickListener existing = ListenerAccess.getClickListener(view);
            // This check stops a second wrapping. If the view already has a ViewInfo, the view is
            // left as it is, so a later call with a different callback has no effect.
            if (!(existing instanceof ViewInfo)) {
                view.setOnClickListener(new ViewInfo(existing, callback));
            }
        } else {
            ThreadedViewListener wrapper = new ThreadedViewListener(callback);
            View.OnClickListener existing = ListenerAccess.getClickListener(view);
            if (!(existing instanceof ViewInfo)) {
                view.setOnClickListener(new ViewInfo(existing, wrapper));
            }
        }
    }

    /**
     * Uses the same scheme as setViewClickListener, applied to touches. TouchForwarder keeps the
     * prior listener and the delegate, TouchAdapter wraps the delegate when the flag is false or
     * absent, and an existing TouchForwarder prevents re-wrapping.
     */
    public static void setWebTouchListener(ArrayList list) {
        View view = (View) ListUtils.getCheckedAt(list, 0, View.class);
        ViewTouchListener delegate = (ViewTouchListener) ListUtils.getCheckedAt(list, 1, ViewTouchListener.class);
        boolean syncFlag = hasFlagAt(list, 2);

        if (syncFlag) {
            View.OnTouchListener existing = ListenerAccess.getTouchListener(view);
            if (!(existing instanceof TouchForwarder)) {
                view.setOnTouchListener(new TouchForwarder(existing, delegate));
            }
        } else {
            TouchAdapter wrapper = new TouchAdapter(delegate);
            View.OnTouchListener existing = ListenerAccess.getTouchListener(view);
            if (!(existing instanceof TouchForwarder)) {
                view.setOnTouchListener(new TouchForwarder(existing, wrapper));
            }
        }
    }

    /**
     * Unlike the view setters, this neither reads the current listener nor guards against repeated
     * wrapping. The flag only chooses between installing the listener itself and installing a
     * MediaEventForwarder around it.
     */
    public static void setPlayerCompletionListener(ArrayList list) {
        MediaPlayer player = (MediaPlayer) ListUtils.getCheckedAt(list, 0, MediaPlayer.class);
        MediaListener listener = (MediaListener) ListUtils.getCheckedAt(list, 1, MediaListener.class);
        boolean syncFlag = hasFlagAt(list, 2);

        if (syncFlag) {
            ListenerAccess.setCompletionListener(player, listener);
        } else {
            ListenerAccess.setCompletionListener(player, new MediaEventForwarder(listener));
        }
    }

    /**
     * Prepared-listener counterpart of setPlayerCompletionListener, with
     * MediaPlayerListenerForward as the wrapper.
     */
    public static void setPlayerPreparedListener(ArrayList list) {
        MediaPlayer player = (MediaPlayer) ListUtils.getCheckedAt(list, 0, MediaPlayer.class);
        MediaListener2 listener = (MediaListener2) ListUtils.getCheckedAt(list, 1, MediaListener2.class);
        boolean syncFlag = hasFlagAt(list, 2);

        if (syncFlag) {
            ListenerAccess.setPreparedListener(player, listener);
        } else {
            ListenerAccess.setPreparedListener(player, new MediaPlayerListenerForward(listener));
        }
    }

    /**
     * Error-listener counterpart, with MediaErrorForwarder as the wrapper. MediaPlaybackTask
     * receives that forwarder and calls its callback.
     */
    public static void setPlayerErrorListener(ArrayList list) {
        MediaPlayer player = (MediaPlayer) ListUtils.getCheckedAt(list, 0, MediaPlayer.class);
        MediaErrorListener2 listener = (MediaErrorListener2) ListUtils.getCheckedAt(list, 1, MediaErrorListener2.class);
        boolean syncFlag = hasFlagAt(list, 2);

        if (syncFlag) {
            ListenerAccess.setErrorListener(player, listener);
        } else {
            ListenerAccess.setErrorListener(player, new MediaErrorForwarder(listener));
        }
    }

    /**
     * Info-listener counterpart, with MediaInfoForwarder as the wrapper.
     */
    public static void setPlayerInfoListener(ArrayList list) {
        MediaPlayer player = (MediaPlayer) ListUtils.getCheckedAt(list, 0, MediaPlayer.class);
        MediaDelegate listener = (MediaDelegate) ListUtils.getCheckedAt(list, 1, MediaDelegate.class);
        boolean syncFlag = hasFlagAt(list, 2);

        if (syncFlag) {
            ListenerAccess.setInfoListener(player, listener);
        } else {
            ListenerAccess.setInfoListener(player, new MediaInfoForwarder(listener));
        }
    }

    /**
     * Returns what the ListenerDelegate at index 0 yields from invoke, or null when that element
     * is null.
     */
    public static Object getFirstResult(ArrayList list) {
        ListenerDelegate holder = (ListenerDelegate) ListUtils.getCheckedAt(list, 0, ListenerDelegate.class);

        Object result = null;
        if (holder != null) {
            result = holder.invoke();
        }

        return result;
    }

    /**
     * Keeps one bridge per WebView. The first request creates a bridge and registers it in
     * WebViewBridge.instances, and later requests for the same WebView return that same instance.
     */
    public static WebViewBridge getWebViewBridge(ArrayList list) {
        WebView webView = (WebView) ListUtils.getCheckedAt(list, 0, WebView.class);
        // The key is decoded on every call but used only when a new bridge has to be created.
        String key = StringFog.decrypt("", "");

        WeakHashMap registry = WebViewBridge.instances;
        WebViewBridge cached = (WebViewBridge) registry.get(webView);

        if (cached == null) {
            cached = new WebViewBridge(webView, key);
            registry.put(webView, cached);
        }

        return cached;
    }

    public static void releaseBridge(ArrayList list) {
        WebViewBridge bridge = (WebViewBridge) ListUtils.getCheckedAt(list, 0, WebViewBridge.class);

        bridge.release();
    }

    /**
     * Unlike the factories below, this method is static, copies the extras into a fresh list, and
     * returns null without a RequestManager. For example, [manager] gives empty extras, and
     * [manager, [a, b]] gives extras [a, b].
     */
    public static FunctionCall createFunctionCall(AdContext adContext, AdRequest2 request, ArrayList list) {
        RequestManager manager = (RequestManager) ListUtils.getCheckedAt(list, 0, RequestManager.class);

        ArrayList extras = new ArrayList();
        if (list.size() > 1) {
            Object extrasObj = ListUtils.getCheckedAt(list, 1, List.class);
            extras.addAll((Collection) extrasObj);
        }

        FunctionCall instance = null;
        if (manager != null) {
            instance = new FunctionCall(extras, manager, request, adContext);
        }

        return instance;
    }

    /**
     * The factories from here on share one layout: a RequestManager at index 0 and extras at index
     * 1, read through ListUtils.getListAt. Each passes this instance to the object it builds.
     */
    public final FunctionListener createFunctionListener(AdContext adContext, AdRequest2 request, ArrayList list) {
        RequestManager manager = (RequestManager) ListUtils.getCheckedAt(list, 0, RequestManager.class);
        List extras = ListUtils.getListAt(list, 1);

        return new FunctionListener(this, manager, request, adContext, extras);
    }

    public final FunctionCallback createFunctionCallback(AdContext adContext, AdRequest2 request, ArrayList list) {
        RequestManager manager = (RequestManager) ListUtils.getCheckedAt(list, 0, RequestManager.class);
        List extras = ListUtils.getListAt(list, 1);

        return new FunctionCallback(this, manager, request, adContext, extras);
    }

    public final FunctionHandler createFunctionHandler(AdContext adContext, AdRequest2 request, ArrayList list) {
        RequestManager manager = (RequestManager) ListUtils.getCheckedAt(list, 0, RequestManager.class);
        List extras = ListUtils.getListAt(list, 1);

        return new FunctionHandler(this, manager, request, adContext, extras);
    }

    /**
     * The listener is not added here. An AddListenerTask for the singleton hub is handed to
     * MainThreadPoster.post instead.
     */
    public static void addPbListener(ArrayList list) {
        PbListener listener = (PbListener) ListUtils.getCheckedAt(list, 0, PbListener.class);

        ListenerHub hub = ListenerHub.instance();
        AddListenerTask task = new AddListenerTask(hub, listener);

        MainThreadPoster.post(task);
    }

    /**
     * Removal is handed to MainThreadPoster.post as a RemoveListenerTask, in the same way
     * addPbListener hands over the add.
     */
    public static void removePbListener(ArrayList list) {
        PbListener listener = (PbListener) ListUtils.getCheckedAt(list, 0, PbListener.class);

        ListenerHub hub = ListenerHub.instance();
        RemoveListenerTask task = new RemoveListenerTask(hub, listener);

        MainThreadPoster.post(task);
    }

    /**
     * Wraps the target at index 1 in a proxy for the interface at index 0 that also implements
     * ListenerDelegate, routing calls through an InvocationAdapter and a ReflectiveCallHandler.
     * For example, [Runnable.class, r] gives wantMethod false and the name "Runnable".
     */
    public final Object createJavaProxy(AdContext adContext, ArrayList list) {
        Class iface = (Class) ListUtils.getCheckedAt(list, 0, Class.class);
        Object target = ListUtils.getCheckedAt(list, 1, Object.class);

        boolean wantMethod = false;
        // The optional Boolean at index 2 is unboxed, so a null there would throw.
        if (list.size() > 2) {
            Boolean flag = (Boolean) ListUtils.getCheckedAt(list, 2, Boolean.class);
            wantMethod = flag;
        }

        // A name at index 3 can only be given when index 2 is present. Otherwise the interface's
        // simple name is used.
        String attr = null;
        if (list.size() > 3) {
            attr = (String) ListUtils.getCheckedAt(list, 3, String.class);
        } else {
            attr = iface.getSimpleName();
        }

        ReflectiveCallHandler handler = new ReflectiveCallHandler(this, attr, wantMethod, adContext);
        String tag = LogTags.TAG;

        try {
            // If the thread's context loader cannot resolve the interface, newProxyInstance
            // throws. The interface's own class loader is then tried.
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            target = Proxy.newProxyInstance(loader, new Class[]{iface, ListenerDelegate.class}, new InvocationAdapter(target, handler));
        } catch (Throwable t1) {
            ErrorReporter2.report(tag, StringFog.decrypt("", ""), t1, true);
            try {
                ClassLoader loader = iface.getClassLoader();
                target = Proxy.newProxyInstance(loader, new Class[]{iface, ListenerDelegate.class}, new InvocationAdapter(target, handler));
            } catch (Throwable t2) {
                ErrorReporter2.report(tag, StringFog.decrypt("", ""), t2, true);
            }
        }

        // If both attempts fail, each failure has been reported and the unwrapped target is
        // returned instead of a proxy.
        return target;
    }

    public static void clearWebViewClient(ArrayList list) {
        WebViewBridge bridge = (WebViewBridge) ListUtils.getCheckedAt(list, 0, WebViewBridge.class);

        WebViewHolder state = bridge.state;

        ReleaseTask task = new ReleaseTask(bridge);

        // When the bridge state yields no WebView, the lookup is skipped.
        WebView view = (WebView) state.viewRef.get();

        if (view != null) {
            try {
                WebViewClientFactory.getWebChromeClient(view);
            } catch (Exception e) {
                ErrorReporter2.report(WebViewHolder.TAG, StringFog.decrypt("", ""), e, false);
            }
        }
    }

    /**
     * Places the call arguments first and appends the extras. For example, args [a, b] with extras
     * [x] give [a, b, x], and null extras give [a, b]. Copying into a new ArrayList makes the
     * result resizable.
     */
    public static ArrayList mergeArgs(WebBridgeFunctions functions, List extras, Object[] args) {
        ArrayList merged = new ArrayList(Arrays.asList(args));
        if (extras != null) {
            merged.addAll(extras);
        }
        return merged;
    }

    public final MediaErrorListener createMediaErrorListener(AdContext adContext, AdRequest2 request, ArrayList list) {
        RequestManager manager = (RequestManager) ListUtils.getCheckedAt(list, 0, RequestManager.class);
        List extras = ListUtils.getListAt(list, 1);

        return new MediaErrorListener(this, manager, request, adContext, extras);
    }

    /**
     * Layout: primary RequestManager at index 0, secondary at index 1, extras at index 2, and an
     * optional flag at index 3.
     */
    public final DualFunctionHandler createDualFunctionHandler(AdContext adContext, AdRequest2 request, ArrayList list) {
        RequestManager manager = (RequestManager) ListUtils.getCheckedAt(list, 0, RequestManager.class);
        RequestManager secondary = (RequestManager) ListUtils.getCheckedAt(list, 1, RequestManager.class);
        List extras = ListUtils.getListAt(list, 2);
        boolean flag = hasFlagAt(list, 3);

        return new DualFunctionHandler(this, manager, secondary, extras, flag, request, adContext);
    }

    /**
     * Extras are at index 1 and the flag at index 2. The constructor takes adContext before
     * request, the reverse of most of the other factories.
     */
    public final BroadcastHandler createBroadcastHandler(AdContext adContext, AdRequest2 request, ArrayList list) {
        RequestManager manager = (RequestManager) ListUtils.getCheckedAt(list, 0, RequestManager.class);
        List extras = ListUtils.getListAt(list, 1);
        boolean flag = hasFlagAt(list, 2);

        return new BroadcastHandler(this, manager, adContext, request, extras, flag);
    }

    public final FunctionRunnable createFunctionRunnable(AdContext adContext, AdRequest2 request, ArrayList list) {
        RequestManager manager = (RequestManager) ListUtils.getCheckedAt(list, 0, RequestManager.class);
        List extras = ListUtils.getListAt(list, 1);

        return new FunctionRunnable(this, manager, request, adContext, extras);
    }

    /**
     * Same layout and same argument order as createBroadcastHandler.
     */
    public final ViewLayoutListener createViewLayoutListener(AdContext adContext, AdRequest2 request, ArrayList list) {
        RequestManager manager = (RequestManager) ListUtils.getCheckedAt(list, 0, RequestManager.class);
        List extras = ListUtils.getListAt(list, 1);
        boolean flag = hasFlagAt(list, 2);

        return new ViewLayoutListener(this, manager, adContext, request, extras, flag);
    }

    public final MediaPlayerCallback createMediaPlayerCallback(AdContext adContext, AdRequest2 request, ArrayList list) {
        RequestManager manager = (RequestManager) ListUtils.getCheckedAt(list, 0, RequestManager.class);
        List extras = ListUtils.getListAt(list, 1);

        return new MediaPlayerCallback(this, manager, request, adContext, extras);
    }
}
