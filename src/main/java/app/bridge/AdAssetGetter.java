/*
 * Returns the named asset of an Ad. invoke expects the Ad at index 0 of the argument list and the
 * asset name string at index 1.
 */
package app.bridge;

import java.util.ArrayList;

import net.pubnative.lite.sdk.models.Ad;

public final class AdAssetGetter implements ListFunction {
    public final AdSource source;

    public AdAssetGetter(AdSource source) {
        this.source = source;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        AdSource source = this.source;
        Ad ad = (Ad) arrayList.get(0);
        String str = (String) arrayList.get(1);
        // getClass() here only forces a null check, so a null source throws NullPointerException
        // before the lookup.
        source.getClass();
        return ad.getAsset(str);
    }
}
