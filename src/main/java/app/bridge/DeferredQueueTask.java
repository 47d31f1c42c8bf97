/*
 * Once onReady is called, this callback takes the current root views from RootViews. It then posts
 * a ViewBatchTask carrying that list to the main thread through MainThreadPoster.
 */
package app.bridge;

import java.util.ArrayList;

public final class DeferredQueueTask implements ReadyCallback {
    
    public final ListenerHub hub;
    
    public DeferredQueueTask(ListenerHub listenerHub) {
        this.hub = listenerHub;
    }
    
    @Override
    public final void onReady() {
        ArrayList arrayList = RootViews.getAll();
        MainThreadPoster.post(new ViewBatchTask(this, arrayList));
    }
}
