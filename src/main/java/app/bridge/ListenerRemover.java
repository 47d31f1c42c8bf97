/*
 * Extractor that casts the first argument to a Unity Ads listener, unregisters it through
 * UnityAds.removeListener and always returns null.
 */
package app.bridge;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

public final class ListenerRemover implements ValueExtractor {
    public final UnityListenerSource source;

    public ListenerRemover(UnityListenerSource source) {
        this.source = source;
    }

    @Override
    public final Object invoke(ArrayList args, ExtractorContext context) {
        IUnityAdsListener reference = (IUnityAdsListener) args.get(0);
        UnityAds.removeListener(reference);
        return null;
    }
}
