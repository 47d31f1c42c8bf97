/*
 * Returns the video listener currently set on the TJPlacement passed at index 0.
 */
package app.bridge;

import com.tapjoy.TJPlacement;

import java.util.ArrayList;

public final class TapjoyVideoListenerFunction implements ListFunction {
    public final PlacementOwner owner;

    public TapjoyVideoListenerFunction(PlacementOwner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final Object invoke(ArrayList list, ExtractorContext context) {
        // An empty list throws IndexOutOfBoundsException. The context is ignored.
        TJPlacement placement = (TJPlacement) list.get(0);
        return placement.getVideoListener();
    }
}
