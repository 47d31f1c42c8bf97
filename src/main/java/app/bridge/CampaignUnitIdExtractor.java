/*
 * Returns the campaign unit id of the CampaignEx in the first argument slot. The stored owner and
 * the context argument are not read by invoke.
 */
package app.bridge;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.ArrayList;

public final class CampaignUnitIdExtractor implements ListFunction {
    public final CampaignHolder owner;

    public CampaignUnitIdExtractor(CampaignHolder campaignHolder) {
        this.owner = campaignHolder;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext advancedExtractor) {
        CampaignEx campaignEx = (CampaignEx) arrayList.get(0);
        return campaignEx.getCampaignUnitId();
    }
}
