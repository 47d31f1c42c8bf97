/*
 * Extractor that casts the first argument to a VPAID AdParams and returns its end-card clicks; a
 * first argument of another type throws ClassCastException.
 */
package app.bridge;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.response.AdParams;

public final class EndCardClicksGetter implements ValueExtractor {
    public final AdSource source;

    public EndCardClicksGetter(AdSource source) {
        this.source = source;
    }

    @Override
    public final Object invoke(ArrayList args, ExtractorContext context) {
        AdParams reference = (AdParams) args.get(0);
        return reference.getEndCardClicks();
    }
}
