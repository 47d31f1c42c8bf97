/*
 * Callback for MediaPlayer errors that also passes the MediaPlayerHolder involved, along with the
 * what and extra codes.
 */
package app.bridge;

import android.media.MediaPlayer;

public interface MediaErrorListener2 {
    boolean onError(MediaPlayerHolder mediaPlayerHolder, MediaPlayer mediaPlayer, int what, int extra);
}
