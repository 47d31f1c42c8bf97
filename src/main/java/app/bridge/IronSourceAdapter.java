/*
 * Describes the ironSource Ad Quality SDK to the adapter framework. It supplies the adapter name
 * and display name as encoded strings, identifies the SDK by the IronSourceAdQuality class, and
 * builds a NamedProvider under an encoded name as its network config.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class IronSourceAdapter extends AdAdapterBase {
    
    @Override
    public final String getAdapterName() {
        return StringFog.decrypt("",
                "");
    }
    
    @Override
    public final Class getSdkClass() {
        return IronSourceAdQuality.class;
    }
    
    @Override
    public final String getDisplayName() {
        return StringFog.decrypt("", "");
    }
    
    @Override
    public final AdAdapter2 createNetworkConfig() {
        return new NamedProvider(StringFog.decrypt("", ""));
    }
}
