/*
 * Describes the AwesomeAds network to the adapter framework. It supplies the adapter name and
 * display name as encoded strings, identifies the SDK by the AwesomeAds class, and creates an
 * AwesomeAdsNetworkConfig under an encoded name.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import tv.superawesome.sdk.publisher.AwesomeAds;

public final class AwesomeAdsAdapter extends AdAdapterBase {
    
    @Override
    public final String getAdapterName() {
        return StringFog.decrypt("", "");
    }
    
    @Override
    public final Class getSdkClass() {
        return AwesomeAds.class;
    }
    
    @Override
    public final String getDisplayName() {
        return StringFog.decrypt("", "");
    }
    
    @Override
    public final AdAdapter2 createNetworkConfig() {
        return new AwesomeAdsNetworkConfig(StringFog.decrypt("", ""));
    }
}
