/*
 * Returns the URL of the PubNative AdData given as the first list argument; the ExtractorContext
 * and the stored owner are not read.
 */
package app.bridge;

import java.util.ArrayList;

import net.pubnative.lite.sdk.models.AdData;

public final class AdUrlFunction implements ListFunction {
    public final AdSource owner;

    public AdUrlFunction(AdSource AdSource) {
        this.owner = AdSource;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        AdData data = (AdData) arrayList.get(0);
        return data.getURL();
    }
}
