/*
 * Reads the AdListener currently attached to an AdView taken from the first argument slot, which
 * ListUtils.getCheckedAt fetches with AdView.class given as the expected type.
 */
package app.bridge;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public final class AdListenerExtractor implements ListFunction {
    public final AdListenerSource owner;

    public AdListenerExtractor(AdListenerSource adListenerSource) {
        this.owner = adListenerSource;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext advancedExtractor) {
        AdView adView = (AdView) ListUtils.getCheckedAt(arrayList, 0, AdView.class);
        return adView.getAdListener();
    }
}
