/*
 * Runs the holder's runnable inside SafeRunnable's execute. The runnable field is read only when
 * the task actually executes.
 */
package app.bridge;

public final class RunnableTask2 extends SafeRunnable {
    
    public final RunnableHolder task;
    
    public RunnableTask2(RunnableHolder holder) {
        super();
        this.task = holder;
    }
    
    @Override
    public final void execute() {
        this.task.runnable.run();
    }
}
