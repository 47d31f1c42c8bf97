/*
 * Extractor that casts the first argument to FairBid's AdsConfig and returns its store field.
 */
package app.bridge;

import com.fyber.FairBid;

import java.util.ArrayList;

public final class StoreGetter implements ValueExtractor {
    public final PlacementSource owner;

    public StoreGetter(PlacementSource owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(ArrayList args, ExtractorContext context) {
        FairBid.AdsConfig extra = (FairBid.AdsConfig) args.get(0);
        return extra.store;
    }
}
