/*
 * Returns the end-card URL list of the AdParams at index 0 of the argument list. The cast throws
 * if the first element has another type, and the source must be non-null.
 */
package app.bridge;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.response.AdParams;

public final class EndCardUrlsGetter implements ListFunction {
    
    public final AdSource target;
    
    
    public EndCardUrlsGetter(AdSource source) {
        this.target = source;
    }
    
    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext context) {
        this.target.getClass();
        return ((AdParams) arrayList.get(0)).getEndCardUrlList();
    }
}
