/*
 * Bridges a Choreographer frame callback to MainThreadPoster.runTask, so the wrapped task runs on
 * a frame tick; the frame timestamp is ignored.
 */
package app.bridge;

import android.view.Choreographer;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class FrameCallbackTask2 implements Choreographer.FrameCallback {
    public final FrameCallbackTask callback;

    public FrameCallbackTask2(FrameCallbackTask frameCallbackTask) {
        this.callback = frameCallbackTask;
    }

    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long j) {
        // Any Throwable from the task is logged instead of propagating into the Choreographer
        // frame loop.
        try {
            MainThreadPoster.runTask(this.callback);
        } catch (Throwable th) {
            String tag = StringFog.decrypt("", "");
            Logger.logException(tag, tag, StringFog.decrypt("", ""), th, null, false);
        }
    }
}
