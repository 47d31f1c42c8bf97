/*
 * Returns the impression id of the ad model given as the first list element; any other element
 * type fails the cast.
 */
package app.bridge;

import com.smaato.sdk.ng.models.Ad;

import java.util.ArrayList;

public final class ImpressionIdExtractor implements ListFunction {

    public final CreativeOwner owner;

    public ImpressionIdExtractor(CreativeOwner owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext context) {
        Ad ad = (Ad) arrayList.get(0);
        return ad.getImpressionId();
    }
}
