/*
 * Reads argument 0 as AdRequestParameters and returns the name of its ads type, chaining
 * getAdsType() and getName() with no null check in between.
 */
package app.bridge;

import io.bidmachine.AdRequestParameters;

import java.util.ArrayList;

public final class AdsTypeNameFunction implements ListFunction {
    public final AdDisplaySource holder;

    public AdsTypeNameFunction(AdDisplaySource source) {
        this.holder = source;
    }

    @Override
    public Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        this.holder.getClass();
        return ((AdRequestParameters) arrayList.get(0)).getAdsType().getName();
    }
}
