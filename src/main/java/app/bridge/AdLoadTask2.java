/*
 * Task that hands a ConfigNotifyTask for the session's config to MainThreadPoster.submit, then
 * sends an event with an empty JSONObject through the session manager.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

/**
 * Task.
 */
public final class AdLoadTask2 extends SafeRunnable {
    public final SessionManager owner;

    public AdLoadTask2(SessionManager sessionSource) {
        owner = sessionSource;
    }

    @Override
    public void execute() {
        ConfigHolder config = owner.config;
        String str = StringFog.decrypt("", "");
        // The discarded getClass() call is a null check on config before the notify task is built.
        config.getClass();
        MainThreadPoster.submit(new ConfigNotifyTask(config, str));
        owner.sendEvent(StringFog.decrypt("", ""), new JSONObject());
    }
}
