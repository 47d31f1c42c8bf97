/*
 * Holds global feedback and animation switches as public static fields with defaults, and fills
 * some of them from the device, the user preferences and DeviceProfile. DeviceProfile.init must
 * run first so getScale and is64Bit report the device rather than defaults. refresh re-reads the
 * sound and animation preferences later and leaves the vibration fields as they are.
 */
package app.feedback;

import android.content.Context;
import android.os.Build;
import android.os.VibratorManager;
import android.provider.Settings;

import app.analytics.ColoringPrefs;

public abstract class HapticSettings {
    public static float hapticStrength = 0.8f;
    public static boolean soundEnabled = true;
    public static boolean vibrationEnabled = true;
    public static boolean animationEnabled = true;
    public static float scaleFactor = 1.05f;
    public static float maxScale = 2.0f;
    public static boolean hasVibrator = false;
    public static int frameRate = 30;
    public static boolean enabled = true;
    /** Pixel templates spread fills to diagonal neighbours too. */
    public static boolean diagonalFill = false;
    public static boolean ripplesEnabled = true;
    /** Milliseconds between the rings of a pixel-template fill. */
    public static long waveDelay = 30L;

    public static void init(Context context) {

        // API 31 and above asks the default vibrator; older versions read the system haptic
        // setting, and if that setting is absent hasVibrator keeps its previous value.
        if (Build.VERSION.SDK_INT >= 31) {
            VibratorManager vm = (VibratorManager) context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
            hasVibrator = vm.getDefaultVibrator().hasVibrator();
        } else {
            try {
                hasVibrator = Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED) == 1;
            } catch (Settings.SettingNotFoundException ignored) {
            }
        }

        maxScale = DeviceProfile.getScale();
        soundEnabled = ColoringPrefs.isFlingSwitch();

        // Without 64-bit ABIs, sound and vibration are turned off whatever the preferences say;
        // refresh keeps sound off by the same test.
        if (!DeviceProfile.is64Bit()) {
            vibrationEnabled = false;
            soundEnabled = false;
        }

        animationEnabled = ColoringPrefs.isColorCompleteAutoChange();
    }

    /**
     * Per picture: the strength goes back to its start value.
     */
    public static void reset() {
        hapticStrength = 0.8f;
    }

    public static void refresh() {
        soundEnabled = ColoringPrefs.isFlingSwitch() && DeviceProfile.is64Bit();

        animationEnabled = ColoringPrefs.isColorCompleteAutoChange();
    }
}
