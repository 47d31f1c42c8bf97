/*
 * Returns the creative id from the ImpressionData in the first argument slot.
 */
package app.bridge;

import com.fyber.fairbid.ads.ImpressionData;

import java.util.ArrayList;

public final class CreativeIdExtractor2 implements ListFunction {
    public final PlacementSource owner;

    public CreativeIdExtractor2(PlacementSource placementSource) {
        this.owner = placementSource;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext advancedExtractor) {
        // The element is cast directly, so any other type in slot 0 throws ClassCastException.
        ImpressionData impressionData = (ImpressionData) arrayList.get(0);
        return impressionData.getCreativeId();
    }
}
