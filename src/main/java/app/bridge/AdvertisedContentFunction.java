/*
 * Adapts ContextData.getAdvertisedContent to the ListFunction call shape: the first list element
 * must be a ContextData, and the extractor context is unused.
 */
package app.bridge;

import com.inmobi.media.ads.network.common.model.ContextData;

import java.util.ArrayList;

public final class AdvertisedContentFunction implements ListFunction {
    public final ContextDataHolder owner;

    public AdvertisedContentFunction(ContextDataHolder holder) {
        this.owner = holder;
    }

    @Override // app.bridge.ListFunction
    public final Object invoke(ArrayList list, ExtractorContext extractorContext) {
        ContextDataHolder holder = this.owner;
        ContextData contextData = (ContextData) list.get(0);
        // Dereferences the owner, so a null holder throws NullPointerException before the getter
        // runs.
        holder.getClass();
        return contextData.getAdvertisedContent();
    }
}
