/*
 * An argument function that casts the first list element to a VastBeacon and returns its uri field
 * directly; the owner goes unused.
 */
package app.bridge;

import com.smaato.sdk.video.vast.model.VastBeacon;

import java.util.ArrayList;

public final class VastBeaconUriGetter implements ArgFunction {
    public final CreativeOwner delegate;

    public VastBeaconUriGetter(CreativeOwner creativeOwner) {
        delegate = creativeOwner;
    }

    @Override // app.bridge.ArgFunction
    public final Object invoke(ArrayList arrayList, ExtractorContext argumentScope) {
        return ((VastBeacon) arrayList.get(0)).uri;
    }
}
