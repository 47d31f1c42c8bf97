/*
 * Wraps a MediaPlayer prepared listener so that prepareHandler sees each onPrepared call first,
 * followed by the listener held in the inherited listener field.
 */
package app.bridge;

import android.media.MediaPlayer;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class PreparedListenerWrapper extends ListenerWrapper implements MediaPlayer.OnPreparedListener {

    public static final String logTag;

    static {
        logTag = StringFog.decrypt("", "");
    }

    public final MediaListener prepareHandler;

    public PreparedListenerWrapper(MediaPlayer.OnPreparedListener mwObserved, MediaListener prepareHandler) {
        super(mwObserved);
        this.prepareHandler = prepareHandler;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // A failing handler is reported and swallowed so the wrapped listener still runs; a null
        // wrapped listener is skipped.
        try {
            prepareHandler.handle(this, mp);
        } catch (Throwable e) {
            ErrorReporter2.reportError(logTag, StringFog.decrypt("", ""), e, false);
        }
        if (listener != null) {
            ((MediaPlayer.OnPreparedListener) listener).onPrepared(mp);
        }
    }
}
