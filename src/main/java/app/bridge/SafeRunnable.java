/*
 * Base for tasks whose execute body must never throw out of run. Any Throwable, errors included,
 * goes to reportError, which sends it to ErrorReporter2 and logs it with the concrete subclass
 * name.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONException;

public abstract class SafeRunnable implements Runnable {
    public static final String TAG = StringFog.decrypt("", "");

    public abstract void execute() throws JSONException;

    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable error) {
            // A failure inside reportError is swallowed as well, so run always returns normally.
            try {
                reportError(error);
            } catch (Throwable ignored) {
            }
        }
    }

    public void reportError(Throwable error) {
        String tag = SafeRunnable.TAG;
        String message = StringFog.decrypt("", "") + getClass().getName();
        String details = MessageFormatter.format("", "",
                new StringBuilder().append(StringFog.decrypt("", "")).append(getClass().getName()));
        try {
            // A failure while reporting is swallowed, so the two log calls below still run.
            ErrorReporter2.report(tag, message, details, error, null, null, false, false, false);
        } catch (Throwable ignored) {
        }
        Logger.log(tag, StringFog.decrypt("", "") + getClass().getName());
        Logger.logError(tag, tag, StringFog.decrypt("", ""), error, null, false);
    }
}
