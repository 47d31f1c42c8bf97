/*
 * A Lazy holding a value supplied at construction, so isInitialized is always true. toString uses
 * String.valueOf, so a null value prints "null".
 */
package util.lazy;

import java.io.Serializable;

public final class ValueLazy implements Lazy, Serializable {
    private Object value;

    public ValueLazy(Object value) { this.value = value; }

    public Object getValue() {
        return this.value;
    }

    public boolean isInitialized() { return true; }

    public String toString() { return String.valueOf(this.getValue()); }
}
