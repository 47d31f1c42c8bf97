/*
 * An argument function that fetches element 0 through ArgumentLists.getChecked as a
 * RewardedInterstitialAd and returns its response info; the stored holder is unused.
 */
package app.bridge;

import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd;

import java.util.ArrayList;

public final class ResponseInfoGetter implements ArgFunction {
    public final RewardedAdHolder delegate;

    public ResponseInfoGetter(RewardedAdHolder rewardedAdHolder) {
        delegate = rewardedAdHolder;
    }

    @Override // app.bridge.ArgFunction
    public final Object invoke(ArrayList arrayList, ExtractorContext argumentScope) {
        return ((RewardedInterstitialAd) ArgumentLists.getChecked(arrayList, 0, RewardedInterstitialAd.class)).getResponseInfo();
    }
}
