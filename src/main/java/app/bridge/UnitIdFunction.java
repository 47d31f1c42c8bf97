/*
 * Returns the unit id of the Mintegral MBridgeIds at index 0 of the argument list. The cast runs
 * before the stored holder is dereferenced, and both the element type and a non-null holder are
 * required.
 */
package app.bridge;

import com.mbridge.msdk.out.MBridgeIds;

import java.util.ArrayList;

public final class UnitIdFunction implements ListFunction {
    
    public final CampaignHolder target;
    
    
    public UnitIdFunction(CampaignHolder campaignHolder) {
        this.target = campaignHolder;
    }
    
    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext context) {
        CampaignHolder holder = this.target;
        MBridgeIds mBridgeIds = (MBridgeIds) arrayList.get(0);
        holder.getClass();
        return mBridgeIds.getUnitId();
    }
}
