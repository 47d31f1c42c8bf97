/*
 * Replaces the global Chartboost delegate with a DelegateWrapper built from the holder, the
 * previous delegate and the extractor context, then returns null.
 */
package app.bridge;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

import java.util.ArrayList;

public final class ChartboostDelegateFunction implements ListFunction {
    public final WebViewSource holder;

    public ChartboostDelegateFunction(WebViewSource source) {
        this.holder = source;
    }

    @Override
    public Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        this.holder.getClass();
        // The current delegate is read before setDelegate so the wrapper can keep it; reversing
        // the order would lose it.
        ChartboostDelegate delegate = (ChartboostDelegate) Chartboost.getDelegate();
        ExtractorContext context = extractorContext;
        Chartboost.setDelegate(new DelegateWrapper(this.holder, delegate, context));
        return null;
    }
}
