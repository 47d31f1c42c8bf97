/*
 * Returns the type of the Yandex rewarded Reward passed as the first extractor argument.
 */
package app.bridge;

import com.yandex.mobile.ads.rewarded.Reward;

import java.util.ArrayList;

public final class RewardTypeExtractor implements ValueExtractor {
    public final RewardHolder owner;

    public RewardTypeExtractor(RewardHolder rewardHolder) {
        this.owner = rewardHolder;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        // Any other type in slot zero throws ClassCastException.
        Reward reward = (Reward) arrayList.get(0);
        return reward.getType();
    }
}
