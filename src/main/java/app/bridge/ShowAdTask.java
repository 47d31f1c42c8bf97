/*
 * A guarded task that marks the shared show state as shown and then passes the activity to the
 * state's handler.
 */
package app.bridge;

import android.app.Activity;

public final class ShowAdTask extends GuardedTask {
    public final ShowState state;
    public final Activity activity;

    public ShowAdTask(ShowState showState, Activity activity) {
        state = showState;
        this.activity = activity;
    }

    @Override // app.bridge.GuardedTask
    public final void execute() {
        ShowState showState = state;
        // The flag is set before the handler check, so it becomes true even when no handler is
        // attached.
        showState.shown = true;
        ActivityHandler handler = showState.handler;
        if (handler != null) {
            handler.handle(activity);
        }
    }
}
