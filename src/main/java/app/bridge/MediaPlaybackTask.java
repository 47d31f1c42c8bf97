/*
 * Defers delivery of a MediaPlayer error. The constructor captures the player, the two integer
 * codes and a holder. execute later passes them, in the order holder, player, position, extra, to
 * the callback stored on the forwarder.
 */
package app.bridge;

import android.media.MediaPlayer;

public final class MediaPlaybackTask extends SafeRunnable {
    public final MediaPlayer player;
    public final int extra;
    public final int position;
    public final MediaErrorForwarder forwarder;
    public final MediaPlayerHolder holder;

    public MediaPlaybackTask(MediaErrorForwarder forwarder, MediaPlayerHolder holder, MediaPlayer player, int position, int extra) {
        super();
        this.forwarder = forwarder;
        this.holder = holder;
        this.player = player;
        this.position = position;
        this.extra = extra;
    }

    @Override
    public final void execute() {
        this.forwarder.callback.onError(this.holder, this.player, this.position, this.extra);
    }
}
