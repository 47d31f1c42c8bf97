/*
 * An argument function that casts the first list element to a RewardInfo and returns its reward
 * name; the holder is unused.
 */
package app.bridge;

import com.mbridge.msdk.out.RewardInfo;

import java.util.ArrayList;

public final class RewardNameGetter implements ArgFunction {
    public final CampaignHolder delegate;

    public RewardNameGetter(CampaignHolder campaignHolder) {
        delegate = campaignHolder;
    }

    @Override // app.bridge.ArgFunction
    public final Object invoke(ArrayList arrayList, ExtractorContext argumentScope) {
        return ((RewardInfo) arrayList.get(0)).getRewardName();
    }
}
