/*
 * A ListFunction that takes its first argument as a NativeAdView, fetched through
 * ListUtils.getCheckedAt with the expected class, and returns its media view.
 */
package app.bridge;

import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

public final class NativeMediaViewGetter implements ListFunction {
    public final AdListenerSource viewHolder;

    public NativeMediaViewGetter(AdListenerSource viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final Object invoke(ArrayList args, ExtractorContext context) {
        return ((NativeAdView) ListUtils.getCheckedAt(args, 0, NativeAdView.class)).getMediaView();
    }
}
