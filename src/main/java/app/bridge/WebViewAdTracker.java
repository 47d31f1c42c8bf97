/*
 * Tracks ads shown in WebViews. It keeps an AdState either per ad object in a weak map or as one
 * shared current state, as the settings choose. loadViews resets that state's bridges and
 * listeners and copies the URL-filter settings into it. It then gathers WebViews from the subclass
 * and from an optional Parser dispatch, and binds the first one through the superclass, either
 * directly or on the main thread. When no view is found, or the settings ask for it, it watches
 * the object's view for layout changes.
 */
package app.bridge;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONObject;

public abstract class WebViewAdTracker extends AdEventTracker {
    public AdState currentState;
    /**
     * Weak keys let a state be dropped once its ad object is no longer strongly reachable.
     */
    public final WeakHashMap statesByView = new WeakHashMap<>();
    public AdSettings settings = new AdSettings();
    public Parser provider;

    static {
        StringFog.decrypt("", "");
    }

    public WebViewAdTracker(Parser parser) {
        this.provider = parser;
    }

    // Gives posted runnables access to the superclass binding
    public static void callSuperBindView(WebViewAdTracker tracker, JSONObject jSONObject, WebView webView, Object obj) {
        tracker.superBindView(jSONObject, webView, obj);
    }

    @Override
    public final void onBindView(JSONObject jSONObject, View view, Object obj) {
        // Binding is routed to onLoad. A view that is not a WebView makes the cast throw.
        onLoad(jSONObject, (WebView) view, obj);
    }

    @Override
    public final String getAdId(Object obj) {
        return getState(obj).adId;
    }

    public final void refresh(Object obj) {
        JSONObject jSONObject = new JSONObject();
        WebViewBridge bridge = getState(obj).activeBridge;
        // Uses the active bridge's web view, or null when no bridge is active.
        onRefresh(jSONObject, bridge != null ? (WebView) bridge.state.webViewRef.get() : null, obj);
    }

    public final AdState getState(Object obj) {
        // In per-object mode the state is looked up by the object. Otherwise the object is ignored
        // and the shared state is returned, which is null until loadViews first creates it.
        if (this.settings.perObjectState) {
            return (AdState) this.statesByView.get(obj);
        }
        return this.currentState;
    }

    public final void attachWebViews(Object obj, ArrayList arrayList) {
        AdState state = getState(obj);
        for (int i = 0; i < arrayList.size(); i++) {
            state.addWebView((WebView) arrayList.get(i));
        }
        // With useViewHashAsId, the first WebView's hash in hex replaces the id set in loadViews.
        // For example, a hash of 255 gives "ff". This step needs a non-empty list.
        if (this.settings.useViewHashAsId) {
            getState(obj).adId = Integer.toHexString(((WebView) arrayList.get(0)).hashCode());
        }
    }

    public final void loadViews(JSONObject jSONObject, Object obj, String str) {
        AdSettings settings = this.settings;
        // URL filtering counts as active only when it is enabled and a pattern is set.
        boolean z = settings.urlFilterEnabled && !TextUtils.isEmpty(settings.urlPattern);
        AdState state = getState(obj);
        // The first load for an object creates its state, stores it according to the per-object
        // setting, and gives it a handler from createTracker.
        if (state == null) {
            state = createState();
            if (this.settings.perObjectState) {
                this.statesByView.put(obj, state);
            } else {
                this.currentState = state;
            }
            state.handler = createTracker();
        }
        // Before rebinding, the state is removed as a layout listener from each old WebView, and
        // its tracker listeners are removed from each bridge, so old views stop reporting into it.
        Iterator it = state.bridges.keySet().iterator();
        while (it.hasNext()) {
            View next = (WebView) it.next();
            next.removeOnLayoutChangeListener(state);
            WebViewBridge webViewBridge = (WebViewBridge) state.bridges.get(next);
            ArrayList trackerListeners = state.trackerListeners;
            for (int i = 0; i < trackerListeners.size(); i++) {
                webViewBridge.listeners.remove((TrackerListener) trackerListeners.get(i));
            }
        }
        // These are cleared only after the loop, because the loop reads them.
        state.trackerListeners.clear();
        state.activeBridge = null;
        state.bridges.clear();
        AdSettings current = this.settings;
        String str2 = current.urlPattern;
        List list = current.filters;
        boolean z2 = current.strictMode;
        boolean z3 = current.ruleCaseSensitive;
        state.urlFilterActive = z;
        // The pattern, case rule and strict flag are copied in now. The filters list is shared by
        // reference with the settings.
        state.urlRule = new UrlRule(str2, z3);
        state.strictMode = z2;
        state.filters = list;
        state.adId = str;
        // Without view collection, the superclass is bound with no view.
        if (!this.settings.collectWebViews) {
            super.onBindView(jSONObject, null, obj);
            return;
        }
        ArrayList arrayList = new ArrayList<>();
        collectViews(obj, arrayList);
        List list2 = new ArrayList<>();
        Parser provider = this.provider;
        // The Parser, when present, is dispatched with the ad object as its only argument, and its
        // value must be a List of views. If dispatch fails, the failure is logged and only the
        // views collected by the subclass are used.
        if (provider != null) {
            try {
                Dispatcher dispatcher = provider.dispatcher;
                AdContext adContext = provider.context;
                AdRequest2 request = adContext.request;
                List args = Collections.singletonList(obj);
                list2 = (List) dispatcher.dispatch(request, request.target, adContext, args).value;
            } catch (Exception e) {
                Logger.warn(StringFog.decrypt("", ""),
                        StringFog.decrypt("", "") + provider.name);
                list2 = null;
            }
        }
        String tag = CryptoUtils.TAG;
        // The set merges the two sources and drops duplicates. Its order follows HashSet
        // iteration, so the first view below need not be the first one collected.
        Set set = new HashSet<>(arrayList);
        if (list2 != null) {
            set.addAll(list2);
        }
        ArrayList arrayList2 = new ArrayList<>(set);
        // A LayoutListener for this object goes on the subclass's view, if one is found, when no
        // WebView was gathered or when alwaysWatchLayout is set.
        if (arrayList2.isEmpty() || this.settings.alwaysWatchLayout) {
            View findView = findView(obj);
            if (findView != null) {
                findView.addOnLayoutChangeListener(new LayoutListener(this, obj));
            }
            if (arrayList2.isEmpty()) {
                super.onBindView(jSONObject, null, obj);
                return;
            }
        }
        // The WebViews are attached and the first one is bound either here or in a MediaRunnable
        // posted to the main handler with the same data.
        if (!this.settings.postToMainThread) {
            attachWebViews(obj, arrayList2);
            super.onBindView(jSONObject, (WebView) arrayList2.get(0), obj);
        } else {
            MainThreadPoster.handler.post(new MediaRunnable(this, obj, arrayList2, jSONObject));
        }
    }

    /**
     * Subclass hook that returns the view to watch for layout changes, or null for none.
     */
    public abstract View findView(Object obj);

    /**
     * Subclass hook that creates the AdState type this tracker uses.
     */
    public abstract AdState createState();

    /**
     * Subclass hook that adds the object's WebViews to the given list.
     */
    public abstract void collectViews(Object obj, ArrayList arrayList);

    /**
     * Subclass hook that creates the ActionHandler stored as a new state's handler.
     */
    public abstract ActionHandler createTracker();

    /**
     * Private, so runnables reach it through the static callSuperBindView.
     */
    private void superBindView(JSONObject jSONObject, View view, Object obj) {
        super.onBindView(jSONObject, view, obj);
    }
}
