/*
 * Treats the first list element as an Amazon APS ApsAd and returns its ad request; the list must
 * be non-empty with an ApsAd at index 0, or get or the cast throws.
 */
package app.bridge;

import com.amazon.aps.ads.ApsAd;

import java.util.ArrayList;

public final class ApsRequestFunction implements ListFunction {
    public final ApsAdHolder source;

    public ApsRequestFunction(ApsAdHolder holder) {
        this.source = holder;
    }

    @Override
    public final Object invoke(ArrayList list, ExtractorContext context) {
        ApsAd ad = (ApsAd) list.get(0);
        return ad.getApsAdRequest();
    }
}
