/*
 * Returns the call-to-action view of the NativeAppInstallAdView at argument 0, fetched through
 * ListUtils.getCheckedAt with the expected class rather than a bare cast.
 */
package app.bridge;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.ArrayList;

public final class NativeCallToActionFunction implements ListFunction {
    public final AdListenerSource holder;

    public NativeCallToActionFunction(AdListenerSource source) {
        this.holder = source;
    }

    @Override
    public Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        this.holder.getClass();
        return ((NativeAppInstallAdView) ListUtils.getCheckedAt(arrayList, 0, NativeAppInstallAdView.class)).getCallToActionView();
    }
}
