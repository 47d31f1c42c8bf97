/*
 * Turns the first list element, treated as an ad model, into its JSON form.
 */
package app.bridge;

import java.util.ArrayList;

import net.pubnative.lite.sdk.models.Ad;

public final class AdJsonExtractor implements ListFunction {
    public final AdSource source;

    public AdJsonExtractor(AdSource source) {
        this.source = source;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext context) {
        Ad ad = (Ad) arrayList.get(0);
        // Any exception from toJson, checked or unchecked, gives null and is not passed on to the
        // caller.
        try {
            return ad.toJson();
        } catch (Exception unused) {
            return null;
        }
    }
}
