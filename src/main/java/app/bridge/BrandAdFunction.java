/*
 * Returns whether the Smaato Ad at list index 0 is a brand ad, boxed as a Boolean; an empty list
 * throws IndexOutOfBoundsException and a non-Ad element throws ClassCastException.
 */
package app.bridge;

import com.smaato.sdk.ng.models.Ad;

import java.util.ArrayList;

public final class BrandAdFunction implements ListFunction {
    public final CreativeOwner owner;

    public BrandAdFunction(CreativeOwner creativeOwner) {
        this.owner = creativeOwner;
    }

    @Override // app.bridge.ListFunction
    public final Object invoke(ArrayList list, ExtractorContext extractorContext) {
        CreativeOwner creativeOwner = this.owner;
        Ad ad = (Ad) list.get(0);
        creativeOwner.getClass();
        return Boolean.valueOf(ad.isBrandAd());
    }
}
