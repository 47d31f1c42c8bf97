/*
 * Packs a NetworkHub, a Context, candidate and fallback name lists and a callback into one task.
 * When run, it wraps itself in a PendingTaskRunner and hands it to MainThreadPoster.execute
 * together with the executor from BaseConfig.
 */
package app.bridge;

import android.content.Context;

import java.util.ArrayList;

public final class AdLoadTask extends SafeRunnable {
    public final ArrayList candidates;
    public final NetworkHub host;
    public final Context context;
    public final RunnableWrapper callback;
    public final ArrayList fallbacks;

    public AdLoadTask(NetworkHub host, Context context, ArrayList candidateNames, ArrayList fallbackNames, RunnableWrapper callback) {
        super();
        this.host = host;
        this.context = context;
        this.candidates = candidateNames;
        this.fallbacks = fallbackNames;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        // Only scheduling happens here. The work is done by the PendingTaskRunner, which is given
        // this task with all its fields.
        MainThreadPoster.execute(new PendingTaskRunner(this), BaseConfig.get().getExecutor());
    }
}
