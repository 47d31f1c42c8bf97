package util.tasks;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TaskRace {

  /**
   * Runs the continuation on the thread that completes the task, with no extra hop.
   */
  private static final Executor DIRECT_EXECUTOR =
      new Executor() {
        @Override
        public void execute(Runnable r) {
          r.run();
        }
      };

  /**
   * Returns a {@link Task} that takes the result or exception of whichever of {@code t1} or
   * {@code t2} first succeeds or fails; it is cancelled only once both are cancelled.
   */
  @SuppressWarnings("unchecked")
  public static <T> Task<T> firstSuccessful(Task<T> t1, Task<T> t2) {
    CancellationTokenSource cts = new CancellationTokenSource();
    TaskCompletionSource<T> res = new TaskCompletionSource<>(cts.getToken());
    // The first cancellation only sets this flag. The second one sees true and cancels the result.
    AtomicBoolean oneAlreadyFailed = new AtomicBoolean(false);

    Continuation<T, Task<Void>> bridge =
        winner -> {
          if (winner.isSuccessful()) {
            // trySet means the task that finishes second is ignored. If one task is cancelled and
            // the other fails, the failure wins.
            res.trySetResult(winner.getResult());
          } else if (winner.getException() != null) {
            res.trySetException(winner.getException());
          } else {
            // Cancelled
            if (oneAlreadyFailed.getAndSet(true)) {
              // Both tasks were cancelled
              cts.cancel();
            }
          }
          // The returned Task is never used.
          return Tasks.forResult(null);
        };
    t1.continueWithTask(DIRECT_EXECUTOR, bridge);
    t2.continueWithTask(DIRECT_EXECUTOR, bridge);

    return res.getTask();
  }

}
