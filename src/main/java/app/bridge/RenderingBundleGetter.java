/*
 * Extractor that casts the first argument to an Amazon DTBAdResponse and returns its rendering
 * bundle.
 */
package app.bridge;

import com.amazon.device.ads.DTBAdResponse;

import java.util.ArrayList;

public final class RenderingBundleGetter implements ValueExtractor {
    public final ApsAdHolder source;

    public RenderingBundleGetter(ApsAdHolder source) {
        this.source = source;
    }

    @Override
    public final Object invoke(ArrayList args, ExtractorContext context) {
        DTBAdResponse reference = (DTBAdResponse) args.get(0);
        return reference.getRenderingBundle();
    }
}
