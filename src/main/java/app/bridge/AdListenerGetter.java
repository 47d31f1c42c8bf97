/*
 * Turns an argument list holding an AdManagerAdView into that view's current ad listener. invoke
 * fetches element 0, checked against AdManagerAdView by ListUtils.getCheckedAt, and returns
 * getAdListener. The owner is only dereferenced, so it must be non-null.
 */
package app.bridge;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import java.util.ArrayList;

public final class AdListenerGetter implements ListFunction {
    
    public final AdListenerSource owner;
    
    
    public AdListenerGetter(AdListenerSource source) {
        this.owner = source;
    }
    
    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext context) {
        this.owner.getClass();
        return ((AdManagerAdView) ListUtils.getCheckedAt(arrayList, 0, AdManagerAdView.class)).getAdListener();
    }
}
