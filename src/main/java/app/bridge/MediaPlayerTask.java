/*
 * When executed, this SafeRunnable hands the stored listener wrapper and MediaPlayer to the
 * holder's callback. The event is therefore handled on whichever thread runs the task. The
 * callback field is read at execute time, not when the task is built.
 */
package app.bridge;

import android.media.MediaPlayer;

public final class MediaPlayerTask extends SafeRunnable {
    
    public final PlayerCallbackHolder owner;
    
    public final CompletionListenerWrapper listener;
    
    public final MediaPlayer player;
    
    public MediaPlayerTask(PlayerCallbackHolder holder, CompletionListenerWrapper completionListenerWrapper, MediaPlayer mediaPlayer) {
        super();
        this.owner = holder;
        this.listener = completionListenerWrapper;
        this.player = mediaPlayer;
    }
    
    @Override
    public final void execute() {
        this.owner.callback.onEvent(this.listener, this.player);
    }
}
