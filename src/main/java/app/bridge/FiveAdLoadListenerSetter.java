/*
 * An argument function that installs the listener at index 1 as the load listener of the
 * FiveAdInterface at index 0, and returns null.
 */
package app.bridge;

import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdLoadListener;

import java.util.ArrayList;

public final class FiveAdLoadListenerSetter implements ArgFunction {
    public final FiveAdAdapter delegate;

    public FiveAdLoadListenerSetter(FiveAdAdapter fiveAdAdapter) {
        delegate = fiveAdAdapter;
    }

    @Override // app.bridge.ArgFunction
    public final Object invoke(ArrayList arrayList, ExtractorContext argumentScope) {
        FiveAdInterface fiveAd = (FiveAdInterface) arrayList.get(0);
        FiveAdLoadListener listener = (FiveAdLoadListener) arrayList.get(1);
        fiveAd.setLoadListener(listener);
        return null;
    }
}
