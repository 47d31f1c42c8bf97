/*
 * Picks a result through the wrapped request source, then records it on the request as a
 * zero-based index.
 */
package app.bridge;

public final class CountingCall extends Selector {

   public final RequestSource source;

   public CountingCall(RequestSource source) {
      this.source = source;
   }

   @Override
   public final SelectionResult select(AdRequest2 request, AdContext context) {
      SelectionResult result = this.source.pick(request, context);
      // The index stored under the source's key is the result value minus one: a value of 3 stores
      // index 2. A null value here throws on unboxing.
      request.setIndex(this.source.key, (result.getValue()).intValue() - 1);
      return result;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!super.equals(other)) {
         return false;
      } else {
         CountingCall that = (CountingCall) other;
         RequestSource source = this.source;
         if (source != null) {
            return source.equals(that.source);
         } else return that.source == null;
      }
   }

   @Override
   public final int hashCode() {
      // The class hash is multiplied by 31 and the source hash is added, with 0 used for a null
      // source.
      int classHash = CountingCall.class.hashCode();
      int sourceHash = 0;
      classHash *= 31;
      if (this.source != null) {
         sourceHash = this.source.hashCode();
      }

      return classHash + sourceHash;
   }
}
