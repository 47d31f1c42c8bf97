package app.bridge;

import android.app.Activity;
import android.os.Bundle;

public final class SavedStateTask extends SafeRunnable {
    public final Bundle savedState;
    public final Activity activity;
    public final ResourceEntry controller;

    public SavedStateTask(ResourceEntry controller, Activity activity, Bundle savedInstanceState) {
        this.controller = controller;
        this.activity = activity;
        this.savedState = savedInstanceState;
    }

    @Override
    public final void execute() {
        // only respond to the correct hosting activity
        if(ResourceEntry.shouldHandle(controller, activity) ) {

            // clear active flag
            controller.active = false;

            // if restoring, retrieve previous state
            if (savedState != null) {
                controller.restoring = savedState.getBoolean(ResourceEntry.RESTORE_KEY);

                // if restoring, force activation
                if (controller.restoring) {
                    controller.active = true;
                }

                // set initialized flag
                controller.ready = true;
            }

            // otherwise, initialize
            else {
                controller.restoring = false;
            }
        }
    }
}
