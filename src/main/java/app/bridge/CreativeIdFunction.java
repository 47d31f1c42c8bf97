/*
 * Returns the creative id of the CampaignEx passed first in the argument list; only index 0 is
 * read, and the context is unused.
 */
package app.bridge;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.ArrayList;

public final class CreativeIdFunction implements ListFunction {
    public final CampaignHolder owner;

    public CreativeIdFunction(CampaignHolder holder) {
        this.owner = holder;
    }

    @Override // app.bridge.ListFunction
    public final Object invoke(ArrayList list, ExtractorContext extractorContext) {
        CampaignHolder holder = this.owner;
        CampaignEx campaignEx = (CampaignEx) list.get(0);
        holder.getClass();
        return campaignEx.getCreativeId();
    }
}
