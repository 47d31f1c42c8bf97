/*
 * Returns the DTB ads list of the DTBAdResponse at argument 0, after a null check on the holder.
 */
package app.bridge;

import com.amazon.device.ads.DTBAdResponse;

import java.util.ArrayList;

public final class DtbAdsFunction implements ListFunction {
    public final ApsAdHolder holder;

    public DtbAdsFunction(ApsAdHolder source) {
        this.holder = source;
    }

    @Override
    public Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        this.holder.getClass();
        return ((DTBAdResponse) arrayList.get(0)).getDTBAds();
    }
}
