/*
 * Returns the DTB ad type of the DTBAdSize at index 0 of the argument list. The cast throws if the
 * first element has another type, and the stored holder must be non-null.
 */
package app.bridge;

import com.amazon.device.ads.DTBAdSize;

import java.util.ArrayList;

public final class DtbAdTypeFunction implements ListFunction {
    
    public final ApsAdHolder target;
    
    
    public DtbAdTypeFunction(ApsAdHolder apsAdHolder) {
        this.target = apsAdHolder;
    }
    
    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext context) {
        this.target.getClass();
        return ((DTBAdSize) arrayList.get(0)).getDTBAdType();
    }
}
