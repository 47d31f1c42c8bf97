/*
 * An argument function that casts the first list element to a VAST MediaFile and returns its text
 * content; the stored holder is unused.
 */
package app.bridge;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.models.vast.MediaFile;

public final class MediaFileTextGetter implements ArgFunction {
    public final VideoClicksHolder delegate;

    public MediaFileTextGetter(VideoClicksHolder videoClicksHolder) {
        delegate = videoClicksHolder;
    }

    @Override // app.bridge.ArgFunction
    public final Object invoke(ArrayList arrayList, ExtractorContext argumentScope) {
        return ((MediaFile) arrayList.get(0)).getText();
    }
}
