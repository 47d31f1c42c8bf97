/*
 * Sets the VideoEventListener at index 1 on the VideoController at index 0 and returns null. The
 * unchecked casts throw ClassCastException on a wrong type, a short list throws
 * IndexOutOfBoundsException, and a null owner throws through getClass.
 */
package app.bridge;

import com.yandex.mobile.ads.common.VideoController;
import com.yandex.mobile.ads.common.VideoEventListener;

import java.util.ArrayList;

public final class VideoListenerBinder implements ListFunction {
    public final RewardHolder owner;

    public VideoListenerBinder(RewardHolder mintegralHelper) {
        this.owner = mintegralHelper;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        RewardHolder mintegralHelper = this.owner;
        VideoController controller = (VideoController) arrayList.get(0);
        VideoEventListener listener = (VideoEventListener) arrayList.get(1);
        mintegralHelper.getClass();
        controller.setVideoEventListener(listener);
        return null;
    }
}
