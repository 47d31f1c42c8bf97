/*
 * Reads the creative id from an InMobi Ad at index 0 of the list; a missing or differently typed
 * first element makes get or the cast throw.
 */
package app.bridge;

import com.inmobi.media.ads.network.common.model.Ad;

import java.util.ArrayList;

public final class CreativeIdFunction2 implements ListFunction {
    public final CreativeTypeMapper source;

    public CreativeIdFunction2(CreativeTypeMapper mapper) {
        this.source = mapper;
    }

    @Override
    public final Object invoke(ArrayList list, ExtractorContext context) {
        Ad ad = (Ad) list.get(0);
        return ad.getCreativeId();
    }
}
