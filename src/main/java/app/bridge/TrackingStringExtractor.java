/*
 * Returns the native video tracking string of the Mintegral CampaignEx passed as the first
 * extractor argument.
 */
package app.bridge;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.ArrayList;

public final class TrackingStringExtractor implements ValueExtractor {
    public final CampaignHolder owner;

    public TrackingStringExtractor(CampaignHolder campaignHolder) {
        this.owner = campaignHolder;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        // Any other type in slot zero throws ClassCastException.
        CampaignEx campaignEx = (CampaignEx) arrayList.get(0);
        return campaignEx.getNativeVideoTrackingString();
    }
}
