/*
 * Installs the PresageInterstitialCallback at index 1 on the PresageInterstitial at index 0 and
 * returns null.
 */
package app.bridge;

import io.presage.interstitial.PresageInterstitial;
import io.presage.interstitial.PresageInterstitialCallback;

import java.util.ArrayList;

public final class InterstitialCallbackBinder implements ListFunction {
    public final AdapterFactory owner;

    public InterstitialCallbackBinder(AdapterFactory adcolonyHelper) {
        this.owner = adcolonyHelper;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        AdapterFactory adcolonyHelper = this.owner;
        PresageInterstitial presageInterstitial = (PresageInterstitial) arrayList.get(0);
        PresageInterstitialCallback presageInterstitialCallback = (PresageInterstitialCallback) arrayList.get(1);
        // Throws NullPointerException before binding when the owner is null; the unchecked casts
        // throw ClassCastException for wrong argument types.
        adcolonyHelper.getClass();
        presageInterstitial.setInterstitialCallback(presageInterstitialCallback);
        return null;
    }
}
