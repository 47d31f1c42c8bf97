/*
 * Wraps a MediaPlayer seek-complete listener so that seekHandler sees each onSeekComplete call
 * first, followed by the listener held in the inherited listener field.
 */
package app.bridge;

import android.media.MediaPlayer;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class SeekCompleteListenerWrapper extends ListenerWrapper implements MediaPlayer.OnSeekCompleteListener {

    public static final String logTag;

    static {
        logTag = StringFog.decrypt("", "");
    }

    public final MediaListener2 seekHandler;

    public SeekCompleteListenerWrapper(MediaPlayer.OnSeekCompleteListener mwObserved, MediaListener2 seekHandler) {
        super(mwObserved);
        this.seekHandler = seekHandler;
    }

    @Override
    public final void onSeekComplete(MediaPlayer mp) {
        // A failing handler is reported and swallowed so the wrapped listener still gets the call;
        // a null wrapped listener is skipped.
        try {
            seekHandler.handle(this, mp);
        } catch (Throwable e) {
            ErrorReporter2.reportError(logTag, StringFog.decrypt("", ""), e, false);
        }
        if (listener != null) {
            ((MediaPlayer.OnSeekCompleteListener) listener).onSeekComplete(mp);
        }
    }
}
