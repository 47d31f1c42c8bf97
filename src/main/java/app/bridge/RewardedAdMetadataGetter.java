/*
 * Returns the ad metadata of the Google Mobile Ads RewardedInterstitialAd that
 * ListUtils.getCheckedAt fetches from index zero of the invocation arguments, given the expected
 * class.
 */
package app.bridge;

import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd;

import java.util.ArrayList;

public final class RewardedAdMetadataGetter implements ValueExtractor {
    public final RewardedAdHolder owner;

    public RewardedAdMetadataGetter(RewardedAdHolder rewardedAdHolder) {
        this.owner = rewardedAdHolder;
    }

    @Override
    public final Object invoke(ArrayList invocation, ExtractorContext context) {
        return ((RewardedInterstitialAd) ListUtils.getCheckedAt(invocation, 0, RewardedInterstitialAd.class)).getAdMetadata();
    }
}
