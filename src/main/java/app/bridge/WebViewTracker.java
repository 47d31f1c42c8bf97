/*
 * Tracks WebViews that appear inside shown views. configure builds a TrackerConfig from JSON,
 * resolves the configured view class and, only when that succeeds, subscribes to
 * ViewVisibilityMonitor. When a view is shown, its first descendant of that class is reported once
 * through loadViews and remembered in trackedViews; when the view is hidden, the descendant is
 * forgotten and refresh runs. If no such descendant exists yet, a layout listener on a container
 * whose class name starts with the configured prefix retries the lookup on a later layout.
 */
package app.bridge;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.WeakHashMap;

import org.json.JSONObject;

public final class WebViewTracker extends WebViewAdTracker implements ViewVisibilityListener, View.OnLayoutChangeListener {
	public static final String TAG2 = StringFog.decrypt("", "");
	public Class viewClass;
	public TrackerConfig config;
	/**
	 * Weak keys let tracked views be collected once nothing else holds them; the Boolean value
	 * only marks presence.
	 */
	public final WeakHashMap trackedViews;
	public WebViewTracker(JSONObject webView) {
		super(null);
		this.trackedViews = new WeakHashMap();
		// This default is replaced at once by the TrackerConfig that configure builds.
		this.config = new TrackerConfig();
		this.configure(webView);
	}

	@Override
	public final View findView(Object context) {
		View root = (View) context;
		return root;
	}

	@Override
	public final AdTracker createState() {
		return new DefaultAdTracker();
	}

	@Override
	public final void collectViews(Object object, ArrayList views) {
		View v = (View) object;
		Class<WebView> clazz = WebView.class;
		TrackerConfig config = this.config;
		ViewUtils.collectViews(v, clazz, config.scanOptions, true, false, null, config.scanFilter, views);
	}

	/**
	 * The tracker serves as its own ActionHandler.
	 */
	@Override
	public final ActionHandler createTracker() {
		return this;
	}

	public final void configure(JSONObject webView) {
		TrackerConfig config = new TrackerConfig(webView);
		// settings is the inherited field, and it and config now point at the same TrackerConfig.
		this.settings = config;
		this.config = config;
		try {
			this.viewClass = Class.forName(config.viewClassName);
		} catch (ClassNotFoundException nf) {
			Logger.log(TAG2, StringFog.decrypt("", "") + config.viewClassName
					+ StringFog.decrypt("", "") + nf.getLocalizedMessage());
			// If the class is missing, viewClass keeps its earlier value (null on the first call)
			// and this tracker is not added to the visibility monitor.
			return;
		}
		ViewVisibilityMonitor.getInstance().addListener(this);
	}

	@Override
	public final void onViewShown(View view) {
		View v = findViewByClass(view, viewClass);
		if (v == null) {
			// With no matching descendant, a container matched by class-name prefix gets a layout
			// listener so the search can retry after layout. With an empty prefix, nothing is
			// retried.
			if (!TextUtils.isEmpty(config.containerClassPrefix)) {
				View target = findViewByClassName(view, config.containerClassPrefix);
				if (target != null) {
					target.addOnLayoutChangeListener(this);
				}
				return;
			}
			return;
		}
		// The map check makes the load happen once per view until onViewHidden removes it. The id
		// is the view's hash code in hex; for example, 255 gives "ff".
		if (!this.trackedViews.containsKey(v)) {
			this.trackedViews.put(v, Boolean.TRUE);
			String str = Integer.toHexString(v.hashCode());
			loadViews(new JSONObject(), v, str);
		}
	}

	@Override
	public final void onViewHidden(View view) {
		View v = findViewByClass(view, viewClass);
		if (v != null && this.trackedViews.remove(v) != null) {
			// refresh receives the outer shown view, not the found WebView.
			refresh(view);
		}
	}

	@Override
	public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		try {
			View view = findViewByClass(v, viewClass);
			if (view == null) return;
			if (!this.trackedViews.containsKey(view)) {
				this.trackedViews.put(view, Boolean.TRUE);
				String str = Integer.toHexString(view.hashCode());
				loadViews(new JSONObject(), view, str);
			}
			// The listener removes itself only after a match, so layouts without the view class
			// keep it attached.
			v.removeOnLayoutChangeListener(this);
		} catch (Throwable th) {
			ErrorReporter2.report(TAG2, StringFog.decrypt("", ""), th, false);
		}
	}

	/**
	 * Depth-first, pre-order search of descendants only. target itself is never tested, and a
	 * non-ViewGroup yields null.
	 */
	public static View findViewByClass(View target, Class viewClass) {
		if (target instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) target;
			for (int i = 0; i < vg.getChildCount(); i++) {
				View child = vg.getChildAt(i);
				if (viewClass.isAssignableFrom(child.getClass())) {
					return child;
				}
				View result = findViewByClass(child, viewClass);
				if (result != null) {
					return result;
				}
			}
		}
		return null;
	}

	/**
	 * Uses the same traversal as findViewByClass, but matches on a prefix of the fully qualified
	 * class name.
	 */
	public static View findViewByClassName(View target, String className) {
		if (target instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) target;
			for (int i = 0; i < vg.getChildCount(); i++) {
				View child = vg.getChildAt(i);
				if (child.getClass().getName().startsWith(className)) {
					return child;
				}
				View result = findViewByClassName(child, className);
				if (result != null) {
					return result;
				}
			}
		}
		return null;
	}
}
