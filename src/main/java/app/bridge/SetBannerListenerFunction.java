/*
 * Sets the BannerAdListener at list position 1 on the MBBannerView at position 0 and returns null.
 * The list needs at least two elements of those types, or the lookups and casts throw.
 */
package app.bridge;

import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.MBBannerView;

import java.util.ArrayList;

public final class SetBannerListenerFunction implements ListFunction {
    public final CampaignHolder owner;

    public SetBannerListenerFunction(CampaignHolder CampaignHolder) {
        this.owner = CampaignHolder;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        MBBannerView view = (MBBannerView) arrayList.get(0);
        BannerAdListener listener = (BannerAdListener) arrayList.get(1);
        view.setBannerAdListener(listener);
        return null;
    }
}
