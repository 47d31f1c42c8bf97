/*
 * An argument function that casts the first list element to a Vungle Placement and returns whether
 * it is incentivized, boxed as a Boolean.
 */
package app.bridge;

import com.vungle.warren.model.Placement;

import java.util.ArrayList;

public final class PlacementIncentivizedAdapter implements ArgFunction {
    public final PlacementSource2 delegate;

    public PlacementIncentivizedAdapter(PlacementSource2 placementSource2) {
        delegate = placementSource2;
    }

    @Override // app.bridge.ArgFunction
    public final Object invoke(ArrayList arrayList, ExtractorContext argumentScope) {
        return ((Placement) arrayList.get(0)).isIncentivized();
    }
}
