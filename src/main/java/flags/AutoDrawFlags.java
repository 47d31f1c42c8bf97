package flags;

/**
 * Build switches read once by the classes that hold them. This build keeps each switch's own
 * value; the second argument is the value a debug build would force.
 */
public final class AutoDrawFlags {
    private AutoDrawFlags() {
    }

    public static boolean resolve(boolean value, boolean debugValue) {
        return value;
    }

    public static boolean isAvailable(boolean value, boolean debugValue) {
        return value;
    }
}
