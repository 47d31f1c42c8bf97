/*
 * An argument function that casts the first list element to DTBAdResponse and returns its
 * impression URL; the stored holder is never used.
 */
package app.bridge;

import com.amazon.device.ads.DTBAdResponse;

import java.util.ArrayList;

public final class ImpressionUrlAdapter implements ArgFunction {
    public final ApsAdHolder delegate;

    public ImpressionUrlAdapter(ApsAdHolder apsAdHolder) {
        delegate = apsAdHolder;
    }

    @Override // app.bridge.ArgFunction
    public final Object invoke(ArrayList arrayList, ExtractorContext argumentScope) {
        return ((DTBAdResponse) arrayList.get(0)).getImpressionUrl();
    }
}
