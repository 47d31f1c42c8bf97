/*
 * Describes the adapter for the Five ad SDK: its SDK name string, its package name string, the
 * FiveAd class it checks for, and how to build its adapter.
 */
package app.bridge;

import com.five_corp.ad.FiveAd;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class FiveAdInfo extends AdAdapterBase {
    @Override
    public final String getSdkName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getAdClass() {
        return FiveAd.class;
    }

    @Override
    public final String getPackageName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final AdAdapter2 createAdapter() {
        // Each call creates a new FiveAdAdapter, built with a fixed string.
        return new FiveAdAdapter(StringFog.decrypt("", ""));
    }
}
