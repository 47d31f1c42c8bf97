/*
 * Returns the tag of the ad given as the first list element, which must be present and implement
 * the ad interface.
 */
package app.bridge;

import com.five_corp.ad.FiveAdInterface;

import java.util.ArrayList;

public final class FiveAdTagExtractor implements ListFunction {
    public final FiveAdAdapter adapter;

    public FiveAdTagExtractor(FiveAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext context) {
        FiveAdInterface fiveAd = (FiveAdInterface) arrayList.get(0);
        return fiveAd.getFiveAdTag();
    }
}
