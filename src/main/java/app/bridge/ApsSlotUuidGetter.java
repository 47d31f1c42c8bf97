/*
 * Returns the slot UUID of the ApsAd at index 0 of the argument list, after getClass() null-checks
 * the holder. An element that is not an ApsAd throws ClassCastException.
 */
package app.bridge;

import com.amazon.aps.ads.ApsAd;

import java.util.ArrayList;

public final class ApsSlotUuidGetter implements ListFunction {
    public final ApsAdHolder source;

    public ApsSlotUuidGetter(ApsAdHolder source) {
        this.source = source;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        ApsAdHolder source = this.source;
        ApsAd apsAd = (ApsAd) arrayList.get(0);
        source.getClass();
        return apsAd.getSlotUuid();
    }
}
