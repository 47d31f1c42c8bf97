/*
 * Returns the campaign of the Advertisement passed as argument 0, after a null check on the
 * holder; an empty list throws IndexOutOfBoundsException.
 */
package app.bridge;

import com.vungle.warren.model.Advertisement;

import java.util.ArrayList;

public final class AdCampaignFunction implements ListFunction {
    public final PlacementSource2 holder;

    public AdCampaignFunction(PlacementSource2 source) {
        this.holder = source;
    }

    @Override
    public Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        this.holder.getClass();
        return ((Advertisement) arrayList.get(0)).getCampaign();
    }
}
