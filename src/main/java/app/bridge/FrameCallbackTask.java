/*
 * Runs one tick of a FrameScheduler loop. While the scheduler is running, it posts each registered
 * callback to the scheduler's handler and registers again for the next Choreographer frame; once
 * the scheduler stops, it clears the frame callback and the loop ends.
 */
package app.bridge;

import android.view.Choreographer;

import java.util.HashMap;
import java.util.Set;

public final class FrameCallbackTask
        extends BackgroundTask {
    public final FrameScheduler owner;

    public FrameCallbackTask(FrameScheduler scheduler) {
        this.owner = scheduler;
    }

    @Override
    public final void execute() {
        FrameScheduler scheduler = this.owner;
        if (scheduler.running) {
            // Iterates over a copy, so callbacks added or removed during posting leave this
            // iteration undisturbed.
            HashMap callbacks = new HashMap<>(scheduler.callbacks);
            for (FrameTarget key : (Set<FrameTarget>) callbacks.keySet()) {
                this.owner.handler.post((Runnable) callbacks.get(key));
            }

            FrameScheduler current = this.owner;
            // The FrameCallbackTask2 is created once and then reused for every later frame.
            if (current.frameCallback == null) {
                current.frameCallback = new FrameCallbackTask2(this);
            }

            Choreographer.getInstance().postFrameCallback(this.owner.frameCallback);
            return;
        }
        scheduler.frameCallback = null;

    }
}
