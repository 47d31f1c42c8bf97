/*
 * Turns a media-player event into a dispatched call. handle bundles this callback, the
 * PreparedListenerWrapper and the MediaPlayer with the stored listeners via
 * WebBridgeFunctions.mergeArgs. It then hands that list to the Dispatcher together with the
 * request, the request's scope and the context.
 */
package app.bridge;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

public final class MediaPlayerCallback implements MediaListener {
    public final WebBridgeFunctions owner;
    public final Dispatcher handler;
    public final AdRequest2 request;
    public final AdContext context;
    public final List listeners;
    public MediaPlayerCallback(WebBridgeFunctions owner, Dispatcher handler, AdRequest2 request, AdContext context, List listeners) {
        this.owner = owner;
        this.handler = handler;
        this.request = request;
        this.context = context;
        this.listeners = listeners;
    }

    @Override
    public final void handle(PreparedListenerWrapper wrapper, MediaPlayer player) {
        Dispatcher h = this.handler;
        AdRequest2 r = this.request;
        AdContext c = this.context;
        Object[] argsArr = new Object[]{this, wrapper, player};
        ArrayList argsList = WebBridgeFunctions.mergeArgs(this.owner, this.listeners, argsArr);
        h.getClass();
        // The same request supplies both the first argument and its scope field.
        h.dispatch(r, r.scope, c, argsList);
    }
}
