/*
 * Handles seek-completion events by posting a MediaTask, holding this forwarder, the wrapper and
 * the player, through MainThreadPoster.
 */
package app.bridge;

import android.media.MediaPlayer;

public final class MediaPlayerListenerForward implements MediaListener2 {
    public final MediaListener2 listener;

    public MediaPlayerListenerForward(MediaListener2 mediaListener2) {
        this.listener = mediaListener2;
    }

    @Override
    public final void handle(SeekCompleteListenerWrapper wrapper, MediaPlayer player) {
        MainThreadPoster.runTask(new MediaTask(this, wrapper, player));
    }
}
