/*
 * Background task that starts initialization at most once while a listener is pending.
 */
package app.bridge;

public final class InitTask extends AsyncTask {
    public final Initializer initializer;

    public InitTask(Initializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public final void execute() {
        Initializer initializer = this.initializer;
        // The listener is set before the post, so a second execute cannot post another runnable.
        if (initializer.pendingListener == null) {
            initializer.pendingListener = new InitListener(this);
            initializer.handler.post(new InitRunnable(this));
        }
    }
}
