package app.analytics;

import java.util.Map;

/** Where AdsController reports each ad impression with its eCPM; null until a tracker is set. */
public class StripPictureAdapter {

   public interface Listener {
      void track(Map<String, Object> event);
   }

   public static Listener listener;
}
