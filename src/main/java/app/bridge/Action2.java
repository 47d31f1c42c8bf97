/*
 * Declares a callback with one method, perform, that takes no input and returns nothing.
 */
package app.bridge;

public interface Action2 {
    void perform();
}
