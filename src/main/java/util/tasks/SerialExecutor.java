/*
 * Runs queued work one job at a time on a backing ExecutorService by chaining each job onto the
 * Task of the job before it. The lock guards tail, the current end of the chain, so that jobs
 * enqueued concurrently still each link onto the previous one.
 */
package util.tasks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class SerialExecutor implements Executor {
    private final Object lock = new Object();

    private final ExecutorService executorService;

    private Task tail = Tasks.forResult(null);

    SerialExecutor(ExecutorService executorService) {
        this.executorService = executorService;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    /**
     * continueWithTask runs the next job whether the previous one succeeded or failed. An
     * exception thrown by r fails only the returned Task.
     */
    public Task enqueue(Runnable r) {
        synchronized (lock) {
            return ( tail = tail.continueWithTask(
                    executorService,
                    (Continuation<Void, Task<Void>>) task -> {
                        r.run();
                        return Tasks.forResult(null);
                    }));
        }
    }

    @Override
    public void execute(Runnable r) {
        // Bypasses the chain, so work passed here is not ordered with enqueued jobs.
        executorService.execute(r);
    }

    /**
     * The chain waits for the Task returned by r before it starts the next job. A result that is
     * not a Task makes this link fail with a ClassCastException.
     */
    public Task enqueueCallable(Callable r) {
        synchronized (lock) {
            return ( tail = tail.continueWithTask(
                    executorService,
                    (Continuation<Void, Task<Void>>) task -> (Task<Void>) r.call()));
        }
    }
}
