/*
 * Wraps an Integer in the generic ValueHolder.
 */
package app.bridge;

public final class IntegerValue extends ValueHolder {
    public IntegerValue(Integer num) {
        super(num);
    }
}
