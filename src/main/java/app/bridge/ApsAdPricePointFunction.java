/*
 * Returns the price point of the ApsAd at index 0 of the argument list. The cast throws if the
 * first element is not an ApsAd, and the stored holder must be non-null.
 */
package app.bridge;

import com.amazon.aps.ads.ApsAd;

import java.util.ArrayList;

public final class ApsAdPricePointFunction implements ListFunction {
    
    public final ApsAdHolder target;
    
    
    public ApsAdPricePointFunction(ApsAdHolder apsAdHolder) {
        this.target = apsAdHolder;
    }
    
    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext context) {
        this.target.getClass();
        return ((ApsAd) arrayList.get(0)).getPricePoint();
    }
}
