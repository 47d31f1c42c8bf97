/*
 * Wraps a Double in the generic ValueHolder.
 */
package app.bridge;

public final class DoubleValue extends ValueHolder {
    public DoubleValue(Double d) {
        super(d);
    }
}
