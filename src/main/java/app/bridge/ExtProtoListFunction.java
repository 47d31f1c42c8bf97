/*
 * Returns the extension proto list of the adcom Ad at list index 0; the owner is only
 * dereferenced, so a null owner throws NullPointerException.
 */
package app.bridge;

import com.explorestack.protobuf.adcom.Ad;

import java.util.ArrayList;

public final class ExtProtoListFunction implements ListFunction {
    public final AdDisplaySource owner;

    public ExtProtoListFunction(AdDisplaySource adDisplay) {
        this.owner = adDisplay;
    }

    @Override // app.bridge.ListFunction
    public final Object invoke(ArrayList list, ExtractorContext extractorContext) {
        AdDisplaySource adDisplay = this.owner;
        Ad ad = (Ad) list.get(0);
        adDisplay.getClass();
        return ad.getExtProtoList();
    }
}
