/*
 * Describes the IronSource Ad Quality SDK as an adapter. getSdkClass reports IronSourceAdQuality,
 * while the name, the version and the argument of the PluginAdapter it creates all come from
 * StringFog.decrypt.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class IronSourceAdapter2
extends AdapterBase {
    public IronSourceAdapter2() {
    }

    @Override
    public final String getName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSdkClass() {
        return IronSourceAdQuality.class;
    }

    @Override
    public final String getVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final AdAdapter2 createAdapter() {
        return new PluginAdapter(StringFog.decrypt("", ""));
    }
}
