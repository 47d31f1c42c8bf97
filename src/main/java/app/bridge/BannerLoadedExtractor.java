/*
 * Ignores its arguments and returns a boxed Boolean telling whether the adapter currently holds an
 * instance.
 */
package app.bridge;

import java.util.ArrayList;

public final class BannerLoadedExtractor implements ListFunction {
    public final AdAdapter2 adapter;

    public BannerLoadedExtractor(AdAdapter2 adAdapter2) {
        this.adapter = adAdapter2;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext context) {
        return Boolean.valueOf(this.adapter.instance != null);
    }
}
