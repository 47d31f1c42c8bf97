/*
 * Adapter describing a HyprMX placement. It returns fixed name and id strings, PlacementType as
 * the placement class, and an OfferCacheSource built from a fixed string.
 */
package app.bridge;

import com.hyprmx.android.sdk.placement.PlacementType;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class PlacementTypeAdapter extends AdapterBase {
    @Override
    public final String getPlacementName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getPlacementClass() {
        return PlacementType.class;
    }

    @Override
    public final String getPlacementId() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final AdResult createAdapter() {
        // Each call creates a new OfferCacheSource instance.
        return new OfferCacheSource(StringFog.decrypt("", ""));
    }
}
