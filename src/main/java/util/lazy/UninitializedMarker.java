/*
 * Singleton with a private constructor, so INSTANCE is its only object and can be compared by
 * identity.
 */
package util.lazy;

import org.jetbrains.annotations.NotNull;

public final class UninitializedMarker {
    @NotNull
    public static final UninitializedMarker INSTANCE = new UninitializedMarker();

    private UninitializedMarker() {
    }
}
