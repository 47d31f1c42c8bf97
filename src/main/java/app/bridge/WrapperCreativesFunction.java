/*
 * Returns the creatives of the VAST Wrapper at argument 0; a list without element 0 throws
 * IndexOutOfBoundsException.
 */
package app.bridge;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.models.vast.Wrapper;

public final class WrapperCreativesFunction implements ListFunction {
    public final AdSource holder;

    public WrapperCreativesFunction(AdSource source) {
        this.holder = source;
    }

    @Override
    public Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        this.holder.getClass();
        return ((Wrapper) arrayList.get(0)).getCreatives();
    }
}
