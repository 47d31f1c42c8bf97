/*
 * Checks and requests runtime permissions. request marks each permission as asked in shared
 * preferences before launching, and hasAskedBefore reads that mark later. It then registers a
 * one-shot launcher with the activity's result registry, launches it, and reports to the callback
 * when the result arrives.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telsaren.colorbook.CBApp;

import java.util.Map;

/** Runtime permissions: whether one is granted or was asked for, and asking with a callback. */
public class PermissionUtil {
    private static final String PREFS = "permission_asked";
    /**
     * Gives each registration its own key, so overlapping requests don't collide in the registry.
     */
    private static int requestCount;

    public static boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(CBApp.context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasAskedBefore(Context context, String permission) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(permission, false);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /** Asks for the permissions; the callback hears onGranted when all were granted, else onDenied. */
    public static void request(Activity activity, String[] permissions, PermissionCallback callback) {
        for (String permission : permissions) {
            activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(permission, true).apply();
        }
        // A one-element array lets the result lambda reach the launcher, which is assigned only
        // after the lambda is built.
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // The activity must be a ComponentActivity, or this cast throws.
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "permission_" + (requestCount++), new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    // Unregistering on the first result removes this one-shot entry from the
                    // registry.
                    launcher[0].unregister();
                    // An empty result, as when the request is cancelled, counts as denied, as does
                    // any single refusal.
                    if (result.isEmpty() || result.containsValue(false)) {
                        callback.onDenied();
                    } else {
                        callback.onGranted();
                    }
                });
        launcher[0].launch(permissions);
    }
}
