/*
 * An argument function that casts the first list element to Ad.Display and returns its adm value;
 * the stored holder goes unused.
 */
package app.bridge;

import com.explorestack.protobuf.adcom.Ad;

import java.util.ArrayList;

public final class AdmGetter implements ArgFunction {
    public final AdcomHolder delegate;

    public AdmGetter(AdcomHolder adcomHolder) {
        delegate = adcomHolder;
    }

    @Override // app.bridge.ArgFunction
    public final Object invoke(ArrayList arrayList, ExtractorContext argumentScope) {
        return ((Ad.Display) arrayList.get(0)).getAdm();
    }
}
