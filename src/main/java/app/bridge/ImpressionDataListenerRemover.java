/*
 * Unregisters the ImpressionDataListener passed as argument 0 from IronSource and returns null, so
 * callers get no result; an argument of any other type fails the cast with ClassCastException.
 */
package app.bridge;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

import java.util.ArrayList;

public final class ImpressionDataListenerRemover implements ListFunction {
    public final ImpressionOwner holder;

    public ImpressionDataListenerRemover(ImpressionOwner source) {
        this.holder = source;
    }

    @Override
    public Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        this.holder.getClass();
        IronSource.removeImpressionDataListener((ImpressionDataListener) arrayList.get(0));
        return null;
    }
}
