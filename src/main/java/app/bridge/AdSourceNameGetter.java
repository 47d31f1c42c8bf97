/*
 * Returns the name of the ad source response passed as the list's first element; the stored owner
 * is never read here.
 */
package app.bridge;

import com.google.android.libraries.ads.mobile.sdk.common.AdSourceResponseInfo;

import java.util.ArrayList;

public final class AdSourceNameGetter implements ValueExtractor {

   public final RewardedAdHolder owner;

   public AdSourceNameGetter(RewardedAdHolder owner) {
      this.owner = owner;
   }

   @Override
   public final Object invoke(ArrayList list, ExtractorContext context) {
      Class<AdSourceResponseInfo> type = AdSourceResponseInfo.class;
      // getCheckedAt gets the expected class, so element 0 is checked as an AdSourceResponseInfo
      // before getName runs.
      return ((AdSourceResponseInfo) ListCaster.getCheckedAt(list, 0, type)).getName();
   }
}
