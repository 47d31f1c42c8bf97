/*
 * Closes a Closeable for code that already holds a failure. With no cause, an exception from close
 * propagates. Otherwise it is attached to the cause as suppressed and not thrown. A null Closeable
 * is a no-op.
 */
package app.util2;

import java.io.Closeable;

import util.lazy.Throwables;

public abstract class CloseUtils {
    // Rethrows any throwable without declaring it
    private static final <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    public static final void closeWithSuppressed(Closeable $this$closeWithSuppressed, Throwable cause) {
        try {
            if ($this$closeWithSuppressed == null) {
                return;
            }
            if (cause == null) {
                $this$closeWithSuppressed.close();
                return;
            }
            try {
                $this$closeWithSuppressed.close();
            } catch (Throwable suppressed) {
                Throwables.addSuppressed(cause, suppressed);
            }
        } catch (Throwable thrown) {
            // rethrow returns RuntimeException only so this line can be written with throw; the
            // original throwable leaves unchanged, checked or not.
            throw rethrow(thrown);
        }
    }
}
