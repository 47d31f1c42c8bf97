/*
 * Returns the extra info of the LiteAbstractAD at list position 0; the context and the
 * RewardAdHolder owner are not used.
 */
package app.bridge;

import com.qq.e.ads.LiteAbstractAD;

import java.util.ArrayList;

public final class ExtraInfoFunction implements ListFunction {
    public final RewardAdHolder owner;

    public ExtraInfoFunction(RewardAdHolder RewardAdHolder) {
        this.owner = RewardAdHolder;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        LiteAbstractAD ad = (LiteAbstractAD) arrayList.get(0);
        return ad.getExtraInfo();
    }
}
