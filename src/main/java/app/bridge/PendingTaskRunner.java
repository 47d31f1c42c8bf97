/*
 * Runs one step of trying candidate adapters in order. It removes the first adapter and the format
 * at the same position from the AdLoadTask's lists, which are shared and changed in place. It then
 * dispatches a TaskOwnerHolder for that pair with a follow-up task attached.
 */
package app.bridge;

import android.content.Context;

import java.util.ArrayList;

public final class PendingTaskRunner extends SafeRunnable {
    public final AdLoadTask state;

    public PendingTaskRunner(AdLoadTask state) {
        super();
        this.state = state;
    }

    @Override
    public final void execute() {
        MediationManager host = this.state.host;
        Context appContext = this.state.context;
        ArrayList adapters = this.state.candidates;
        ArrayList formats = this.state.fallbacks;
        LoadFinishedTask fallback = this.state.callback;

        AdAdapterBase adapter = null;

        String tag = MediationManager.TAG;

        // With no candidates left, nothing is dispatched and the callback is not run from here.
        if (!adapters.isEmpty()) {
            adapter = (AdAdapterBase) adapters.remove(0);
            // Formats pair with adapters by position, so the formats list needs at least as many
            // entries as the adapters list, or this remove throws.
            Object decodedFormat = formats.remove(0);

            String format = (String) decodedFormat;
            SafeRunnable nextTask = fallback;

            // Example: with adapters [A, B], this run dispatches A with a new AdLoadTask over [B].
            // That task's run dispatches B with the original callback as its follow-up.
            if (!adapters.isEmpty()) {
                nextTask = new AdLoadTask(host, appContext, adapters, formats, fallback);
            }

            TaskOwnerHolder ownerTask = new TaskOwnerHolder(host, format, appContext, adapter, nextTask);
            MainThreadPoster.dispatch(ownerTask);
        }
    }
}
