/*
 * A guarded task whose execute step simply runs the wrapped action.
 */
package app.bridge;

public final class RunnableTask extends GuardedTask {
    public final Action action;

    public RunnableTask(Action action) {
        this.action = action;
    }

    @Override // app.bridge.GuardedTask
    public final void execute() {
        action.run();
    }
}
