/*
 * Tears down the cache store's handler and empties its entries.
 */
package app.bridge;

public final class ClearCallbacksTask extends AsyncTask {

   public final CacheStore owner;

   public ClearCallbacksTask(CacheStore owner) {
      this.owner = owner;
   }

   @Override
   public final void execute() {
      if (this.owner.handlerHolder != null) {
         if (this.owner.handlerHolder.handler != null) {
            // Passing null removes every pending callback and message posted to this handler.
            this.owner.handlerHolder.handler.removeCallbacksAndMessages(null);
         }

         // Clearing both references makes a second run skip the handler block entirely.
         this.owner.handlerHolder.handler = null;
         this.owner.handlerHolder = null;
      }

      if (this.owner.entries != null) {
         this.owner.entries.clear();
      }

   }
}
