/*
 * When executed, hands the wrapped BaseTask to MainThreadPoster.enqueue and does nothing else.
 */
package app.bridge;

/**
 * Task.
 */
public final class ShowTask extends SafeRunnable {
    public final BaseTask owner;

    public ShowTask(BaseTask baseTask) {
        owner = baseTask;
    }

    @Override
    public void execute() {
        MainThreadPoster.enqueue(owner);
    }
}
