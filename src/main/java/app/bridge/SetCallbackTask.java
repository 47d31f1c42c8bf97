/*
 * Background task that installs a ConfigListener on SdkCore2. If the core already reports ready,
 * it calls onReady at once, so a listener that arrives late is still notified.
 */
package app.bridge;

public final class SetCallbackTask
extends BackgroundTask {
    public final SdkCore2 owner;
    public final ConfigListener callback;

    public SetCallbackTask(SdkCore2 core, ConfigListener listener) {
        this.owner = core;
        this.callback = listener;
    }

    @Override
    public final void execute() {
        this.owner.listener = this.callback;
        boolean ready = false;
        synchronized (this.owner) {
            ready = this.owner.ready;
        }
        if (ready) {
            this.callback.onReady();
        }
    }
}
