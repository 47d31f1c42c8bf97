/*
 * Returns the advertiser domain of the Fyber ImpressionData at list position 0; neither the
 * context nor the stored ActivityLayoutSource owner is used.
 */
package app.bridge;

import com.fyber.inneractive.sdk.external.ImpressionData;

import java.util.ArrayList;

public final class AdvertiserDomainFunction implements ListFunction {
    public final ActivityLayoutSource owner;

    public AdvertiserDomainFunction(ActivityLayoutSource ActivityLayoutSource) {
        this.owner = ActivityLayoutSource;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        // Element 0 must be an ImpressionData, or the cast throws ClassCastException; an empty
        // list throws IndexOutOfBoundsException.
        ImpressionData data = (ImpressionData) arrayList.get(0);
        return data.getAdvertiserDomain();
    }
}
