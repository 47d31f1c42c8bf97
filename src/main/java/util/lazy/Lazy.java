/*
 * Gives access to a value and tells whether it has been initialized.
 */
package util.lazy;

public interface Lazy {
    Object getValue();
    boolean isInitialized();
}
