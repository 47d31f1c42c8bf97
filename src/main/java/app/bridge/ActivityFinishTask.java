/*
 * Reacts to a lifecycle callback for a ResourceEntry. It acts only when ResourceEntry.shouldHandle
 * accepts this activity: it always posts a FinishTask to the main thread, and releases the entry
 * only while the entry is active, not yet released and the activity is finishing.
 */
package app.bridge;

import android.app.Activity;

public final class ActivityFinishTask extends SafeRunnable {
    public final Activity activity;
    public final ResourceEntry controller;

    public ActivityFinishTask(ResourceEntry controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final void execute() {
        // only respond to the correct hosting activity
        if (ResourceEntry.shouldHandle(controller, activity)) {

            MainThreadPoster.postTask(new FinishTask(this));

            if (controller.active) {
                if (!controller.released) {
                    // isFinishing is false when the activity stops without finishing, so in that
                    // case the entry stays held.
                    if (activity.isFinishing()) {
                        controller.release(activity);
                        // Restoring is cleared after the release, so a later state check does not
                        // treat the released entry as one being restored.
                        controller.restoring = false;
                    }
                }
            }
        }
    }
}
