/*
 * Runs its delegate at most once across all tasks that share the same AtomicBoolean.
 */
package app.bridge;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RunOnceTask extends SafeRunnable {
    public final SafeRunnable delegate;
    public final AtomicBoolean started;

    public RunOnceTask(AtomicBoolean started, SafeRunnable delegate) {
        this.started = started;
        this.delegate = delegate;
    }

    @Override
    public final void execute() {
        // compareAndSet lets exactly one caller flip false to true, even across threads. Every
        // later call sees true and skips the delegate.
        if (started.compareAndSet(false, true)) {
            delegate.run();
        }
    }
}
