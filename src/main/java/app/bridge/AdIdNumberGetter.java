/*
 * Extractor that casts the first argument to an AppLovin ad and returns its ad ID number.
 */
package app.bridge;

import com.applovin.sdk.AppLovinAd;

import java.util.ArrayList;

public final class AdIdNumberGetter implements ValueExtractor {
    public final AppLovinAdService source;

    public AdIdNumberGetter(AppLovinAdService source) {
        this.source = source;
    }

    @Override
    public final Object invoke(ArrayList args, ExtractorContext context) {
        // An empty argument list throws IndexOutOfBoundsException, and a first argument of another
        // type throws ClassCastException.
        AppLovinAd extra = (AppLovinAd) args.get(0);
        return extra.getAdIdNumber();
    }
}
