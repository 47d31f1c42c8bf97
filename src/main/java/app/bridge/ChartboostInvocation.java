/*
 * Wraps the ChartboostDelegate at index 0 in a new DelegateProxy, together with the WebViewSource
 * and the caller's ExtractorContext, and returns it. Each invoke builds a fresh proxy.
 */
package app.bridge;

import com.chartboost.sdk.ChartboostDelegate;

import java.util.ArrayList;

public final class ChartboostInvocation implements ListFunction {
    public final WebViewSource source;

    public ChartboostInvocation(WebViewSource source) {
        this.source = source;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        WebViewSource source = this.source;
        ChartboostDelegate delegate = (ChartboostDelegate) arrayList.get(0);
        source.getClass();
        return new DelegateProxy(source, delegate, extractorContext);
    }
}
