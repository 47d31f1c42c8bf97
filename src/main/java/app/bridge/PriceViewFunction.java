/*
 * Returns the price view of the NativeAppInstallAdView that ArgumentReader.read takes from list
 * position 0, given the expected class; the context and the owner are not used.
 */
package app.bridge;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.ArrayList;

public final class PriceViewFunction implements ListFunction {
    public final AdListenerSource owner;

    public PriceViewFunction(AdListenerSource AdListenerSource) {
        this.owner = AdListenerSource;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        Class<NativeAppInstallAdView> viewClass = NativeAppInstallAdView.class;
        return ((NativeAppInstallAdView) ArgumentReader.read(arrayList, 0, viewClass)).getPriceView();
    }
}
