/*
 * Returns whether the VideoAd at argument 0 is rewarded; the boolean is boxed to Boolean because
 * invoke returns Object.
 */
package app.bridge;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.VideoAd;

public final class RewardedFlagFunction implements ListFunction {
    public final AdSource holder;

    public RewardedFlagFunction(AdSource source) {
        this.holder = source;
    }

    @Override
    public Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        this.holder.getClass();
        return ((VideoAd) arrayList.get(0)).isRewarded();
    }
}
