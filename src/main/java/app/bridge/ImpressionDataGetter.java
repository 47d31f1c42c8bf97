/*
 * Returns the raw data string of the Yandex ImpressionData in list element 0.
 */
package app.bridge;

import com.yandex.mobile.ads.common.ImpressionData;

import java.util.ArrayList;

public final class ImpressionDataGetter implements ValueExtractor {

   public final RewardHolder owner;

   public ImpressionDataGetter(RewardHolder owner) {
      this.owner = owner;
   }

   @Override
   public final Object invoke(ArrayList list, ExtractorContext context) {
      ImpressionData data = (ImpressionData) list.get(0);
      return data.getRawData();
   }
}
