/*
 * An argument function that casts the first list element to CampaignEx and returns its advertiser
 * id; the stored source is never consulted.
 */
package app.bridge;

import com.mintegral.msdk.base.entity.CampaignEx;

import java.util.ArrayList;

public final class CampaignAdvIdGetter implements ArgFunction {
    public final CampaignSource delegate;

    public CampaignAdvIdGetter(CampaignSource campaignSource) {
        delegate = campaignSource;
    }

    @Override // app.bridge.ArgFunction
    public final Object invoke(ArrayList arrayList, ExtractorContext argumentScope) {
        return ((CampaignEx) arrayList.get(0)).getAdvId();
    }
}
