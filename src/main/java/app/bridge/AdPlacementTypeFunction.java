/*
 * Returns the placement type reported by the AdAdapter at argument 0, after the holder passes a
 * getClass() null check.
 */
package app.bridge;

import com.facebook.ads.internal.adapters.AdAdapter;

import java.util.ArrayList;

public final class AdPlacementTypeFunction implements ListFunction {
    public final AdsRenderer apply;

    public AdPlacementTypeFunction(AdsRenderer holder) {
        this.apply = holder;
    }

    @Override
    public Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        this.apply.getClass();
        return ((AdAdapter) arrayList.get(0)).getPlacementType();
    }
}
