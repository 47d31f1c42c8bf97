/*
 * Asks the mediation manager to load an ad for the given ad unit id, using the holder's context,
 * placement, params and callback. It does nothing if the manager has been cancelled. If loading
 * throws, it sends a load error to the init callback on the UI thread, stores the root cause's
 * text under the placement in the manager's loaded-ads map, and reports the error.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

public final class ReportErrorTask extends AsyncTask {
    public final TaskOwnerHolder owner;
    public final String adUnitId;

    public ReportErrorTask(TaskOwnerHolder taskOwnerHolder, String str) {
        this.owner = taskOwnerHolder;
        this.adUnitId = str;
    }

    @Override
    public final void execute() {
        // The cancel flag is checked only once, before loading starts.
        if (this.owner.manager.cancelled.get()) {
            return;
        }
        Logger.info(StringFog.decrypt("", ""),
                StringFog.decrypt("", "") + this.adUnitId);
        try {
            TaskOwnerHolder taskOwnerHolder = this.owner;
            taskOwnerHolder.manager.loadAd(taskOwnerHolder.context, taskOwnerHolder.placement, this.adUnitId, taskOwnerHolder.params, taskOwnerHolder.callback);
        } catch (Throwable th) {
            CacheStore cacheStore = this.owner.manager.initCallback;
            // Without an init callback, no UI-thread error is delivered, but the failure is still
            // recorded and reported.
            if (cacheStore != null) {
                MainThreadPoster.runOnUiThread(new ErrorCallback(cacheStore, this.adUnitId, ErrorType.LOAD_ERROR));
            }
            HashMap loadedAdsOf = MediationManager.getLoadedAdsOf(this.owner.manager);
            String str = this.owner.placement;
            Throwable rootCause = th;
            // This walks to the innermost cause. For example, a RuntimeException that wraps an
            // IOException stores the IOException's toString.
            while (rootCause.getCause() != null) {
                rootCause = rootCause.getCause();
            }
            loadedAdsOf.put(str, rootCause.toString());
            ErrorReporter2.report(StringFog.decrypt("", ""),
                    StringFog.decrypt("", "") + this.adUnitId, th, true,
                    true, true);
        }
    }
}
