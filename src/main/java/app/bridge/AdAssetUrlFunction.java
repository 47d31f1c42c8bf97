/*
 * List function that reads argument 0 as an Ad and argument 1 as a key string, and returns the
 * asset URL the Ad gives for that key.
 */
package app.bridge;

import com.smaato.sdk.ng.models.Ad;

import java.util.ArrayList;

public final class AdAssetUrlFunction implements ListFunction {
    public final CreativeOwner holder;

    public AdAssetUrlFunction(CreativeOwner source) {
        this.holder = source;
    }

    @Override
    public Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        // The discarded getClass() result only serves to throw NullPointerException when holder is
        // null.
        this.holder.getClass();
        return ((Ad) arrayList.get(0)).getAssetUrl((String) arrayList.get(1));
    }
}
