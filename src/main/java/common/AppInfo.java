/*
 * Builds the version string from the package manager; versionName 1.0 with versionCode 5 gives
 * "1.0(5)".
 */
package common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version for the ad log: "versionName(versionCode)".
 */
public final class AppInfo {
    public interface Listener {
    }

    private AppInfo() {
    }

    public static String get(Context context) {
        try {
            android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName + "(" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails the result is an empty string.
            return "";
        }
    }
}
