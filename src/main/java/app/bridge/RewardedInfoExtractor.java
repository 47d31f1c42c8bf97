/*
 * Returns the info of the rewarded ad given as the first list element; the list must be non-empty
 * and the element must be a rewarded ad.
 */
package app.bridge;

import com.yandex.mobile.ads.rewarded.RewardedAd;

import java.util.ArrayList;

public final class RewardedInfoExtractor implements ListFunction {
    public final RewardHolder holder;

    public RewardedInfoExtractor(RewardHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext context) {
        RewardedAd ad = (RewardedAd) arrayList.get(0);
        return ad.getInfo();
    }
}
