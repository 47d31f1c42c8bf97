/*
 * Returns the adm value of the Ad.Video at list index 0; the owner is only dereferenced, so a null
 * owner throws NullPointerException, and the context is ignored.
 */
package app.bridge;

import com.explorestack.protobuf.adcom.Ad;

import java.util.ArrayList;

public final class VideoAdmFunction implements ListFunction {
    public final AdDisplaySource owner;

    public VideoAdmFunction(AdDisplaySource adDisplay) {
        this.owner = adDisplay;
    }

    @Override // app.bridge.ListFunction
    public final Object invoke(ArrayList list, ExtractorContext extractorContext) {
        AdDisplaySource adDisplay = this.owner;
        Ad.Video video = (Ad.Video) list.get(0);
        adDisplay.getClass();
        return video.getAdm();
    }
}
