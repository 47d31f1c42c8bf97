/*
 * Mutable holder for SDK settings and flags. Only deviceId is guarded, by the instance lock
 * through its getter and setter; the other public fields are read and written without
 * synchronization, and extras is a concurrent map.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.ISAdQualityDeviceIdType;
import com.ironsource.adqualitysdk.sdk.StringFog;

import j$.util.concurrent.ConcurrentHashMap;

public final class SdkState {
    public String appKey = "";
    public String appSecret = "";
    public String deviceId = StringFog.decrypt("", "");
    public boolean enabled = true;
    public ISAdQualityDeviceIdType deviceIdType;
    public String userId = "";
    public boolean debug = false;
    public final ConcurrentHashMap<String, String> extras = new ConcurrentHashMap<>();
    public boolean initialized = false;
    public String version = "";

    public final synchronized String getDeviceId() {
        return deviceId;
    }

    public final synchronized void setDeviceId(String id) {
        deviceId = id;
    }
}
