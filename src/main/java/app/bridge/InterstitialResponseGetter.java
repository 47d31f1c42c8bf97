/*
 * Returns the response info of the interstitial ad passed as list element 0.
 */
package app.bridge;

import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;

import java.util.ArrayList;

public final class InterstitialResponseGetter implements ValueExtractor {

   public final RewardedAdHolder owner;

   public InterstitialResponseGetter(RewardedAdHolder owner) {
      this.owner = owner;
   }

   @Override
   public final Object invoke(ArrayList list, ExtractorContext context) {
      Class<InterstitialAd> type = InterstitialAd.class;
      // Element 0 is fetched through ListCaster against InterstitialAd before getResponseInfo is
      // called.
      return ((InterstitialAd) ListCaster.getCheckedAt(list, 0, type)).getResponseInfo();
   }
}
