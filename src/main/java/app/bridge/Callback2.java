package app.bridge;

/**
 * Callback interface with no parameters and no return value.
 */
public interface Callback2 {

    /**
     * Called when the callback event occurs.
     */
    void run();
}
