/*
 * Starts the SDK in a fixed order. It first initializes the activity tracker with the application
 * and activity, then posts an InitTask for the controller through MainThreadPoster, and finally
 * starts StartupService.
 */
package app.bridge;

import android.app.Activity;
import android.app.Application;

public abstract class SdkStarter {

    public static void start(Application application, Activity activity) {
        ActivityTrackerBase.getInstance().init(application, activity);
        SdkController controller = SdkController.getInstance();
        // Holding the controller's monitor keeps the task's creation and posting from interleaving
        // with other code synchronized on the controller.
        synchronized (controller) {
            InitTask task = new InitTask(controller);
            MainThreadPoster.post(task);
        }
        StartupService.getInstance().start();
    }
}
