/*
 * Adapts a TaskEntry to Runnable; each run() call invokes the entry's callback once.
 */
package app.task;

public final class TaskRunnable implements Runnable {
    public final TaskEntry task;

    public TaskRunnable(TaskEntry task) {
        this.task = task;
    }
    @Override
    public final void run() {
        task.callback.invoke();
    }
}
