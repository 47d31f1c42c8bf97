/*
 * Each helper passes its arguments straight to the same-named setter on the given record and adds
 * no checks of its own.
 */
package accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityRecord;

/**
 * Static helpers that set properties on an {@link AccessibilityRecord}.
 */
public abstract class AccessibilityRecordCompat {
    public static void setMaxScrollX(AccessibilityRecord info, int maxScrollX) {
        info.setMaxScrollX(maxScrollX);
    }

    public static void setMaxScrollY(AccessibilityRecord info, int maxScrollY) {
        info.setMaxScrollY(maxScrollY);
    }

    /**
     * The virtual descendant id lets the record's source name a virtual child inside the view
     * rather than the view itself.
     */
    public static void setSource(AccessibilityRecord info, View source, int virtualDescendantId) {
        info.setSource(source, virtualDescendantId);
    }
}
