/*
 * Runs a deferred request. It first unregisters itself from the task manager's registry, then,
 * unless the manager is disabled, starts a new ExecutorTask for the same callback and request.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.concurrent.Executors;

public final class BackgroundDispatch implements Action2 {
    public final ExecutorTask manager;
    public final AdQualityListener callback;
    public final RequestData request;

    public BackgroundDispatch(ExecutorTask fetcherTask, AdQualityListener callback, RequestData request) {
        this.manager = fetcherTask;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void perform() {
        // Removal happens under the registry lock and before the disabled check, so the pending
        // entry is dropped even when nothing runs.
        synchronized (this.manager.taskManager.registry) {
            this.manager.taskManager.registry.event2.remove(this);
        }
        TaskManager taskManager = this.manager.taskManager;
        if (taskManager.disabled) {
            Logger.log(TaskManager.TAG, StringFog.decrypt("", ""));
            return;
        }
        ExecutorTask task = new ExecutorTask(taskManager, this.callback, this.request);
        try {
            // A new single-thread executor is created for each call; a failure to start is
            // reported, not thrown.
            Executors.newSingleThreadExecutor().execute(task);
        } catch (Throwable e) {
            ErrorReporter2.reportException(AsyncRunner.TAG, StringFog.decrypt("", ""), e, false);
        }
    }
}
