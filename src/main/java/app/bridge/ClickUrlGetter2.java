/*
 * Extractor that casts the first argument to a HyprMX OfferCacheEntity and returns its
 * clickThroughUrl field directly.
 */
package app.bridge;

import com.hyprmx.android.sdk.api.data.OfferCacheEntity;

import java.util.ArrayList;

public final class ClickUrlGetter2 implements ValueExtractor {
    public final OfferCacheSource source;

    public ClickUrlGetter2(OfferCacheSource source) {
        this.source = source;
    }

    @Override
    public final Object invoke(ArrayList args, ExtractorContext context) {
        OfferCacheEntity extra = (OfferCacheEntity) args.get(0);
        return extra.clickThroughUrl;
    }
}
