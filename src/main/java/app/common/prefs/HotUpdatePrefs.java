/*
 * Holds a flag that other code uses to choose between two query variants, plus test-only settings
 * kept in SharedPreferences. featureEnabled lives only in memory, starts true and resets when the
 * process restarts. isTestingPackage returns false, so the pending version reads as 0,
 * isTestAddOne is false and setTestAddOne does nothing.
 */
package app.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.release.R;

public abstract class HotUpdatePrefs {
    private static boolean featureEnabled = true;

    public static boolean isTestingPackage() {
        return false;
    }

    private static SharedPreferences getPreferences() {
        Context context = CBApp.appContext;
        // Needs CBApp.appContext to be set first; mode 0 opens a private preferences file whose
        // name comes from a string resource.
        return context.getSharedPreferences(context.getString(R.string.preference_file_key), 0);
    }

    public static void setPendingVersion(int i) {
        // Throws unless the version is positive and isTestingPackage returns true.
        if (i > 0 && isTestingPackage()) {
            getPreferences().edit().putInt("pending_hot_update_version", i).apply();
            return;
        }
        throw new IllegalArgumentException("A positive target version requires a testing package");
    }

    public static void clearPendingVersion(int i) {
        // Removes the stored version only when it equals i, so clearing an older version cannot
        // drop a newer pending one.
        if (getPendingVersion() == i) {
            getPreferences().edit().remove("pending_hot_update_version").apply();
        }
    }

    public static int getPendingVersion() {
        if (!isTestingPackage()) {
            return 0;
        }
        return getPreferences().getInt("pending_hot_update_version", 0);
    }

    public static boolean isFeatureEnabled() {
        return featureEnabled;
    }

    public static void setFeatureEnabled(boolean z) {
        featureEnabled = z;
    }

    public static boolean isTestAddOne() {
        return isTestingPackage() && getPreferences().getBoolean("test_add_one", true);
    }

    public static void setTestAddOne(boolean z) {
        if (isTestingPackage()) {
            getPreferences().edit().putBoolean("test_add_one", z).apply();
        }
    }
}
