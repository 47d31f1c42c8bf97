/*
 * A fallback network config. It always reports itself as enabled and as the default, and its name
 * is a fixed encoded string. findClass returns null for every name, and getHeaders returns a new
 * empty map on each call, so one caller's changes never reach another.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

public final class DefaultNetworkConfig extends AdAdapter2 {
    
    public DefaultNetworkConfig(String str) {
        super(str);
    }
    
    @Override
    public final boolean isEnabled() {
        return true;
    }
    @Override
    public final boolean isDefault() {
        return true;
    }
    
    @Override
    public final String getName() {
        return StringFog.decrypt("", "");
    }
    
    @Override
    public final Class findClass(String str) {
        return null;
    }
    
    @Override
    public final HashMap getHeaders() {
        return new HashMap();
    }
}
