/*
 * Defers one dispatch call to the action handler, with the JSON params, view, call dispatcher and
 * key-event callback captured at construction.
 */
package app.bridge;

import android.view.KeyEvent;
import android.view.View;

import org.json.JSONObject;

public final class KeyEventTask2 extends AsyncTask {

   public final ActionHandler bridge;
   public final JSONObject params;
   public final View view;
   public final CallDispatcher listener;
   public final KeyEvent.Callback callback;

   public KeyEventTask2(ActionHandler bridge, JSONObject params, View view, CallDispatcher listener, KeyEvent.Callback callback) {
      this.bridge = bridge;
      this.params = params;
      this.view = view;
      this.listener = listener;
      this.callback = callback;
   }

   @Override
   public final void execute() {
      // The captured values are passed through unchanged, so the handler sees them as they were
      // when the task was created.
      this.bridge.dispatch(this.params, this.view, this.listener, this.callback);
   }
}
