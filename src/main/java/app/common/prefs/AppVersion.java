package app.common.prefs;

import android.content.SharedPreferences;

import app.feedback.DeviceProfile;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.release.R;

/**
 * The stored catalogue version, the device level and the small counters kept beside them.
 */
public abstract class AppVersion {

    private static SharedPreferences getPreferences() {
        return CBApp.appContext.getSharedPreferences(CBApp.appContext.getString(R.string.preference_file_key), 0);
    }

    /** The catalogue version the last hot update stored. */
    public static int current() {
        return getPreferences().getInt(CBApp.appContext.getString(R.string.version_code), 0);
    }

    /** The device's memory tier; above 4 the heavier recommenders run. */
    public static int getLevel() {
        return DeviceProfile.getMemoryTier();
    }

    public static boolean isAdFree() {
        return CBApp.isPro;
    }

    public static int getAdUpdateCount() {
        return getPreferences().getInt("ad_update_count", 0);
    }

    public static void recordAdUpdate() {
        getPreferences().edit().putInt("ad_update_count", getAdUpdateCount() + 1).apply();
    }

    public static void markBestPicture() {
        SharedPreferences preferences = getPreferences();
        preferences.edit().putInt("best_picture_count", preferences.getInt("best_picture_count", 0) + 1).apply();
    }
}
