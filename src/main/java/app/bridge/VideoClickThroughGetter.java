/*
 * Returns the click-through value of the VideoClicks object in list element 0.
 */
package app.bridge;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.models.vast.VideoClicks;

public final class VideoClickThroughGetter implements ValueExtractor {

   public final AdSource owner;

   public VideoClickThroughGetter(AdSource owner) {
      this.owner = owner;
   }

   @Override
   public final Object invoke(ArrayList list, ExtractorContext context) {
      VideoClicks clicks = (VideoClicks) list.get(0);
      return clicks.getClickThrough();
   }
}
