/*
 * Ignores its arguments and returns the DTBFetchFactory singleton. The ApsAdHolder is touched only
 * through getClass(), so a null holder throws NullPointerException.
 */
package app.bridge;

import com.amazon.device.ads.DTBFetchFactory;

import java.util.ArrayList;

public final class DtbFactoryGetter implements ListFunction {
    public final ApsAdHolder source;

    public DtbFactoryGetter(ApsAdHolder source) {
        this.source = source;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        ApsAdHolder source = this.source;
        source.getClass();
        return DTBFetchFactory.getInstance();
    }
}
