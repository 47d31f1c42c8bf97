/*
 * Describes an ad format by a fixed name and by TTAdSdk as the SDK class it targets.
 */
package app.bridge;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class SdkAdapterInfo extends BaseAdFormat {
    public SdkAdapterInfo() {
    }

    @Override
    public final String getName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class<?> getSdkClass() {
        return TTAdSdk.class;
    }
}
