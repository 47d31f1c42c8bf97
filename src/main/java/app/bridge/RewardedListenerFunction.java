/*
 * Attaches the RewardedListener at index 1 to the RewardedAd at index 0.
 */
package app.bridge;

import io.bidmachine.rewarded.RewardedAd;
import io.bidmachine.rewarded.RewardedListener;

import java.util.ArrayList;

public final class RewardedListenerFunction implements ListFunction {
    public final AdDisplaySource owner;

    public RewardedListenerFunction(AdDisplaySource owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final Object invoke(ArrayList list, ExtractorContext context) {
        RewardedAd ad = (RewardedAd) list.get(0);
        RewardedListener listener = (RewardedListener) list.get(1);

        ad.setListener(listener);
        // Returns null because only the side effect matters. A list shorter than two elements
        // throws IndexOutOfBoundsException.
        return null;
    }
}
