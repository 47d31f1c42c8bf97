/*
 * Returns the reward name of a PAGRewardItem at index 0 of the list; a missing or differently
 * typed first element makes get or the cast throw.
 */
package app.bridge;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;

import java.util.ArrayList;

public final class RewardNameFunction implements ListFunction {
    public final AppConfigHolder source;

    public RewardNameFunction(AppConfigHolder holder) {
        this.source = holder;
    }

    @Override
    public final Object invoke(ArrayList list, ExtractorContext context) {
        PAGRewardItem item = (PAGRewardItem) list.get(0);
        return item.getRewardName();
    }
}
