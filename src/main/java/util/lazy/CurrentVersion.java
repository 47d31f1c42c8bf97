/*
 * Returns a new g_2 built from 2, 3 and 0 on every call, through a static method.
 */
package util.lazy;

import org.jetbrains.annotations.NotNull;

import util.lazy.g_2;

final class CurrentVersion {
    @NotNull
    public static final CurrentVersion INSTANCE = new CurrentVersion();

    private CurrentVersion() {
    }

    public static final g_2 getCurrentVersion() {
        return new g_2(2, 3, 0);
    }
}
