/*
 * A ListFunction that casts its first argument to AdParams and returns its id. An empty list or an
 * argument of another type throws.
 */
package app.bridge;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.response.AdParams;

public final class AdParamsIdGetter implements ListFunction {
    public final AdSource adapter;

    public AdParamsIdGetter(AdSource adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object invoke(ArrayList args, ExtractorContext context) {
        AdParams params = (AdParams) args.get(0);
        return params.getId();
    }
}
