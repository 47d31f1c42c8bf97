/*
 * A ListFunction that casts its first argument to RewardedListener and installs it through the
 * static Rewarded.setRewardedListener. It always returns null.
 */
package app.bridge;

import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.ads.rewarded.RewardedListener;

import java.util.ArrayList;

public final class RewardedListenerSetter implements ListFunction {
    public final PlacementSource reporter;

    public RewardedListenerSetter(PlacementSource reporter) {
        this.reporter = reporter;
    }

    @Override
    public final Object invoke(ArrayList args, ExtractorContext context) {
        RewardedListener listener = (RewardedListener) args.get(0);
        // The setter is static, so the listener applies process-wide and replaces any listener set
        // earlier.
        Rewarded.setRewardedListener(listener);
        return null;
    }
}
