/*
 * Returns the environment variables of the CreativeParams passed as list element 0.
 */
package app.bridge;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.models.vpaid.CreativeParams;

public final class CreativeEnvironmentGetter implements ValueExtractor {

   public final AdSource owner;

   public CreativeEnvironmentGetter(AdSource owner) {
      this.owner = owner;
   }

   @Override
   public final Object invoke(ArrayList list, ExtractorContext context) {
      CreativeParams params = (CreativeParams) list.get(0);
      return params.getEnvironmentVars();
   }
}
