/*
 * Returns the HTML skip offset of the Smaato Ad in list element 0.
 */
package app.bridge;

import com.smaato.sdk.ng.models.Ad;

import java.util.ArrayList;

public final class SkipOffsetGetter implements ValueExtractor {

   public final CreativeOwner owner;

   public SkipOffsetGetter(CreativeOwner owner) {
      this.owner = owner;
   }

   @Override
   public final Object invoke(ArrayList list, ExtractorContext context) {
      Ad ad = (Ad) list.get(0);
      return ad.getHtmlSkipOffset();
   }
}
