/*
 * An argument function that sets the listener at index 1 as the video listener of the TJPlacement
 * at index 0; it returns null, so there is no result.
 */
package app.bridge;

import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementVideoListener;

import java.util.ArrayList;

public final class PlacementVideoListenerSetter implements ArgFunction {
    public final PlacementOwner delegate;

    public PlacementVideoListenerSetter(PlacementOwner placementOwner) {
        delegate = placementOwner;
    }

    @Override // app.bridge.ArgFunction
    public final Object invoke(ArrayList arrayList, ExtractorContext argumentScope) {
        TJPlacement placement = (TJPlacement) arrayList.get(0);
        TJPlacementVideoListener listener = (TJPlacementVideoListener) arrayList.get(1);
        placement.setVideoListener(listener);
        return null;
    }
}
