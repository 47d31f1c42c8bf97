/*
 * Returns the zone id of the Ad in the first argument slot. The element is cast directly, so any
 * other type there throws ClassCastException.
 */
package app.bridge;

import com.smaato.sdk.ng.models.Ad;

import java.util.ArrayList;

public final class ZoneIdExtractor implements ListFunction {
    public final CreativeOwner owner;

    public ZoneIdExtractor(CreativeOwner creativeOwner) {
        this.owner = creativeOwner;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext advancedExtractor) {
        Ad ad = (Ad) arrayList.get(0);
        return ad.getZoneId();
    }
}
