/*
 * Runs as a guarded task that, when executed, hands its stored activity to ActivityTracker.track.
 */
package app.bridge;

import android.app.Activity;

public final class ActivityCallbackTask extends GuardedTask {
    public final Activity activity;

    public ActivityCallbackTask(Activity activity) {
        this.activity = activity;
    }

    @Override // app.bridge.GuardedTask
    public final void execute() {
        ActivityTracker.track(activity);
    }
}
