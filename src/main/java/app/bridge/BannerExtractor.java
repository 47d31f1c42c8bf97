/*
 * Returns the banner part of the display object passed as the first list element; any other
 * element type fails the cast.
 */
package app.bridge;

import com.explorestack.protobuf.adcom.Ad;

import java.util.ArrayList;

public final class BannerExtractor implements ListFunction {
    public final AdDisplaySource source;

    public BannerExtractor(AdDisplaySource source) {
        this.source = source;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext context) {
        Ad.Display display = (Ad.Display) arrayList.get(0);
        return display.getBanner();
    }
}
