/*
 * Callback receiving an integer result code and an untyped payload.
 */
package app.analytics;

public interface ResultCallback {
    void onResult(int code, Object data);
}
