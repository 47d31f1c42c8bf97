/*
 * Returns the content of the RichMediaAdObject at argument 0, after a getClass() null check on the
 * holder.
 */
package app.bridge;

import com.smaato.sdk.richmedia.ad.RichMediaAdObject;

import java.util.ArrayList;

public final class RichMediaContentFunction implements ListFunction {
    public final CreativeOwner holder;

    public RichMediaContentFunction(CreativeOwner source) {
        this.holder = source;
    }

    @Override
    public Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        this.holder.getClass();
        return ((RichMediaAdObject) arrayList.get(0)).getContent();
    }
}
