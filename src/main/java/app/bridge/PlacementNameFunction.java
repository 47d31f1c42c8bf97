/*
 * Returns the placement name of the Placement at argument 0, or null when that argument is null
 * instead of throwing NullPointerException.
 */
package app.bridge;

import com.ironsource.mediationsdk.model.Placement;

import java.util.ArrayList;

public final class PlacementNameFunction implements ListFunction {
    public final ImpressionOwner holder;

    public PlacementNameFunction(ImpressionOwner source) {
        this.holder = source;
    }

    @Override
    public Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        this.holder.getClass();
        Placement placement = (Placement) arrayList.get(0);
        if (placement != null) {
            return placement.getPlacementName();
        }
        return null;
    }
}
