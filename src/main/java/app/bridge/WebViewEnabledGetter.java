/*
 * Extractor that ignores its arguments and returns Chartboost.isWebViewEnabled() boxed as a
 * Boolean, so even an empty argument list works.
 */
package app.bridge;

import com.chartboost.sdk.Chartboost;

import java.util.ArrayList;

public final class WebViewEnabledGetter implements ValueExtractor {
    public final WebViewSource source;

    public WebViewEnabledGetter(WebViewSource source) {
        this.source = source;
    }

    @Override
    public final Object invoke(ArrayList args, ExtractorContext context) {
        return Chartboost.isWebViewEnabled();
    }
}
