/*
 * Reports the Google Mobile Ads SDK version and resolves one class name to VersionInfo, passing
 * every other name to AdListenerSource.
 */
package app.bridge;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VersionInfo;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class AdMobVersionProvider extends AdListenerSource {
    public static final String VERSION_INFO_CLASS_NAME = StringFog.decrypt("", "");

    public AdMobVersionProvider(String str) {
        super(str);
    }

    @Override // app.bridge.AdListenerSource
    public final String getVersion() {
        return MobileAds.getVersion().toString();
    }

    @Override // app.bridge.AdListenerSource
    public final Class findClass(String str) {
        // The hash test only pre-filters; equals still decides, so a different name with the same
        // hash falls through to the superclass.
        if (str.hashCode() == -1938329210 && str.equals(VERSION_INFO_CLASS_NAME)) {
            return VersionInfo.class;
        }
        return super.findClass(str);
    }
}
