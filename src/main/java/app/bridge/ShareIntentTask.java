/*
 * Forwards a received context and intent to the owning broadcast handler's dispatcher.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;

public final class ShareIntentTask extends AsyncTask {

   public final Intent intent;
   public final Context context;
   public final BroadcastHandler owner;

   public ShareIntentTask(BroadcastHandler owner, Context context, Intent intent) {
      this.owner = owner;
      this.context = context;
      this.intent = intent;
   }

   @Override
   public final void execute() {
      // The dispatch uses the owner's request, its scope and its context. The arguments are the
      // owner's listeners merged with the owner, the context and the intent, in that order.
      owner.dispatcher
              .dispatch(owner.request, owner.request.scope, owner.context,
                        WebBridgeFunctions.mergeArgs(owner.loader,
                                              owner.listeners,
                                              new Object[]{this.owner, this.context, this.intent}));
   }
}
