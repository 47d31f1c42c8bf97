/*
 * Sets an Ogury interstitial's listener from a two-element argument list: index 0 is the ad and
 * index 1 is the listener.
 */
package app.bridge;

import com.ogury.ad.OguryInterstitialAd;
import com.ogury.ad.OguryInterstitialAdListener;

import java.util.ArrayList;

public final class InterstitialListenerFunction implements ListFunction {
    public final InterstitialAdHolder owner;

    public InterstitialListenerFunction(InterstitialAdHolder interstitial) {
        this.owner = interstitial;
    }

    @Override // app.bridge.ListFunction
    public final Object invoke(ArrayList list, ExtractorContext extractorContext) {
        InterstitialAdHolder interstitial = this.owner;
        OguryInterstitialAd oguryInterstitialAd = (OguryInterstitialAd) list.get(0);
        OguryInterstitialAdListener oguryInterstitialAdListener = (OguryInterstitialAdListener) list.get(1);
        interstitial.getClass();
        // Always returns null because the call is made only for its effect; a list shorter than
        // two throws IndexOutOfBoundsException before setListener runs.
        oguryInterstitialAd.setListener(oguryInterstitialAdListener);
        return null;
    }
}
