/*
 * A ListFunction that takes its first argument as a UnifiedNativeAdView, fetched through
 * ListUtils.getCheckedAt with the expected class, and returns its store view.
 */
package app.bridge;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

public final class NativeStoreViewGetter implements ListFunction {
    public final AdListenerSource viewHolder;

    public NativeStoreViewGetter(AdListenerSource viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final Object invoke(ArrayList args, ExtractorContext context) {
        return ((UnifiedNativeAdView) ListUtils.getCheckedAt(args, 0, UnifiedNativeAdView.class)).getStoreView();
    }
}
