/*
 * Forwards a media player event to a dispatcher, along with the request options, context and call
 * arguments captured at construction.
 */
package app.bridge;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

public final class MediaErrorListener implements MediaListener2 {

   public final WebBridgeFunctions owner;

   public final Dispatcher sink;
   public final AdRequest2 options;
   public final AdContext context;
   public final List args;

   public MediaErrorListener(WebBridgeFunctions owner, Dispatcher sink, AdRequest2 options, AdContext context, List args) {
      this.owner = owner;
      this.sink = sink;
      this.options = options;
      this.context = context;
      this.args = args;
   }

   @Override
   public final void handle(SeekCompleteListenerWrapper wrapper, MediaPlayer player) {
      Dispatcher sink = this.sink;
      AdRequest2 options = this.options;
      AdContext context = this.context;
      // mergeArgs combines the captured args with this listener, the seek wrapper and the player.
      // The handler in turn receives the listener that produced the event.
      ArrayList mergedArgs = WebBridgeFunctions.mergeArgs(this.owner,
              this.args,
              new Object[]{this, wrapper, player});
      // The dispatch scope is taken from the captured options, not passed separately.
      sink.dispatch(options, options.scope, context, mergedArgs);
   }
}
