/*
 * A click callback that never handles clicks inline; it moves each one to the main thread.
 */
package app.bridge;

import android.view.View;

public final class ThreadedViewListener implements ClickCallback {
    public final ClickCallback delegate;

    public ThreadedViewListener(ClickCallback clickCallback) {
        delegate = clickCallback;
    }

    @Override // app.bridge.ClickCallback
    public final void onClick(ViewInfo viewInfo, View view) {
        // The click is posted to MainThreadPoster as a ClickRunnable that carries this listener,
        // the view info and the view.
        MainThreadPoster.post(new ClickRunnable(this, viewInfo, view));
    }
}
