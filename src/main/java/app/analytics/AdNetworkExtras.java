package app.analytics;

import android.os.Bundle;

/** Network extras the app adds to its ad requests. */
public class AdNetworkExtras {

   public static Bundle getBannerExtras() {
      return new Bundle();
   }
}
