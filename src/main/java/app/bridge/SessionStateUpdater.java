/*
 * Refreshes the target's clock fields from the shared TimeStore. It reads the server time from the
 * stored data and falls back to the client's current time when none is stored, recording whether a
 * server time was known.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

public final class SessionStateUpdater implements Callback2 {
    public final ClockOffsetAdjuster target;

    public SessionStateUpdater(ClockOffsetAdjuster target) {
        this.target = target;
    }

    @Override
    public final void invoke() {
        TimeStore timeStore = ((ServiceRegistry) ServiceLocator.getInstance()).timeStore;
        JSONObject data;
        // Only the read of the data reference is under the store's lock. The optLong call below
        // runs outside it.
        synchronized (timeStore) {
            data = timeStore.data;
        }
        long serverTime = data.optLong(TimeStore.SERVER_TIME_KEY, 0L);
        // Both a missing key and a stored zero count as an unknown server time.
        if (serverTime == 0L) {
            this.target.serverTimeKnown = Boolean.FALSE;
            serverTime = timeStore.getCurrentTime();
            ErrorReporter2.log(StringFog.decrypt("", ""),
                    StringFog.decrypt("", ""), null, false);
        } else {
            this.target.serverTimeKnown = Boolean.TRUE;
        }
        this.target.clientStart = timeStore.getStartTime();
        this.target.clientTime = timeStore.getCurrentTime();
        ClockOffsetAdjuster target = this.target;
        // For example, server 1000, client start 400 and client now 900 give a serverOffset of 600
        // and a lastOffset of 100.
        target.serverOffset = serverTime - target.clientStart;
        target.lastOffset = serverTime - target.clientTime;
    }
}
