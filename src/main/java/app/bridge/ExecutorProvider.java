/*
 * Builds an ExecutorHolder that ties the owning APS holder and the call context to a thread pool
 * taken from the argument list.
 */
package app.bridge;

import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorProvider implements ValueExtractor {

   public final ApsAdHolder owner;

   public ExecutorProvider(ApsAdHolder owner) {
      this.owner = owner;
   }

   @Override
   public final Object invoke(ArrayList list, ExtractorContext context) {
      ApsAdHolder holder = this.owner;
      ThreadPoolExecutor executor = (ThreadPoolExecutor) list.get(0);
      // Each call creates a new holder; element 0 must be a ThreadPoolExecutor.
      return new ExecutorHolder(holder, executor, context);
   }
}
