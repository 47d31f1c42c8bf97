/*
 * Describes one SDK integration by a fixed name and YandexAds as its class, and builds a new
 * YandexClassLoader named by another fixed string on each createAdapter call.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.yandex.mobile.ads.common.YandexAds;

/**
 * Factory.
 */
public final class SdkAdapterFactory extends SdkAdapterBase {
    public SdkAdapterFactory() {
    }

    @Override
    public final String getName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class<?> getSdkClass() {
        return YandexAds.class;
    }

    @Override
    public final AdAdapter2 createAdapter() {
        String name = StringFog.decrypt("", "");
        return new YandexClassLoader(name);
    }
}
