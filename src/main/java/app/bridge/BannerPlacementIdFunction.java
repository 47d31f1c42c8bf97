/*
 * Reads the placement id of the Unity BannerView passed as the first element of the argument list.
 */
package app.bridge;

import com.unity3d.services.banners.BannerView;

import java.util.ArrayList;

public final class BannerPlacementIdFunction implements ListFunction {
    public final UnityListenerSource owner;

    public BannerPlacementIdFunction(UnityListenerSource owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final Object invoke(ArrayList list, ExtractorContext context) {
        // An empty list throws IndexOutOfBoundsException, and a first element of another type
        // throws ClassCastException.
        BannerView banner = (BannerView) list.get(0);
        return banner.getPlacementId();
    }
}
