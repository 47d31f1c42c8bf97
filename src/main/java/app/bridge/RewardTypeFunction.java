/*
 * Returns the reward ad type of the RewardVideoAD at list index 0, boxed as an Integer; the owner
 * is only dereferenced, so a null owner throws NullPointerException, and the context is unused.
 */
package app.bridge;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.ArrayList;

public final class RewardTypeFunction implements ListFunction {
    public final RewardAdHolder owner;

    public RewardTypeFunction(RewardAdHolder rewardVideoLoadListener) {
        this.owner = rewardVideoLoadListener;
    }

    @Override // app.bridge.ListFunction
    public final Object invoke(ArrayList list, ExtractorContext extractorContext) {
        RewardAdHolder rewardVideoLoadListener = this.owner;
        RewardVideoAD rewardVideoAD = (RewardVideoAD) list.get(0);
        rewardVideoLoadListener.getClass();
        return Integer.valueOf(rewardVideoAD.getRewardAdType());
    }
}
