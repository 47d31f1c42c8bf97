/*
 * Task that captures a JSON payload, a view and a key callback. When executed, it passes all three
 * unchanged to the owning ActionHandler's handleAction, on whichever thread runs the task.
 */
package app.bridge;

import android.view.KeyEvent;
import android.view.View;

import org.json.JSONObject;

public final class KeyEventTask3 extends AsyncTask {
    public final ActionHandler owner;
    public final JSONObject payload;
    public final View view;
    public final KeyEvent.Callback keyListener;

    public KeyEventTask3(ActionHandler owner, JSONObject payload, View view, KeyEvent.Callback keyListener) {
        this.owner = owner;
        this.payload = payload;
        this.view = view;
        this.keyListener = keyListener;
    }

    @Override
    public final void execute() {
        this.owner.handleAction(this.payload, this.view, this.keyListener);
    }
}
