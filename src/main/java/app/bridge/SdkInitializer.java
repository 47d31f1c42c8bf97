/*
 * Holds one process-wide ConfigSource and builds it on the first init. The app key is normalized
 * and paired with the Ad Quality SDK version, an entry parsed from an encoded constant is placed
 * in slot 1 of the registry, and the source is started with the context. init and reset share one
 * lock. A repeated init without a reset keeps the existing source and ignores the new key, and
 * reset also clears the report buffer.
 */
package app.bridge;

import android.content.Context;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class SdkInitializer {
    
    public static final String ENCODED_ENTRY = StringFog.decrypt("",
            "");
    public static final SdkInitializer INSTANCE = new SdkInitializer();
    
    /**
     * volatile, so code reading it outside the lock sees either the latest built source or null
     * after a reset.
     */
    public volatile ConfigSource sdk;
    public final Object lock = new Object();
    
    public final void reset() {
        synchronized (this.lock) {
            this.sdk = null;
            ReportBuffer.INSTANCE.clear();
        }
    }
    
    public final void init(Context context, String appKey) {
        synchronized (this.lock) {
            if (this.sdk == null) {
                String id = AppKeyUtils.normalize(appKey);
                AppInfo config = new AppInfo(IronSourceAdQuality.getSDKVersion(), id);
                ConfigSource configBuilder = new ConfigSource(config);
                ConfigEntry configEntry = ConfigEntry.parse(ENCODED_ENTRY);
                // The entry is registered before start, so it is already present when the source
                // starts.
                configBuilder.registry.entries.put(1, configEntry);
                configBuilder.start(context);
                this.sdk = configBuilder;
            }
        }
    }
}
