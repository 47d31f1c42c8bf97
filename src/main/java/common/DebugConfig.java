package common;

/**
 * Marks the ad log entries of a debug build; off in a release build.
 */
public final class DebugConfig {
    public static boolean isDebug = false;

    private DebugConfig() {
    }
}
