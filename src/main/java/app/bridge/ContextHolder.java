/*
 * Immutable holder for a single Context reference.
 */
package app.bridge;

import android.content.Context;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        super();
        this.context = context;
    }
}
