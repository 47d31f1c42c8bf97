/*
 * Attaches an ad listener to a banner-style AdView, both taken from the argument list, and returns
 * null because the call yields no value.
 */
package app.bridge;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public final class AdViewListenerSetter implements ValueExtractor {

   public final AdManager owner;

   public AdViewListenerSetter(AdManager owner) {
      this.owner = owner;
   }

   @Override
   public final Object invoke(ArrayList list, ExtractorContext context) {
      AdView view = (AdView) ListCaster.getCheckedAt(list, 0, AdView.class);
      // Element 0 must be the view and element 1 the listener; each is fetched through ListCaster
      // against its expected class.
      view.setAdListener((AdListener) ListCaster.getCheckedAt(list, 1, AdListener.class));
      return null;
   }
}
