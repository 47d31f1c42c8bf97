/*
 * Returns the app id from the Pangle TTAdConfig passed as the first extractor argument.
 */
package app.bridge;

import com.bytedance.sdk.openadsdk.TTAdConfig;

import java.util.ArrayList;

public final class AppIdExtractor2 implements ValueExtractor {
    public final AppConfigHolder extractor;

    public AppIdExtractor2(AppConfigHolder appConfigHolder) {
        this.extractor = appConfigHolder;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        // Any other type in slot zero throws ClassCastException.
        TTAdConfig config = (TTAdConfig) arrayList.get(0);
        return config.getAppId();
    }
}
