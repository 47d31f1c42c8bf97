/*
 * Wraps a LiveData payload so that consumeWith runs its block only once. Later calls, and calls
 * after markConsumed, do nothing.
 */
package app.analytics;

import java.util.function.Consumer;

public class ConsumableEvent {
   private boolean consumed;
   public final Object value;

   public ConsumableEvent(Object value) {
      this.value = value;
   }

   public void consumeWith(Consumer<Object> block) {
      if (!this.consumed) {
         block.accept(this.value);
         this.markConsumed();
      }

   }

   public boolean isConsumed() {
      return this.consumed;
   }

   public void markConsumed() {
      this.consumed = true;
   }
}
