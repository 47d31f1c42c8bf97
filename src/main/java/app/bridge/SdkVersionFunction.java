/*
 * Ignores its arguments and returns the static field d of com.chartboost.sdk.g_2, after a null
 * check on the holder.
 */
package app.bridge;

import java.util.ArrayList;

public final class SdkVersionFunction implements ListFunction {
    public final WebViewSource holder;

    public SdkVersionFunction(WebViewSource source) {
        this.holder = source;
    }

    @Override
    public Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        this.holder.getClass();
        return com.chartboost.sdk.g_2.d;
    }
}
