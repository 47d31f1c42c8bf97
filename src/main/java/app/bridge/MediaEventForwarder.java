/*
 * Media listener that does no work on the calling thread: each event is posted to the main thread
 * as a task holding this forwarder, the wrapper and the player.
 */
package app.bridge;

import android.media.MediaPlayer;

public final class MediaEventForwarder implements MediaListener {
    public final MediaListener delegate;

    public MediaEventForwarder(MediaListener listener) {
        this.delegate = listener;
    }

    @Override
    public final void handle(PreparedListenerWrapper wrapper, MediaPlayer mediaPlayer) {
        MainThreadPoster.post(new MediaEventTask(this, wrapper, mediaPlayer));
    }
}
