/*
 * Fixes, for the adapters built on it, the network name and a ResultHolder result, both from
 * decoded constants.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

public abstract class BaseAdFormat extends AdAdapterBase {
    @Override
    public final String getNetworkName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final AdResult createResult() {
        return new ResultHolder(StringFog.decrypt("", ""));
    }
}
