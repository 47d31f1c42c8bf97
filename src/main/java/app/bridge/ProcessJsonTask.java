/*
 * Lets registered hooks enrich a JSON payload, moves two keys from the payload into a separate
 * meta object, and sends both through the mediator's dispatcher. The reply goes to a
 * ResultCallback bound to the same request id.
 */
package app.bridge;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProcessJsonTask extends AsyncTask {

   public final JSONObject payload;
   public final Mediator owner;
   public final String id;

   public ProcessJsonTask(Mediator owner, String id, JSONObject payload) {
      this.owner = owner;
      this.id = id;
      this.payload = payload;
   }

   @Override
   public final void execute() {
      Mediator mediator = this.owner;
      String requestId = this.id;
      JSONObject body = this.payload;
      // The loop iterates over a copy of the hooks, so it does not iterate the live collection;
      // being a HashSet, the copy runs the hooks in no fixed order.
      Iterator iterator = (new HashSet<>(mediator.hooks)).iterator();

      while (iterator.hasNext()) {
         ProcessHook hook = (ProcessHook) iterator.next();
         JSONObject extra = hook.process(requestId, body);
         if (extra != null) {
            // A hook that returns null adds nothing. Otherwise its output is merged into the same
            // body that later hooks receive.
            JsonUtils.merge(body, extra, false);
         }
      }

      JSONObject meta = new JSONObject();

      try {
         String key = ResponseKeys.ID_KEY;
         // remove both reads and deletes each key, so the ID and SESSION values end up only in
         // meta. A JSONException is ignored, and meta may then be partial.
         meta.put(key, body.remove(key));
         key = ResponseKeys.SESSION_KEY;
         meta.put(key, body.remove(key));
      } catch (JSONException ignored) {
      }

      ResultCallback callback = new ResultCallback(mediator, requestId);
      mediator.dispatcher.send(requestId, body, meta, callback);
   }
}
