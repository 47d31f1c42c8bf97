/*
 * A ListFunction that takes its first argument as a NativeAppInstallAdView, fetched through
 * ListUtils.getCheckedAt with the expected class, and returns its headline view.
 */
package app.bridge;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.ArrayList;

public final class HeadlineViewGetter implements ListFunction {
    public final AdListenerSource viewHolder;

    public HeadlineViewGetter(AdListenerSource viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final Object invoke(ArrayList args, ExtractorContext context) {
        return ((NativeAppInstallAdView) ListUtils.getCheckedAt(args, 0, NativeAppInstallAdView.class)).getHeadlineView();
    }
}
