/*
 * Wraps a MediaPlayer completion listener. On completion it first lets the MediaDelegate handle
 * the event, logging and swallowing any failure, and then calls the wrapped listener if there is
 * one.
 */
package app.bridge;

import android.media.MediaPlayer;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class CompletionListenerWrapper extends ListenerWrapper implements MediaPlayer.OnCompletionListener {
    public static final String logTag = StringFog.decrypt("", "");
    public final MediaDelegate delegate;

    public CompletionListenerWrapper(MediaPlayer.OnCompletionListener onCompletionListener, MediaDelegate mediaDelegate) {
        super(onCompletionListener);
        this.delegate = mediaDelegate;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        try {
            delegate.handleCompletion(this, mediaPlayer);
        } catch (Throwable th) {
            ErrorReporter2.log(logTag, StringFog.decrypt("", ""), th, false);
        }
        // Because the catch does not return, the original listener is still notified after the
        // delegate throws.
        Object wrapped = this.listener;
        if (wrapped != null) {
            ((MediaPlayer.OnCompletionListener) wrapped).onCompletion(mediaPlayer);
        }
    }
}
