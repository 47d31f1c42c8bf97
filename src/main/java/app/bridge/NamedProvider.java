/*
 * Adapter with a fixed identifier, no mappings and no class lookup: getMappings returns a new
 * empty map on each call, and findClass returns null for every name.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

public final class NamedProvider extends AdAdapter2 {
    public NamedProvider(String str) {
        super(str);
    }

    @Override
    public final String getIdentifier() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final HashMap getMappings() {
        return new HashMap();
    }

    @Override
    public final Class findClass(String str) {
        return null;
    }
}
