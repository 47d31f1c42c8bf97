/*
 * Returns the name of the FairBid Placement at index 0 of the argument list. The cast throws if
 * the first element has another type, and the stored source must be non-null.
 */
package app.bridge;

import com.fyber.fairbid.sdk.placements.Placement;

import java.util.ArrayList;

public final class PlacementNameGetter2 implements ListFunction {
    
    public final PlacementSource target;
    
    
    public PlacementNameGetter2(PlacementSource source) {
        this.target = source;
    }
    
    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext context) {
        this.target.getClass();
        return ((Placement) arrayList.get(0)).getName();
    }
}
