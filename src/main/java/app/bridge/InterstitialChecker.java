/*
 * Reports whether the DTBAdSize at index 0 is an interstitial size, returned as a boxed Boolean; a
 * null owner throws through getClass before the check.
 */
package app.bridge;

import com.amazon.device.ads.DTBAdSize;

import java.util.ArrayList;

public final class InterstitialChecker implements ListFunction {
    public final ApsAdHolder owner;

    public InterstitialChecker(ApsAdHolder amazonHelper) {
        this.owner = amazonHelper;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        ApsAdHolder amazonHelper = this.owner;
        DTBAdSize size = (DTBAdSize) arrayList.get(0);
        amazonHelper.getClass();
        return size.isInterstitialAd();
    }
}
