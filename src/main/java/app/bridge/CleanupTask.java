/*
 * Background task that runs Initializer cleanup on the initializer it reaches through the init
 * runnable's task.
 */
package app.bridge;

public final class CleanupTask extends AsyncTask {
    public final InitRunnable runnable;

    @Override
    public final void execute() {
        Initializer.cleanup(this.runnable.task.initializer);
    }

    public CleanupTask(InitRunnable runnable) {
        this.runnable = runnable;
    }
}
