package app.bridge;

import android.view.KeyEvent;
import android.view.View;

import org.json.JSONObject;

/**
 * A deferred call that hands a payload, view and callback to an {@link ActionHandler}.
 */
public final class KeyEventTask extends SafeRunnable {

    /**
     * The handler to call.
     */
    public final ActionHandler handler;
    /**
     * The payload to pass.
     */
    public final JSONObject payload;
    /**
     * The target view.
     */
    public final View target;
    /**
     * The callback to pass.
     */
    public final KeyEvent.Callback callback;

    /**
     * @param handler  the handler to call.
     * @param payload  the payload to pass.
     * @param target   the target view.
     * @param callback the callback to pass.
     */
    public KeyEventTask(ActionHandler handler, JSONObject payload, View target,
                        KeyEvent.Callback callback) {
        this.handler = handler;
        this.payload = payload;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        handler.handle(payload, target, callback);
    }
}
