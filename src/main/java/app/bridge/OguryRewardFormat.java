/*
 * Describes the Ogury rewarded format to the adapter base. The ad type and network name come from
 * decoded constants, the ad class is OguryReward, and each result is created as an
 * InterstitialAdHolder.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.ogury.ad.OguryReward;

public final class OguryRewardFormat extends AdAdapterBase {
    @Override
    public final String getAdType() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final String getNetworkName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getAdClass() {
        return OguryReward.class;
    }

    @Override
    public final AdResult createResult() {
        return new InterstitialAdHolder(StringFog.decrypt("", ""));
    }
}
