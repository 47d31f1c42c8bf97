/*
 * Returns the ad view of the Amazon ApsAd passed as the first extractor argument.
 */
package app.bridge;

import com.amazon.aps.ads.ApsAd;

import java.util.ArrayList;

public final class ApsAdViewExtractor implements ValueExtractor {
    public final ApsAdHolder adHolder;

    public ApsAdViewExtractor(ApsAdHolder adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        // Any other type in slot zero throws ClassCastException.
        ApsAd apsAd = (ApsAd) arrayList.get(0);
        return apsAd.getAdView();
    }
}
