/*
 * Holds a single SdkInitTask reference and has no behavior of its own.
 */
package app.bridge;

public final class SessionCallback {
    public final SdkInitTask config;

    public SessionCallback(SdkInitTask sdkInitTask) {
        this.config = sdkInitTask;
    }
}
