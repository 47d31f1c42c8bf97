/*
 * Sets the listener at index 1 as the express interaction listener of the BannerExpressView at
 * index 0 and returns null.
 */
package app.bridge;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdWrapperListener;
import com.bytedance.sdk.openadsdk.core.bannerexpress.BannerExpressView;

import java.util.ArrayList;

public final class BannerListenerBinder implements ListFunction {
    public final AppConfigHolder owner;

    public BannerListenerBinder(AppConfigHolder appLovinHelper) {
        this.owner = appLovinHelper;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        AppConfigHolder appLovinHelper = this.owner;
        BannerExpressView bannerExpressView = (BannerExpressView) arrayList.get(0);
        PAGBannerAdWrapperListener listener = (PAGBannerAdWrapperListener) arrayList.get(1);
        // getClass throws NullPointerException when the owner is null, before the listener is set;
        // the casts throw ClassCastException on wrong argument types.
        appLovinHelper.getClass();
        bannerExpressView.setExpressInteractionListener(listener);
        return null;
    }
}
