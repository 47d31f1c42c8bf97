/*
 * Attaches a SuperAwesome listener to a banner. Index 0 must be an SABannerAd and index 1 an
 * SAInterface. The call returns null, because its only effect is the setListener call.
 */
package app.bridge;

import java.util.ArrayList;

import tv.superawesome.sdk.publisher.SABannerAd;
import tv.superawesome.sdk.publisher.SAInterface;

public final class ListenerFunction implements ListFunction {
    public final SuperAwesomeHolder source;

    public ListenerFunction(SuperAwesomeHolder holder) {
        this.source = holder;
    }

    @Override
    public final Object invoke(ArrayList list, ExtractorContext context) {
        SABannerAd ad = (SABannerAd) list.get(0);
        SAInterface listener = (SAInterface) list.get(1);
        ad.setListener(listener);
        return null;
    }
}
