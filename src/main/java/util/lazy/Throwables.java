package util.lazy;

/**
 * Kotlin's addSuppressed extension as a plain static helper.
 */
public final class Throwables {
    public static void addSuppressed(Throwable cause, Throwable suppressed) {
        if (cause != suppressed) {
            cause.addSuppressed(suppressed);
        }
    }
}
