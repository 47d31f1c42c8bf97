/*
 * An argument function that treats the first list element as a FiveAdInterface and returns its ad
 * parameter; neither the stored adapter nor the scope is used.
 */
package app.bridge;

import com.five_corp.ad.FiveAdInterface;

import java.util.ArrayList;

public final class AdParameterGetter implements ArgFunction {
    public final FiveAdAdapter delegate;

    public AdParameterGetter(FiveAdAdapter fiveAdAdapter) {
        delegate = fiveAdAdapter;
    }

    @Override // app.bridge.ArgFunction
    public final Object invoke(ArrayList arrayList, ExtractorContext argumentScope) {
        return ((FiveAdInterface) arrayList.get(0)).getAdParameter();
    }
}
