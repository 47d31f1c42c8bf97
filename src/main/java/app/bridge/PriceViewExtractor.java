/*
 * Returns the price view of a NativeAdView in the first argument slot, which is fetched through
 * ListUtils.getCheckedAt with the expected class. The owner is stored but not read here.
 */
package app.bridge;

import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

public final class PriceViewExtractor implements ListFunction {
    public final AdListenerSource owner;

    public PriceViewExtractor(AdListenerSource adListenerSource) {
        this.owner = adListenerSource;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext advancedExtractor) {
        NativeAdView nativeAdView = (NativeAdView) ListUtils.getCheckedAt(arrayList, 0, NativeAdView.class);
        return nativeAdView.getPriceView();
    }
}
