/*
 * Defers each media error to a MediaPlaybackTask passed to MainThreadPoster.submit, and returns
 * false at once without waiting for that task.
 */
package app.bridge;

import android.media.MediaPlayer;

/**
 * Forwarder.
 */
public final class MediaErrorForwarder implements MediaErrorListener2 {
    public final MediaErrorListener2 listener;

    public MediaErrorForwarder(MediaErrorListener2 videoObserverListener) {
        listener = videoObserverListener;
    }

    @Override
    public boolean onError(MediaPlayerHolder videoObserver, MediaPlayer mediaPlayer, int what, int extra) {
        MainThreadPoster.submit(new MediaPlaybackTask(this, videoObserver, mediaPlayer, what, extra));
        return false;
    }

}
