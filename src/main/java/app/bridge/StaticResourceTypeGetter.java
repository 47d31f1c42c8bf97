/*
 * Returns the creative type of the StaticResource in list element 0.
 */
package app.bridge;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.models.vast.StaticResource;

public final class StaticResourceTypeGetter implements ValueExtractor {

   public final AdSource owner;

   public StaticResourceTypeGetter(AdSource owner) {
      this.owner = owner;
   }

   @Override
   public final Object invoke(ArrayList list, ExtractorContext context) {
      // A plain cast, so any other element type throws ClassCastException.
      StaticResource resource = (StaticResource) list.get(0);
      return resource.getCreativeType();
   }
}
