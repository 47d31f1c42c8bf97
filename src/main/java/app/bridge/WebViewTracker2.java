/*
 * Tracks ad-related views and attaches a configured scanner to each matching WebView, driven by a
 * CachePayload parsed from JSON. The constructor registers an attach listener with ListenerHub.
 * handleView resolves the configured class, skips views from excluded activities, and posts a
 * ViewRefreshTask to the main thread. scanViews filters a batch of views by package prefix and
 * dispatcher, then either reports each view itself or searches it for WebViews and sets up a
 * ViewScanner for each new one. The view maps use weak keys, so collected views drop out of them.
 * release removes the listeners and is also called when handleView fails.
 */
package app.bridge;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONObject;

public final class WebViewTracker2 extends AdEventTracker {

    public static final String TAG = StringFog.decrypt("", "");

    /**
     * Replaced in the constructor by a payload parsed from the given JSON.
     */
    public CachePayload config = new CachePayload();

    /**
     * Resolved from config.targetClassName on the first handleView call and kept afterwards, so
     * later calls skip the lookup.
     */
    public Class targetClass;

    /**
     * Holds the scanner for each WebView. Weak keys let a collected view drop its scanner.
     */
    public final WeakHashMap scanners = new WeakHashMap();

    /**
     * Marks views that were already handled, each mapped to this tracker. Checks against it
     * prevent repeat reports and repeat scanner attachment.
     */
    public final WeakHashMap trackedViews = new WeakHashMap();

    public final LayoutChangeListener layoutListener;

    public final AttachListener attachListener;

    /**
     * Records which views have layoutListener installed, so release can remove it from each one.
     */
    public final WeakHashMap layoutListenedViews = new WeakHashMap();
    public final ArrayList pendingViews = new ArrayList();

    /**
     * Optional dispatcher and context. When it is null, scanViews skips both the prefix filter and
     * the dispatcher filter.
     */
    public ParamsA bridge;

    public WebViewTracker2(JSONObject jSONObject, ParamsA params) {
        super();
        this.config = new CachePayload(jSONObject);
        this.bridge = params;
        this.layoutListener = new LayoutChangeListener(this);
        this.attachListener = new AttachListener(this);
        // Registration with the hub comes last, after the config, bridge and both listeners are
        // set.
        ListenerHub.getInstance().addListener(this.attachListener);
    }

    public final void handleView(View view) {
        try {
            if (this.targetClass == null) {
                // If the class is missing, the exception goes to the catch below, which logs it
                // and releases the tracker.
                this.targetClass = Class.forName(this.config.targetClassName);
            }
            Activity current = ActivityTrackerBase.getInstance().getCurrentActivity();
            // Nothing is posted while no activity is current.
            if (current != null) {
                // With no exclusions every view is refreshed. Otherwise a view is skipped only
                // when its own activity is found and its class name is on the list, so views with
                // no activity still pass.
                if (this.config.excludedActivities.isEmpty()) {
                    MainThreadPoster.postToMain(new ViewRefreshTask(this, current, view));
                    return;
                }
                Activity viewActivity = ViewUtils.getActivity(view);
                if (viewActivity == null || !this.config.excludedActivities.contains(viewActivity.getClass().getName())) {
                    MainThreadPoster.postToMain(new ViewRefreshTask(this, current, view));
                }
            }
        } catch (Throwable th) {
            Logger.log(TAG, StringFog.decrypt("", "") + this.config.targetClassName + StringFog.decrypt("", "") + th.getLocalizedMessage());
            release();
        }
    }

    public final void release() {
        this.delegate = null;
        ListenerHub.getInstance().removeListener(this.attachListener);
        // The key set is copied and the map cleared before removal, so the loop works on a stable
        // set of views.
        HashSet hashSet = new HashSet(this.layoutListenedViews.keySet());
        this.layoutListenedViews.clear();
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            ((View) it.next()).removeOnLayoutChangeListener(this.layoutListener);
        }
    }

    /**
     * Processes a batch of views for the given tracker, one view at a time, and each filter that
     * rejects a view moves on to the next view.
     */
    public static void scanViews(WebViewTracker2 webViewTracker2, ArrayList arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            View view = (View) arrayList.get(i);
            CachePayload cachePayload = webViewTracker2.config;
                if (webViewTracker2.bridge != null) {
                    List list = cachePayload.packagePrefixes;
                    // The prefix filter applies only when prefixes are listed. An empty or missing
                    // list sends every view straight to the dispatcher check.
                    if (list != null && !list.isEmpty()) {
                        String name = view.getClass().getPackage().getName();
                        Iterator it = list.iterator();
                        String matched = null;
                        while (it.hasNext()) {
                            String prefix = (String) it.next();
                            if (!TextUtils.isEmpty(prefix)) {
                                // Each prefix is split on an encoded separator and cut to its
                                // first three segments before matching. Segments a, b, c, d keep
                                // only a, b, c, rejoined with the encoded joiner.
                                List asList = Arrays.asList(prefix.split(StringFog.decrypt("", "")));
                                if (asList.size() > 3) {
                                    prefix = TextUtils.join(StringFog.decrypt("", ""), asList.subList(0, 3));
                                }
                            } else {
                                prefix = null;
                            }
                            // The first prefix that the view's package name starts with wins;
                            // empty prefixes never match.
                            if (!TextUtils.isEmpty(prefix) && name.startsWith(prefix)) {
                                matched = prefix;
                                break;
                            }
                        }
                        // skip views whose package matches none of the configured prefixes
                        if (matched == null) {
                            continue;
                        }
                    }
                    ParamsA params = webViewTracker2.bridge;
                    Dispatcher dispatcher = params.dispatcher;
                    AdContext context = params.context;
                    AdRequest2 request = context.request;
                    // The dispatcher gets the view as its only argument, and a false result skips
                    // the view.
                    if (!dispatcher.evaluate(request, request.options, context, Collections.singletonList(view)).asBoolean()) {
                        continue;
                    }
                }
            // Here the view itself is reported. The first sighting records it and reports it, and
            // later sightings report again only when reportRepeated is set.
            if (cachePayload.trackAllViews) {
                if (webViewTracker2.trackedViews.get(view) == null) {
                    webViewTracker2.trackedViews.put(view, webViewTracker2);
                    webViewTracker2.reportView(new JSONObject(), view, null);
                } else if (cachePayload.reportRepeated) {
                    webViewTracker2.reportView(new JSONObject(), view, null);
                }
            } else {
                Class cls = WebView.class;
                ArrayList webViews = new ArrayList();
                // Collects WebViews inside the view within the configured depth, limit and filter.
                // The root is added below when it is itself a WebView.
                ViewUtils.findViews(view, cls, null, false, cachePayload.scanDepth, cachePayload.scanLimit, cachePayload.scanFilter, webViews);
                if (view instanceof WebView) {
                    webViews.add((WebView) view);
                }
                Iterator webViewIterator = webViews.iterator();
                while (webViewIterator.hasNext()) {
                    WebView webView = (WebView) webViewIterator.next();
                    // A WebView gets a scanner only once, and only when its class name starts with
                    // webViewClassPrefix.
                    if (webViewTracker2.trackedViews.get(webView) == null && webView.getClass().getName().startsWith(cachePayload.webViewClassPrefix)) {
                        ViewScanner scanner = new ViewScanner();
                        webViewTracker2.scanners.put(webView, scanner);
                        String ruleValue = cachePayload.ruleValue;
                        // keywords is null when the configured keyword string is empty; otherwise
                        // it is split on an encoded separator.
                        List keywords = TextUtils.isEmpty(cachePayload.keywords) ? null : Arrays.asList(cachePayload.keywords.split(StringFog.decrypt("", "")));
                        boolean captureEnabled = cachePayload.captureEnabled;
                        boolean deepScan = cachePayload.deepScan;
                        boolean ruleStrict = cachePayload.ruleStrict;
                        scanner.callback = new TrackerCallback(webViewTracker2);
                        scanner.captureEnabled = captureEnabled;
                        scanner.urlRule = new UrlRule(ruleValue, ruleStrict);
                        scanner.deepScan = deepScan;
                        scanner.keywords = keywords;
                        // All settings are applied before attach. viewId is the hex form of the
                        // view's hash code, so 255 becomes "ff".
                        scanner.attach(webView);
                        scanner.viewId = Integer.toHexString(webView.hashCode());
                        // Recording the WebView here makes later batches skip it.
                        webViewTracker2.trackedViews.put(webView, webViewTracker2);
                    }
                }
            }
        }
    }

    @Override
    public final String getScreenName(Object obj) {
        // Every call returns null, but the cast still throws ClassCastException for a non-Activity
        // argument.
        Activity activity = (Activity) obj;
        return null;
    }
}
