/*
 * Installs the IUnityAdsListener at index 0 through UnityAds.setListener and returns null. The
 * UnityListenerSource is only null-checked via getClass(). An element that is not a listener
 * throws ClassCastException before anything is set.
 */
package app.bridge;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

public final class UnityAdsListenerSetter implements ListFunction {
    public final UnityListenerSource source;

    public UnityAdsListenerSetter(UnityListenerSource source) {
        this.source = source;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        UnityListenerSource source = this.source;
        IUnityAdsListener listener = (IUnityAdsListener) arrayList.get(0);
        source.getClass();
        UnityAds.setListener(listener);
        return null;
    }
}
