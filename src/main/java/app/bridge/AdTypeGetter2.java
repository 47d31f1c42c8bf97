/*
 * Extractor that casts the first argument to a FairBid Placement and returns its ad type; a first
 * argument of another type throws ClassCastException.
 */
package app.bridge;

import com.fyber.fairbid.sdk.placements.Placement;

import java.util.ArrayList;

public final class AdTypeGetter2 implements ValueExtractor {
    public final PlacementSource source;

    public AdTypeGetter2(PlacementSource source) {
        this.source = source;
    }

    @Override
    public final Object invoke(ArrayList args, ExtractorContext context) {
        Placement reference = (Placement) args.get(0);
        return reference.getAdType();
    }
}
