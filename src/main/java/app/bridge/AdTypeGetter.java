/*
 * Returns the type field of the HyprMX Ad at index 0 of the argument list. The cast throws if the
 * first element has another type, and the source must be non-null.
 */
package app.bridge;

import com.hyprmx.android.sdk.api.data.Ad;

import java.util.ArrayList;

public final class AdTypeGetter implements ListFunction {
    
    public final OfferCacheSource target;
    
    
    public AdTypeGetter(OfferCacheSource source) {
        this.target = source;
    }
    
    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext context) {
        this.target.getClass();
        return ((Ad) arrayList.get(0)).type;
    }
}
