/*
 * Sets the PresageOptinVideoCallback at argument 1 on the PresageOptinVideo at argument 0 and
 * returns null; a list shorter than two throws IndexOutOfBoundsException.
 */
package app.bridge;

import io.presage.interstitial.optinvideo.PresageOptinVideo;
import io.presage.interstitial.optinvideo.PresageOptinVideoCallback;

import java.util.ArrayList;

public final class OptinVideoCallbackSetter implements ListFunction {
    public final AdapterFactory holder;

    public OptinVideoCallbackSetter(AdapterFactory source) {
        this.holder = source;
    }

    @Override
    public Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        this.holder.getClass();
        ((PresageOptinVideo) arrayList.get(0)).setOptinVideoCallback((PresageOptinVideoCallback) arrayList.get(1));
        return null;
    }
}
