/*
 * Decides whether the AppLovin ad in the first argument slot has a banner-style size.
 */
package app.bridge;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdSize;

import java.util.ArrayList;

public final class BannerSizeChecker implements ListFunction {
    public final BannerOwner owner;

    public BannerSizeChecker(BannerOwner bannerOwner) {
        this.owner = bannerOwner;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext advancedExtractor) {
        AppLovinAd appLovinAd = (AppLovinAd) arrayList.get(0);
        // A null ad yields false; otherwise only BANNER, LEADER and MREC yield true, and any other
        // size yields false.
        return appLovinAd != null && (appLovinAd.getSize() == AppLovinAdSize.BANNER || appLovinAd.getSize() == AppLovinAdSize.LEADER || appLovinAd.getSize() == AppLovinAdSize.MREC);
    }
}
