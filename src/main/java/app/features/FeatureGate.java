package app.features;

import app.analytics.ColoringPrefs;

/** Auto fill follows the auto-draw setting, read once until reset. */
public abstract class FeatureGate {
    private static Boolean enabled;

    public static boolean isEnabled() {
        if (enabled == null) {
            enabled = ColoringPrefs.isAutoDraw();
        }
        return enabled;
    }

    public static void reset() {
        enabled = null;
    }
}
