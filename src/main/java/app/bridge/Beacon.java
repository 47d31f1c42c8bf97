/*
 * Holds a value and a label tied to an EventLogger. It builds a message string that ends with the
 * value, and it hands sending off to the logger's handler.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class Beacon {
    public final EventLogger owner;
    public final String value;
    public final String label;

    static {
        StringFog.decrypt("", "");
    }

    public Beacon(EventLogger logger, String value, String label) {
        this.label = label;
        this.value = value;
        this.owner = logger;
    }

    public static String buildMessage(Beacon beacon) {
        return MessageFormatter.format("", "", new StringBuilder().append(StringFog.decrypt("", "")).append(beacon.value));
    }

    public final void post2(ConfigEntry entry, SendCallback callback) {
        synchronized(Beacon.this) {}
        // Sending runs later as a SendBeaconRunnable on the handler's thread, so post2 returns
        // before the beacon is sent.
        EventLogger.getHandler().post(new SendBeaconRunnable(this, entry, callback));
    }

}
