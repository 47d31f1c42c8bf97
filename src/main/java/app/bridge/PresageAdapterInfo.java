/*
 * Describes the adapter for the Presage SDK: its SDK name string, its package name string, the
 * Presage class it checks for, and how to build its adapter.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import io.presage.Presage;

public final class PresageAdapterInfo extends AdAdapterBase {
    @Override
    public final String getSdkName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getAdClass() {
        return Presage.class;
    }

    @Override
    public final String getPackageName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final AdAdapter2 createAdapter() {
        // Each call returns a new AdapterFactory, built with a fixed string.
        return new AdapterFactory(StringFog.decrypt("", ""));
    }
}
