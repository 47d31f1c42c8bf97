/*
 * A RewardHolder that reports the Yandex Ads library version and resolves one configured class
 * name straight to YandexAds.class.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.yandex.mobile.ads.common.YandexAds;

public final class YandexClassLoader extends RewardHolder {
    public static final String CLASS_NAME = StringFog.decrypt("", "");

    public YandexClassLoader(String str) {
        super(str);
    }

    @Override // app.bridge.RewardHolder
    public final String getLibraryVersion() {
        return YandexAds.getLibraryVersion();
    }

    @Override // app.bridge.RewardHolder
    public final Class findClass(String str) {
        // The hash comparison is a quick pre-check before equals, and any name other than
        // CLASS_NAME is passed on to the superclass lookup.
        return str.hashCode() != 1400209119 || !str.equals(CLASS_NAME) ? super.findClass(str) : YandexAds.class;
    }
}
