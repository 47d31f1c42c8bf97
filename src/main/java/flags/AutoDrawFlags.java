package flags;

import com.telsaren.colorbook.CBApp;

/**
 * Switches of the debug-only features: a debug build keeps the given value, any other build gets
 * the default.
 */
public abstract class AutoDrawFlags {
    public static boolean resolve(boolean value, boolean releaseDefault) {
        return CBApp.isDebugged ? value : releaseDefault;
    }
}
