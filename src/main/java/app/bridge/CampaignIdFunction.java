/*
 * Reads the id of the CampaignEx at list index 0; the owner is only dereferenced, so a null owner
 * throws NullPointerException, and the extractor context is ignored.
 */
package app.bridge;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.ArrayList;

public final class CampaignIdFunction implements ListFunction {
    public final CampaignHolder owner;

    public CampaignIdFunction(CampaignHolder holder) {
        this.owner = holder;
    }

    @Override // app.bridge.ListFunction
    public final Object invoke(ArrayList list, ExtractorContext extractorContext) {
        CampaignHolder holder = this.owner;
        CampaignEx campaignEx = (CampaignEx) list.get(0);
        holder.getClass();
        return campaignEx.getId();
    }
}
