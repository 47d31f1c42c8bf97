/*
 * Chooses between two selectors using a third as the test: if the first selector's pick is valid,
 * the second selector decides; otherwise the fallback decides. Equality and hashing cover all
 * three selectors, each treated null-safely.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class PairSelector extends Selector {
   public final Selector first;
   public final Selector second;
   public final Selector fallback;

   public PairSelector(Selector first, Selector second, Selector fallback) {
      this.first = first;
      this.second = second;
      this.fallback = fallback;
   }

   @Override
   public final SelectionResult select(AdRequest2 request, AdContext context) {
      // The first selector is consulted only as a condition. Its own result is discarded, and
      // exactly one of the other two selectors is then asked.
      return this.first.pick(request, context).isValid() ? this.second.pick(request, context) : this.fallback.pick(request, context);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!super.equals(other)) {
         return false;
      } else {
         // The cast relies on super.equals having already returned true for the other object.
         PairSelector that = (PairSelector) other;
         Selector selector = this.first;
         if (selector != null) {
            if (!selector.equals(that.first)) {
               return false;
            }
         } else if (that.first != null) {
            return false;
         }

         selector = this.second;
         if (selector != null) {
            if (!selector.equals(that.second)) {
               return false;
            }
         } else if (that.second != null) {
            return false;
         }

         selector = this.fallback;
         if (selector != null) {
            return selector.equals(that.fallback);
         } else return that.fallback == null;
      }
   }

   @Override
   public final int hashCode() {
      int fallbackHash = 0;
      int firstHash;
      if (this.first != null) {
         firstHash = this.first.hashCode();
      } else {
         firstHash = 0;
      }

      int secondHash;
      if (this.second != null) {
         secondHash = this.second.hashCode();
      } else {
         secondHash = 0;
      }

      if (this.fallback != null) {
         fallbackHash = this.fallback.hashCode();
      }

      // The hashes are chained with 31. Hashes of 1, 2 and 3 give (1*31+2)*31+3 = 1026, and a null
      // selector counts as 0.
      return (firstHash * 31 + secondHash) * 31 + fallbackHash;
   }

   @Override
   public final String toString() {
      // The three selectors are joined with separator strings from StringFog; a null selector
      // prints as "null".
      StringBuilder builder = new StringBuilder();
      builder.append(this.first);
      builder.append(StringFog.decrypt("", ""));
      builder.append(this.second);
      builder.append(StringFog.decrypt("", ""));
      builder.append(this.fallback);
      return builder.toString();
   }
}
