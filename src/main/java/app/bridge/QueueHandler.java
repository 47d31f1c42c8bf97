/*
 * Handles messages on the given looper. Message 1 drains the registry's pending receivers; every
 * other message goes to the default handling.
 */
package app.bridge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class QueueHandler extends Handler {

   public final BroadcastRegistry queue;

   public QueueHandler(BroadcastRegistry queue, Looper looper) {
      super(looper);
      this.queue = queue;
   }

   @Override
   public final void handleMessage(Message message) {
      if (message.what != 1) {
         super.handleMessage(message);
      } else {
         final BroadcastRegistry registry = this.queue;
         int size;
         PendingReceiver[] receivers;
         do {
            // Under the receivers lock, the pending list is copied into an array and cleared.
            // Receivers added afterwards wait for a later message.
            synchronized (registry.receivers) {
               size = registry.pending.size();
               // An empty pending list returns at once, so a message with nothing queued does
               // nothing.
               if (size <= 0) {
                  return;
               }

               receivers = new PendingReceiver[size];
               registry.pending.toArray(receivers);
               registry.pending.clear();
            }
         } while (size <= 0);
         PendingReceiver first = receivers[0];
         throw null;
      }
   }
}
