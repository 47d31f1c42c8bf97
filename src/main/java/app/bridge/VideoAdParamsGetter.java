/*
 * A ListFunction that casts its first argument to VideoAdController and returns its ad params. An
 * empty list or an argument of another type throws.
 */
package app.bridge;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.VideoAdController;

public final class VideoAdParamsGetter implements ListFunction {
    public final AdSource adapter;

    public VideoAdParamsGetter(AdSource adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object invoke(ArrayList args, ExtractorContext context) {
        VideoAdController controller = (VideoAdController) args.get(0);
        return controller.getAdParams();
    }
}
