/*
 * Sets the listener at index 1 on the BidMachine InterstitialAd at index 0, then returns null
 * because the call is a setter. The list needs both elements with those types, or the get or the
 * casts throw.
 */
package app.bridge;

import io.bidmachine.interstitial.InterstitialAd;
import io.bidmachine.interstitial.InterstitialListener;

import java.util.ArrayList;

public final class InterstitialListenerSetter implements ListFunction {
    
    public final AdDisplaySource target;
    
    
    public InterstitialListenerSetter(AdDisplaySource source) {
        this.target = source;
    }
    
    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext context) {
        this.target.getClass();
        ((InterstitialAd) arrayList.get(0)).setListener((InterstitialListener) arrayList.get(1));
        return null;
    }
}
