/*
 * An argument function that fetches element 0 through ArgumentLists.getChecked with
 * NativeContentAdView as the expected class and returns that view's logo view.
 */
package app.bridge;

import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.ArrayList;

public final class LogoViewGetter implements ArgFunction {
    public final AdListenerSource delegate;

    public LogoViewGetter(AdListenerSource adListenerSource) {
        delegate = adListenerSource;
    }

    @Override // app.bridge.ArgFunction
    public final Object invoke(ArrayList arrayList, ExtractorContext argumentScope) {
        return ((NativeContentAdView) ArgumentLists.getChecked(arrayList, 0, NativeContentAdView.class)).getLogoView();
    }
}
