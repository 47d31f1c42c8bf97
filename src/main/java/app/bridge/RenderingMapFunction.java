/*
 * Returns the rendering map of an Amazon DTBAdResponse taken from index 0 of the list; any other
 * first element makes get or the cast throw.
 */
package app.bridge;

import com.amazon.device.ads.DTBAdResponse;

import java.util.ArrayList;

public final class RenderingMapFunction implements ListFunction {
    public final ApsAdHolder source;

    public RenderingMapFunction(ApsAdHolder holder) {
        this.source = holder;
    }

    @Override
    public final Object invoke(ArrayList list, ExtractorContext context) {
        DTBAdResponse response = (DTBAdResponse) list.get(0);
        return response.getRenderingMap();
    }
}
