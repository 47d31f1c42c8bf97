/*
 * Finds the WebViewClient or WebChromeClient currently installed on a WebView. On API 26 and up,
 * when a remote setting (default true) allows it, a one-time check confirms that the platform
 * getter returns the client that was set, and if so that getter is used. Otherwise initClients
 * runs once: it installs known delegating clients on a scratch WebView, and probeClient records in
 * StateFlags whether each client was found directly (loaded) or one object deeper (failed).
 * selectClient then repeats that search on the real WebView, and loadProbe describes each search
 * step for ModuleRegistry. The static flags ensure each probe and the initialisation run at most
 * once per process.
 */
package app.bridge;

import android.content.Context;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class WebViewClientFactory {
    public static final String TAG = StringFog.decrypt("", "");
    /**
     * Cleared by initClients before it does any work, so the reference setup is attempted at most
     * once.
     */
    public static boolean needsClientInit = true;
    public static boolean needsProbe = true;
    public static boolean needsChromeProbe = true;
    /**
     * Set by the one-time probes, and true only when the platform getter returned the exact
     * instance that had just been set.
     */
    public static boolean useSystemClient = false;
    public static boolean useSystemChromeClient = false;
    /**
     * Replaced by initClients with the probeClient outcome, and selectClient searches only when
     * loaded or failed is set.
     */
    public static StateFlags clientResult = new StateFlags();
    public static StateFlags chromeClientResult = new StateFlags();

    public static WebViewClient getWebViewClient(WebView webView) {
        // WebView.getWebViewClient is public API from level 26, so older devices always take the
        // search path below.
        if (Build.VERSION.SDK_INT >= 26) {
            SettingsParserA settings = getSettings();
            JSONObject json;
            // The JSON reference is read under the settings lock, and the lookup then works on
            // that snapshot.
            synchronized (settings) {
                json = settings.json;
            }
            // The setting defaults to true, so a missing key still allows the platform getter.
            if (json.optBoolean(StringFog.decrypt("", ""), true)) {
                Context context = webView.getContext();
                if (needsProbe) {
                    try {
                        // The flag is cleared before probing, so a throwing probe is not repeated
                        // and useSystemClient stays false, leaving the search path.
                        needsProbe = false;
                        // Checks once whether WebView hands back the client that was set on it.
                        WebView webView2 = new WebView(context);
                        DelegatingWebViewClient delegatingWebViewClient = new DelegatingWebViewClient(null, new NullWebViewMatcher());
                        webView2.setWebViewClient(delegatingWebViewClient);
                        // Reference equality is required, because a wrapper or copy returned by
                        // the getter would not count.
                        useSystemClient = delegatingWebViewClient == webView2.getWebViewClient();
                    } catch (Throwable th) {
                        ErrorReporter2.report(TAG, StringFog.decrypt("", ""), th, false);
                    }
                }
                if (useSystemClient) {
                    return webView.getWebViewClient();
                }
            }
        }
        initClients(webView.getContext());
        MethodResult selectClient = selectClient(webView, new WebViewClientMatcher(), clientResult);
        // A null result means initialisation found no location or the search failed, and the
        // caller then gets a RuntimeException.
        if (selectClient != null) {
            return (WebViewClient) ((ResultValue) selectClient).get();
        }
        throw new RuntimeException(StringFog.decrypt("", ""));
    }

    public static WebChromeClient getWebChromeClient(WebView webView) {
        if (Build.VERSION.SDK_INT >= 26) {
            SettingsParserA settings = getSettings();
            JSONObject json;
            synchronized (settings) {
                json = settings.json;
            }
            if (json.optBoolean(StringFog.decrypt("", ""), true)) {
                Context context = webView.getContext();
                if (needsChromeProbe) {
                    // This probe has no try block, so an exception from creating the WebView
                    // reaches the caller; the flag is already cleared, so the probe is not
                    // retried.
                    needsChromeProbe = false;
                    // Checks once whether WebView hands back the chrome client that was set on it.
                    WebView webView2 = new WebView(context);
                    DelegatingChromeClient delegatingChromeClient = new DelegatingChromeClient(new ChromeClientMatcher());
                    webView2.setWebChromeClient(delegatingChromeClient);
                    useSystemChromeClient = delegatingChromeClient == webView2.getWebChromeClient();
                }
                if (useSystemChromeClient) {
                    return webView.getWebChromeClient();
                }
            }
        }
        initClients(webView.getContext());
        MethodResult selectClient = selectClient(webView, new WebChromeClientMatcher(), chromeClientResult);
        if (selectClient != null) {
            return (WebChromeClient) ((ResultValue) selectClient).get();
        }
        throw new RuntimeException(StringFog.decrypt("", ""));
    }

    /**
     * The cast requires BaseConfig.instance() to be a RemoteSettings.
     */
    public static synchronized SettingsParserA getSettings() {
        return ((RemoteSettings) BaseConfig.instance()).parserA;
    }

    // Looks for the given client on the WebView, first directly and then one level deeper.
    public static StateFlags probeClient(WebView webView, RequestCallback requestCallback, ClientMatcher clientMatcher) {
        // At most one of the two flags is set, and both stay unset when the known client is not
        // found.
        StateFlags stateFlags = new StateFlags();
        RequestParams params = getSettings().requestParams;
        JSONObject json = params.json;
        String title = params.title;
        List names = params.names;
        JSONArray array = json.optJSONArray(title);
        // The search names come from the JSON array under params.title, or from params.names when
        // that key is absent.
        List list = array != null ? JsonLists.toList(array) : names;
        RequestParams params1 = getSettings().requestParams;
        // The search depth is read from the subtitle key and defaults to 7.
        MethodResult loadProbe = loadProbe(webView, clientMatcher, list, params1.json.optInt(params1.subtitle, 7));
        if (loadProbe != null) {
            Object obj = ((ResultValue) loadProbe).get();
            // A match by identity with the known client means it sits directly on the WebView.
            if (obj == requestCallback) {
                stateFlags.loaded = true;
                return stateFlags;
            }
            RequestParams params2 = getSettings().requestParams;
            JSONObject json1 = params2.json;
            String tag = params2.tag;
            List queue = params2.queue;
            JSONArray array1 = json1.optJSONArray(tag);
            // The second search starts from the object found by the first and uses its own name
            // list, from tag or queue, and a depth that defaults to 2.
            List list1 = array1 != null ? JsonLists.toList(array1) : queue;
            RequestParams params3 = getSettings().requestParams;
            MethodResult loadProbe2 = loadProbe(obj, clientMatcher, list1, params3.json.optInt(params3.source, 2));
            if (loadProbe2 != null && ((ResultValue) loadProbe2).get() == requestCallback) {
                // The flag is named failed, but here it means the client was found one object
                // below the first result.
                stateFlags.failed = true;
            }
        }
        return stateFlags;
    }

    public static MethodResult selectClient(WebView webView, ClientMatcher clientMatcher, StateFlags stateFlags) {
        try {
            // With neither flag set, initialisation found nothing, so no search is done and null
            // is returned.
            if (stateFlags.loaded || stateFlags.failed) {
                RequestParams params = getSettings().requestParams;
                JSONObject json = params.json;
                String title = params.title;
                List names = params.names;
                JSONArray array = json.optJSONArray(title);
                List list = array != null ? JsonLists.toList(array) : names;
                RequestParams params1 = getSettings().requestParams;
                MethodResult loadProbe = loadProbe(webView, clientMatcher, list, params1.json.optInt(params1.subtitle, 7));
                if (stateFlags.failed && loadProbe != null) {
                    Object obj = ((ResultValue) loadProbe).get();
                    // The search goes one level deeper only when the found object's runtime class
                    // differs from the declared type of the field that held it, and an exact match
                    // keeps the first result.
                    if (obj != null && !obj.getClass().equals(((ResultValue) loadProbe).field.getType())) {
                        RequestParams params2 = getSettings().requestParams;
                        JSONObject json1 = params2.json;
                        String tag = params2.tag;
                        List queue = params2.queue;
                        JSONArray array1 = json1.optJSONArray(tag);
                        List list1 = array1 != null ? JsonLists.toList(array1) : queue;
                        RequestParams params3 = getSettings().requestParams;
                        loadProbe = loadProbe(obj, clientMatcher, list1, params3.json.optInt(params3.source, 2));
                    }
                }
                // This may still be null when the real WebView yields nothing.
                return loadProbe;
            }
        } catch (Throwable th) {
            ErrorReporter2.report(TAG, StringFog.decrypt("", ""), th, false);
        }
        return null;
    }

    public static MethodResult loadProbe(Object obj, ClientMatcher clientMatcher, List list, int i) {
        // Each call builds a fresh search description: the matcher as model, a ListMatcher over
        // the names as view, priority -1, the given depth, the matcher's class as target type and
        // ListMatcher as result type.
        ModuleRegistry moduleRegistry = ModuleLocator.instance().registry;
        ListMatcher listMatcher = new ListMatcher(list);
        ModuleHolder moduleHolder = new ModuleHolder();
        ModuleConfig moduleConfig = moduleHolder.registry;
        moduleConfig.priority = -1;
        moduleHolder.model = clientMatcher;
        moduleHolder.view = listMatcher;
        moduleConfig.items = list;
        moduleConfig.depth = i;
        moduleConfig.targetType = clientMatcher.getClass();
        moduleHolder.registry.resultType = ListMatcher.class;
        return moduleRegistry.resolve(obj, moduleHolder);
    }

    public static void initClients(Context context) {
        if (!needsClientInit) {
            return;
        }
        // The flag is cleared first, so after a failure the result fields keep their initial
        // values and selectClient returns null.
        needsClientInit = false;
        try {
            WebView webView = new WebView(context);
            // These instances act as known identities that probeClient looks for on the scratch
            // WebView.
            DelegatingWebViewClient delegatingWebViewClient = new DelegatingWebViewClient(null, new DefaultWebViewMatcher());
            webView.setWebViewClient(delegatingWebViewClient);
            DelegatingChromeClient delegatingChromeClient = new DelegatingChromeClient(new DefaultChromeClient());
            webView.setWebChromeClient(delegatingChromeClient);
            clientResult = probeClient(webView, delegatingWebViewClient, new WebViewClientMatcher());
            chromeClientResult = probeClient(webView, delegatingChromeClient, new WebChromeClientMatcher());
        } catch (Throwable th) {
            ErrorReporter2.report(TAG, StringFog.decrypt("", ""), th, false);
        }
    }
}
