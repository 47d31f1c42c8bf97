/*
 * When the task executes, runs the Runnable held by the RunnableWrapper on the thread that calls
 * execute.
 */
package app.bridge;

public final class RunnableTask3 extends AsyncTask {
    public final RunnableWrapper wrapper;

    public RunnableTask3(RunnableWrapper runnableWrapper) {
        this.wrapper = runnableWrapper;
    }

    @Override
    public final void execute() {
        this.wrapper.runnable.run();
    }
}
