/*
 * Returns the URL of the Yandex MediaFile at list index 0; the holder is only dereferenced, so a
 * null holder throws NullPointerException, and the context is ignored.
 */
package app.bridge;

import com.yandex.mobile.ads.video.playback.model.MediaFile;

import java.util.ArrayList;

public final class MediaUrlFunction implements ListFunction {
    public final MediaFileHolder owner;

    public MediaUrlFunction(MediaFileHolder holder) {
        this.owner = holder;
    }

    @Override // app.bridge.ListFunction
    public final Object invoke(ArrayList list, ExtractorContext extractorContext) {
        MediaFileHolder holder = this.owner;
        MediaFile mediaFile = (MediaFile) list.get(0);
        holder.getClass();
        return mediaFile.getUrl();
    }
}
