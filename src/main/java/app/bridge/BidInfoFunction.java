/*
 * Returns the bid info of the ApsAd at list position 0; the context and the ApsAdHolder owner are
 * ignored.
 */
package app.bridge;

import com.amazon.aps.ads.ApsAd;

import java.util.ArrayList;

public final class BidInfoFunction implements ListFunction {
    public final ApsAdHolder owner;

    public BidInfoFunction(ApsAdHolder ApsAdHolder) {
        this.owner = ApsAdHolder;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        ApsAd ad = (ApsAd) arrayList.get(0);
        return ad.getBidInfo();
    }
}
