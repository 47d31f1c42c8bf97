/*
 * Each layout change is turned into an argument list by WebBridgeFunctions.mergeArgs, using the
 * configured view list. The deferred flag decides whether the Dispatcher receives the list at once
 * on the calling thread, or whether a LayoutTask carrying it is posted to the main thread.
 */
package app.bridge;

import android.view.View;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards layout changes of its view, either dispatching the evaluated data
 * directly or posting it to the main thread.
 */
public final class ViewLayoutListener implements View.OnLayoutChangeListener {
    public final WebBridgeFunctions adapter;
    public final Dispatcher tracker;
    public final AdContext scope;
    public final AdRequest2 placement;
    public final List viewList;
    public final boolean deferred;

    public ViewLayoutListener(WebBridgeFunctions adapter, Dispatcher tracker, AdContext scope,
                              AdRequest2 placement, List viewList, boolean deferred) {
        this.adapter = adapter;
        this.viewList = viewList;
        this.deferred = deferred;
        this.tracker = tracker;
        this.placement = placement;
        this.scope = scope;
    }

    /**
     * Dispatches the given layout change event.
     */
    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int x, int y, int xx, int yy) {
        try {
            // The merged arguments combine viewList with this listener, the view and the eight new
            // and old edge coordinates, in callback order.
            ArrayList outputs = WebBridgeFunctions.mergeArgs(adapter, viewList, new Object[]{this, view, left, top, right, bottom, x, y, xx, yy});
            if (deferred) {
                // In this branch the dispatch runs on the thread that delivered the layout
                // callback, with the placement and its requestId.
                tracker.dispatch(placement, placement.requestId, scope, outputs);
            } else {
                MainThreadPoster.post(new LayoutTask(this, outputs));
            }
        } catch (Throwable error) {
            // Any Throwable is reported, with the scope's tag and a message ending in the
            // tracker's name, and then swallowed so it does not escape into the view's layout
            // pass.
            ErrorReporter2.report(scope.tag(), StringFog.decrypt("", "") + tracker.name, error, false);
        }
    }
}
