/*
 * Exposes a native app-install ad's icon as a list-called function: the first argument must be a
 * NativeAppInstallAdView, and its icon view is returned.
 */
package app.bridge;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.ArrayList;

public final class AppInstallIconSource implements ListFunction {

    public final AdListenerSource holder;

    public AppInstallIconSource(AdListenerSource holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke(ArrayList chain, ExtractorContext root) {
        // Dereferences holder, so a null holder fails here with NullPointerException.
        this.holder.getClass();
        return ((NativeAppInstallAdView) ListUtils.getCheckedAt(chain, 0, NativeAppInstallAdView.class)).getIconView();
    }

}
