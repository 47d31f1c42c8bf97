/*
 * Reports the Unity Ads SDK version and maps four ad unit names onto the ad unit activity and
 * banner view classes.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.adunit.AdUnitActivity;
import com.unity3d.services.banners.BannerView;

import java.util.HashMap;

public final class UnityAdapter extends AdAdapter2 {
    public static final String AD_UNIT_ACTIVITY = StringFog.decrypt("", "");

    public static final String AD_UNIT_ACTIVITY_VARIANT = StringFog.decrypt("",
            "");

    public static final String BANNER_VIEW = StringFog.decrypt("", "");

    public static final String BANNER_VIEW_VARIANT = StringFog.decrypt("",
            "");

    public UnityAdapter(String name) {
        super(name);
    }

    /**
     * Returns the first piece of the split SDK version, or null when none is reported; a version
     * without the separator comes back whole.
     */
    @Override
    public final String getSdkVersion() {
        String version = UnityAds.getVersion();
        if (version != null) {
            return version.split(StringFog.decrypt("", ""))[0];
        }
        return null;
    }

    @Override
    public final HashMap createExtras() {
        return new HashMap();
    }

    /**
     * The hash checks only narrow the choice, and each branch still calls equals, so another
     * string with a matching hash gets null. Both activity names give AdUnitActivity, both banner
     * names give BannerView, and anything else gives null.
     */
    @Override
    public final Class getAdUnitClass(String str) {
        int hashCode = str.hashCode();
        if (hashCode != 252148886) {
            if (hashCode != 961844241) {
                if (hashCode != 1067215379) {
                    if (hashCode != 1531208100 || !str.equals(AD_UNIT_ACTIVITY_VARIANT)) {
                        return null;
                    }
                    return AdUnitActivity.class;
                }
                if (!str.equals(BANNER_VIEW_VARIANT)) {
                    return null;
                }
            } else if (!str.equals(BANNER_VIEW)) {
                return null;
            }
            return BannerView.class;
        }
        if (!str.equals(AD_UNIT_ACTIVITY)) {
            return null;
        }
        return AdUnitActivity.class;
    }
}
