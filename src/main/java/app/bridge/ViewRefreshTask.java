/*
 * Refills the owner's pendingViews with views matching owner.targetClass and the owner's config
 * filters. It searches under the given view or, when none is given, the whole activity. It then
 * scans a snapshot of the result, either posted to the main thread or inline, depending on config.
 */
package app.bridge;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

public final class ViewRefreshTask extends SafeRunnable {
    public final WebViewTracker2 owner;
    public final Activity activity;
    public final View view;

    public ViewRefreshTask(WebViewTracker2 owner, Activity activity, View view) {
        this.owner = owner;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void execute() {
        // Clearing first keeps views found by an earlier run from carrying over into this one.
        owner.pendingViews.clear();

        // Search below the given view when there is one, otherwise in the whole activity.
        if (view != null) {
            ViewUtils.collectFromView(view, owner.targetClass,
                    null, false,
                    owner.config.deepScan,
                    owner.config.filters,
                    owner.config.extraFilters,
                    owner.pendingViews);
        } else {
            ViewUtils.collectFromActivity(activity, owner.targetClass, -1,
                    null, false,
                    owner.config.deepScan,
                    owner.config.filters,
                    owner.config.extraFilters,
                    owner.pendingViews);
        }

        // The given view itself is tested here and added when it matches.
        if (ViewUtils.matches(view, owner.targetClass, null,
                owner.config.filters,
                owner.config.extraFilters
        )) {
            owner.pendingViews.add(view);
        }

        // Scanning works on a copy, so later changes to pendingViews by another run cannot alter
        // the list being scanned.
        final ArrayList<View> viewsToScan = new ArrayList<>(owner.pendingViews);
        if (owner.config.scanOnMainThread) {
            MainThreadPoster.post(new ScanViewsTask(this, viewsToScan));
        } else {
            WebViewTracker2.scanViews(owner, viewsToScan);
        }
    }
}
