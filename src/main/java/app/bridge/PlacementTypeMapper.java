/*
 * A ListFunction that turns a name, given as the first argument, into a PlacementType constant.
 * Four names are recognized, one for each of INVALID, INTERSTITIAL, NOT_INITIALIZED and REWARDED.
 * Any other name returns null, and a null name throws when its hash is taken.
 */
package app.bridge;

import com.hyprmx.android.sdk.placement.PlacementType;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public final class PlacementTypeMapper implements ListFunction {
    public final OfferCacheSource mapper;

    public PlacementTypeMapper(OfferCacheSource mapper) {
        this.mapper = mapper;
    }

    @Override
    public final Object invoke(ArrayList args, ExtractorContext context) {
        String name = (String) args.get(0);
        // The hash is checked first as a cheap filter. equals then confirms the match, since
        // different strings can share a hash code.
        int hashCode = name.hashCode();
        if (hashCode == -1617199657 && name.equals(StringFog.decrypt("", ""))) {
            return PlacementType.INVALID;
        }
        if (hashCode == -1372958932 && name.equals(StringFog.decrypt("", ""))) {
            return PlacementType.INTERSTITIAL;
        }
        if (hashCode == -65580248 && name.equals(StringFog.decrypt("", ""))) {
            return PlacementType.NOT_INITIALIZED;
        }
        if (hashCode == 543046670 && name.equals(StringFog.decrypt("", ""))) {
            return PlacementType.REWARDED;
        }
        return null;
    }
}
