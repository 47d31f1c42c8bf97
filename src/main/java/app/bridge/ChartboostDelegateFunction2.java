/*
 * Reports, as a Boolean, whether the delegate now registered with Chartboost is a
 * ChartboostDelegateProxy; the list arguments and the context are ignored.
 */
package app.bridge;

import com.chartboost.sdk.Chartboost;

import java.util.ArrayList;

public final class ChartboostDelegateFunction2 implements ListFunction {
    public final WebViewSource owner;

    public ChartboostDelegateFunction2(WebViewSource source) {
        this.owner = source;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        return Chartboost.getDelegate() instanceof ChartboostDelegateProxy;
    }
}
