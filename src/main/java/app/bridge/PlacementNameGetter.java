/*
 * Returns the placement name of the TJPlacementData at index 0 of the argument list; the owner is
 * only dereferenced through getClass, which throws when it is null.
 */
package app.bridge;

import com.tapjoy.TJPlacementData;

import java.util.ArrayList;

public final class PlacementNameGetter implements ListFunction {
    public final PlacementOwner owner;

    public PlacementNameGetter(PlacementOwner tapjoyHelper) {
        this.owner = tapjoyHelper;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        PlacementOwner tapjoyHelper = this.owner;
        TJPlacementData data = (TJPlacementData) arrayList.get(0);
        tapjoyHelper.getClass();
        return data.getPlacementName();
    }
}
