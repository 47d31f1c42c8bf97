/*
 * Adds background and foreground notifications to the standard Activity lifecycle callbacks.
 */
package app.bridge;

import android.app.Activity;
import android.app.Application;

public interface ActivityCallbacks extends Application.ActivityLifecycleCallbacks
{

    void onActivityBackground(Activity activity);

    void onActivityForeground(Activity activity);

}
