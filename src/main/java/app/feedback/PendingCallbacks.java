/*
 * Holds a package-visible static raw list alongside static flush and clear entry points.
 */
package app.feedback;

import java.util.ArrayList;
import java.util.List;

public abstract class PendingCallbacks {
    static List pending = new ArrayList();

    public static void flush() {

    }

    public static void clear() {
    }
}
