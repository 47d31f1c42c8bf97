/*
 * Forwards an activity pause to the owning entry's handler, but only when ResourceEntry.isActive
 * confirms that entry still matches this activity at run time.
 */
package app.bridge;

import android.app.Activity;

public final class ActivityPausedTask extends SafeRunnable {
    public final ResourceEntry owner;
    public final Activity activity;

    public ActivityPausedTask(ResourceEntry resourceEntry, Activity activity) {
        this.owner = resourceEntry;
        this.activity = activity;
    }

    @Override
    public void execute() {
        if (ResourceEntry.isActive(this.owner, this.activity)) {
            this.owner.handler.onActivityPaused(this.activity);
        }
    }
}
