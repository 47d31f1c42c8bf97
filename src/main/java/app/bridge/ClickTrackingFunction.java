/*
 * Returns the click-tracking list of the VideoClicks passed as the first list element; a wrong
 * element type throws ClassCastException and an empty list throws IndexOutOfBoundsException.
 */
package app.bridge;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.models.vast.VideoClicks;

public final class ClickTrackingFunction implements ListFunction {
    public final AdSource owner;

    public ClickTrackingFunction(AdSource service) {
        this.owner = service;
    }

    @Override // app.bridge.ListFunction
    public final Object invoke(ArrayList list, ExtractorContext extractorContext) {
        AdSource service = this.owner;
        VideoClicks videoClicks = (VideoClicks) list.get(0);
        service.getClass();
        return videoClicks.getClickTrackingList();
    }
}
