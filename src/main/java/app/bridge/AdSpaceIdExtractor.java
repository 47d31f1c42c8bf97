/*
 * Returns the ad space id of the Smaato InterstitialAdBase passed as the first extractor argument.
 */
package app.bridge;

import com.smaato.sdk.interstitial.InterstitialAdBase;

import java.util.ArrayList;

public final class AdSpaceIdExtractor implements ValueExtractor {
    public final CreativeOwner owner;

    public AdSpaceIdExtractor(CreativeOwner creativeOwner) {
        this.owner = creativeOwner;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        // Any other type in slot zero throws ClassCastException.
        InterstitialAdBase adBase = (InterstitialAdBase) arrayList.get(0);
        return adBase.getAdSpaceId();
    }
}
