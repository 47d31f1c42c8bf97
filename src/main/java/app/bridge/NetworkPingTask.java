/*
 * Resolves a URL built from the beacon's label on the current thread, then posts the integer
 * result to the main thread as a PingResultTask.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class NetworkPingTask extends SafeRunnable {
    public final CallbackHandler callback;
    public final Beacon state;

    public NetworkPingTask(Beacon beacon, CallbackHandler callbackHandler) {
        this.state = beacon;
        this.callback = callbackHandler;
    }

    @Override // app.bridge.SafeRunnable
    public final void execute() {
        Beacon beacon = this.state;
        EventLogger eventService = beacon.owner;
        StringBuilder sb = new StringBuilder();
        sb.append(beacon.label);
        sb.append(StringFog.decrypt("", ""));
        String url = sb.toString();
        AdServiceConfig sdkServices = eventService.services;
        sdkServices.getClass();
        // Stays 0 when resolve throws, so the posted task receives 0 for a failed lookup instead
        // of seeing the exception.
        int i = 0;
        try {
            i = sdkServices.resolver.resolve(url);
        } catch (Throwable unused) {
        }
        MainThreadPoster.post(new PingResultTask(this, i));
    }
}
