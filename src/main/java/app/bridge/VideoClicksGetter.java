/*
 * Returns the videoClicks field of the VastMediaFileScenario in list element 0, read directly
 * rather than through a getter.
 */
package app.bridge;

import com.smaato.sdk.video.vast.model.VastMediaFileScenario;

import java.util.ArrayList;

public final class VideoClicksGetter implements ValueExtractor {

   public final CreativeOwner owner;

   public VideoClicksGetter(CreativeOwner owner) {
      this.owner = owner;
   }

   @Override
   public final Object invoke(ArrayList list, ExtractorContext context) {
      VastMediaFileScenario scenario = (VastMediaFileScenario) list.get(0);
      return scenario.videoClicks;
   }
}
