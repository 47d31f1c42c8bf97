/*
 * Sets a Unity banner listener on a BannerView; the view is list element 0 and the listener
 * element 1.
 */
package app.bridge;

import com.unity3d.services.banners.BannerView;

import java.util.ArrayList;

public final class BannerListenerSetter implements ValueExtractor {

   public final UnityListenerSource owner;

   public BannerListenerSetter(UnityListenerSource owner) {
      this.owner = owner;
   }

   @Override
   public final Object invoke(ArrayList list, ExtractorContext context) {
      // These are plain casts, not ListCaster checks, so a wrong element type throws
      // ClassCastException.
      BannerView view = (BannerView) list.get(0);
      BannerView.IListener listener = (BannerView.IListener) list.get(1);
      view.setListener(listener);
      return null;
   }
}
