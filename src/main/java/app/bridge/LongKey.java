/*
 * TypedValue subtype whose only addition is a constructor that takes a Long.
 */
package app.bridge;

public final class LongKey
extends TypedValue {
    public LongKey(Long value) {
        super(value);
    }
}
