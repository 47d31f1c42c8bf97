/*
 * Bundles four executors so callers can choose where work runs: one thread for disk work, a pool
 * of three threads for network work, a second, separate single thread returned by
 * backgroundExecutor, and one that hands tasks to the main thread. Every AppExecutors instance
 * creates its own threads.
 */
package app.common.prefs;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {
    private final Executor diskIO;
    private final Executor mainThread;
    private final Executor networkIO;
    private final Executor singleThread;

    /**
     * Arguments come in the order disk, network, main thread; the background executor is always
     * created here rather than passed in.
     */
    private AppExecutors(Executor executor, Executor executor2, Executor executor3) {
        this.diskIO = executor;
        this.networkIO = executor2;
        this.mainThread = executor3;
        this.singleThread = Executors.newSingleThreadExecutor();
    }

    public Executor diskIO() {
        return this.diskIO;
    }

    public Executor networkIO() {
        return this.networkIO;
    }

    public Executor backgroundExecutor() {
        return this.singleThread;
    }

    public AppExecutors() {
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3), new MainThreadExecutor());
    }

    private static class MainThreadExecutor implements Executor {
        private Handler handler = new Handler(Looper.getMainLooper());

        private MainThreadExecutor() {
        }

        @Override // java.util.concurrent.Executor
        public void execute(Runnable runnable) {
            // Posting to the main Looper's Handler means tasks never run inline: they run later on
            // the UI thread, in the order they were posted.
            this.handler.post(runnable);
        }
    }
}
